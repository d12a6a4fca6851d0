package com.draberia.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link HistoryModel}. Used internally by ObjectBox; no need to access directly.
 */
public final class HistoryModelCursor extends Cursor<HistoryModel> {

    /**
     * Reads the package-private id field directly, so HistoryModel needs no getter or setter for
     * id.
     */
    private final static HistoryModel_.HistoryModelIdGetter ID_GETTER = HistoryModel_.__ID_GETTER;

    private final static int __ID_timeMillis = HistoryModel_.timeMillis.id;
    private final static int __ID_keyWord = HistoryModel_.keyWord.id;

    public HistoryModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HistoryModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(HistoryModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and stores the assigned ID in it.
     *
     * @return The ID of the object within its database table.
     */
    @Override
    public final long put(HistoryModel entity) {
        String keyWord = entity.getKeyWord();
        int __id3 = keyWord != null ? __ID_keyWord : 0;

        // A null keyword is passed with property id 0 in place of the keyWord id. timeMillis is
        // always passed because a long cannot be null.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id3, keyWord, 0, null, 0, null, 0, null,
                __ID_timeMillis, entity.getTimeMillis(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The assigned ID is written back so a later put of the same object updates its row rather
        // than inserting a new one.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * @internal
     */
    static final class Factory implements CursorFactory<HistoryModel> {
        /**
         * Reached through HistoryModel_.__CURSOR_FACTORY.
         */
        @Override
        public Cursor<HistoryModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new HistoryModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}

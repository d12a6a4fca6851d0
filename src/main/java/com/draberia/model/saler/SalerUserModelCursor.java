/*
 * Writes SalerUserModel objects into ObjectBox through a native cursor handle. put reads each
 * string field and spreads the six strings over two collect calls. The first call is flagged as
 * the start of the record; the second is flagged as its completion and returns the ID the store
 * assigned. The property IDs come from SalerUserModel_, so both classes must agree with the stored
 * model. Factory lets the store build this cursor inside a transaction.
 */
package com.draberia.model.saler;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SalerUserModelCursor extends Cursor<SalerUserModel> {
    private static final SalerUserModel_.SalerUserModelIdGetter ID_GETTER = SalerUserModel_.__ID_GETTER;

    private static final int __ID_saler_id = SalerUserModel_.saler_id.id;

    private static final int __ID_sale_sn = SalerUserModel_.sale_sn.id;

    private static final int __ID_sale_name = SalerUserModel_.sale_name.id;

    private static final int __ID_sale_avatar = SalerUserModel_.sale_avatar.id;

    private static final int __ID_sale_phone = SalerUserModel_.sale_phone.id;

    private static final int __ID_code = SalerUserModel_.code.id;


    public SalerUserModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SalerUserModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SalerUserModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box.
     *
     * @return The ID of the entity
     */
    @Override
    public final long put(SalerUserModel entity) {
        String saler_id = entity.getSaler_id();
        // A property ID of 0 leaves the slot unused, so a null string is skipped rather than
        // written.
        int __id1 = saler_id != null ? __ID_saler_id : 0;
        String sale_sn = entity.getSale_sn();
        int __id2 = sale_sn != null ? __ID_sale_sn : 0;
        String sale_name = entity.getSale_name();
        int __id3 = sale_name != null ? __ID_sale_name : 0;
        String sale_avatar = entity.getSale_avatar();
        int __id4 = sale_avatar != null ? __ID_sale_avatar : 0;

        // Only four strings fit in this call, and PUT_FLAG_FIRST opens the record that the next
        // call completes.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, saler_id, __id2, sale_sn, __id3, sale_name,
                __id4, sale_avatar);

        String sale_phone = entity.getSale_phone();
        int __id5 = sale_phone != null ? __ID_sale_phone : 0;
        String code = entity.getCode();
        int __id6 = code != null ? __ID_code : 0;

        // The entity's current ID is passed through: 0 asks for a new ID, and any other value
        // overwrites that object. Zero IDs with null or zero values fill the slots this entity
        // does not use.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id5, sale_phone, __id6, code,
                0, null, 0, null,
                0, 0L, 0, 0L,
                0, 0L, 0, 0,
                0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Writing the ID back means a second put of the same object updates it instead of adding a
        // copy.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<SalerUserModel> {
        @Override
        public Cursor<SalerUserModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new SalerUserModelCursor(tx, cursorHandle, boxStore);
        }
    }
}

/*
 * Writes UserInfoModel objects into ObjectBox for one transaction. put reads every field through
 * its getter and passes them in three collect calls that together form one record, then stores the
 * resulting id back on the entity. Property ids come from UserInfoModel_, and the nested Factory
 * is what UserInfoModel_ hands out to create a cursor for a given transaction handle.
 */
package com.draberia.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UserInfoModelCursor extends Cursor<UserInfoModel> {
    /**
     * Cached once per class; it reads the entity's id field directly.
     */
    private static final UserInfoModel_.UserInfoModelIdGetter ID_GETTER = UserInfoModel_.__ID_GETTER;

    /**
     * Property ids are copied into static ints once, so put avoids looking them up on each call.
     */
    private static final int __ID_user_avatar = UserInfoModel_.user_avatar.id;
    private static final int __ID_user_truename = UserInfoModel_.user_truename.id;
    private static final int __ID_user_name = UserInfoModel_.user_name.id;
    private static final int __ID_user_sex = UserInfoModel_.user_sex.id;
    private static final int __ID_user_pwd = UserInfoModel_.user_pwd.id;
    private static final int __ID_balance = UserInfoModel_.balance.id;
    private static final int __ID_nickname = UserInfoModel_.nickname.id;
    private static final int __ID_brithday = UserInfoModel_.brithday.id;
    private static final int __ID_user_phone = UserInfoModel_.user_phone.id;
    private static final int __ID_user_id = UserInfoModel_.user_id.id;

    @Override
    public final long getId(UserInfoModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(UserInfoModel entity) {
        String user_avatar = entity.getUser_avatar();
        // A null string is paired with id 0 instead of its property id, which makes the collect
        // call skip that slot, so null fields are not written.
        int __id1 = user_avatar != null ? __ID_user_avatar : 0;
        String user_truename = entity.getUser_truename();
        int __id2 = user_truename != null ? __ID_user_truename : 0;
        String user_name = entity.getUser_name();
        int __id3 = user_name != null ? __ID_user_name : 0;
        String user_sex = entity.getUser_sex();
        int __id4 = user_sex != null ? __ID_user_sex : 0;
        // PUT_FLAG_FIRST opens the record, so this call must run before the other two.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, user_avatar, __id2, user_truename, __id3, user_name,
                __id4, user_sex);
        String user_pwd = entity.getUser_pwd();
        int __id5 = user_pwd != null ? __ID_user_pwd : 0;
        String balance = entity.getBalance();
        int __id6 = balance != null ? __ID_balance : 0;
        String nickname = entity.getNickname();
        int __id7 = nickname != null ? __ID_nickname : 0;
        String user_phone = entity.getUser_phone();
        int __id8 = user_phone != null ? __ID_user_phone : 0;
        // Flag 0 marks a middle part that adds four more strings to the same open record.
        collect400000(cursor, 0, 0, __id5, user_pwd, __id6, balance, __id7, nickname, __id8,
                user_phone);
        String user_id = entity.getUser_id();
        int __id9 = user_id != null ? __ID_user_id : 0;
        // PUT_FLAG_COMPLETE closes the record and returns its id; entity.id of 0 requests a new
        // one. Only user_id and brithday use slots in this call; every zero or null slot is
        // unused. brithday is always passed, so 0 is stored when it is unset.
        long id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id9, user_id, 0, null, 0, null, 0, null,
                __ID_brithday, entity.getBrithday(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the id back lets a later put of the same object overwrite its record instead of
        // inserting again.
        entity.id = id;
        return id;
    }

    /**
     * Builds a new cursor for each transaction and cursor handle it is given.
     */
    static final class Factory implements CursorFactory<UserInfoModel> {
        @Override
        public Cursor<UserInfoModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new UserInfoModelCursor(tx, cursorHandle, boxStore);
        }
    }

    public UserInfoModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserInfoModel_.__INSTANCE, boxStore);
    }
}

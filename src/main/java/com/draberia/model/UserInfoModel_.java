/*
 * Describes UserInfoModel to ObjectBox: its names, entity id 2, one Property per field, and the id
 * getter and cursor factory. UserInfoModelCursor reads the property ids from here, so each
 * constant must match the stored model.
 */
package com.draberia.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserInfoModel_ implements EntityInfo<UserInfoModel> {
    public static final String __DB_NAME = "UserInfoModel";

    /**
     * Must match the 2 returned by getEntityId.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "UserInfoModel";

    /**
     * Declared before the Property fields because Java runs static initialisers in order. If it
     * came after them, every Property would receive null as its entity.
     */
    public static final UserInfoModel_ __INSTANCE = new UserInfoModel_();

    /**
     * The third argument is the property id that the cursor reads through .id. For every other
     * property it equals the ordinal, but id has ordinal 0 and id 11. The true flag marks it as
     * the id property.
     */
    public static final Property id =
            new Property(__INSTANCE, 0, 11, long.class, "id", true, "id");

    public static final Property user_avatar =
            new Property(__INSTANCE, 1, 1, String.class, "user_avatar");

    public static final Property user_truename =
            new Property(__INSTANCE, 2, 2, String.class, "user_truename");

    public static final Property user_name =
            new Property(__INSTANCE, 3, 3, String.class, "user_name");

    public static final Property user_sex =
            new Property(__INSTANCE, 4, 4, String.class, "user_sex");

    public static final Property user_pwd =
            new Property(__INSTANCE, 5, 5, String.class, "user_pwd");

    public static final Property balance =
            new Property(__INSTANCE, 6, 6, String.class, "balance");

    public static final Property nickname =
            new Property(__INSTANCE, 7, 7, String.class, "nickname");

    public static final Property brithday =
            new Property(__INSTANCE, 8, 8, long.class, "brithday");

    public static final Property user_phone =
            new Property(__INSTANCE, 9, 9, String.class, "user_phone");

    public static final Property user_id =
            new Property(__INSTANCE, 10, 10, String.class, "user_id");

    /**
     * Order follows the ordinals 0 to 10, so a new property needs both the next ordinal and its
     * place here.
     */
    public static final Property[] __ALL_PROPERTIES = {
            id, user_avatar, user_truename,
            user_name, user_sex, user_pwd,
            balance, nickname, brithday,
            user_phone, user_id};

    public static final Property __ID_PROPERTY = id;

    public static final Class<UserInfoModel> __ENTITY_CLASS = UserInfoModel.class;

    public static final CursorFactory<UserInfoModel> __CURSOR_FACTORY = new UserInfoModelCursor.Factory();

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<UserInfoModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserInfoModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Used both by getIdGetter and by UserInfoModelCursor's ID_GETTER.
     */
    static final UserInfoModelIdGetter __ID_GETTER =
            new UserInfoModelIdGetter();

    static final class UserInfoModelIdGetter implements IdGetter<UserInfoModel> {
        @Override
        public long getId(UserInfoModel object) {
            return object.id;
        }
    }

    @Override
    public String getDbName() {
        // Repeats the literal held in __DB_NAME; the two must be changed together.
        return "UserInfoModel";
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public String getEntityName() {
        return "UserInfoModel";
    }

    @Override
    public Class<UserInfoModel> getEntityClass() {
        return __ENTITY_CLASS;
    }
}

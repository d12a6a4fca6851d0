/*
 * Describes the SalerUserModel entity to ObjectBox: its database name and entity ID, its seven
 * properties and which one is the key, and the cursor factory and ID getter the store uses to
 * write and identify objects. Static fields are initialised in textual order, so __INSTANCE exists
 * before the Property objects that reference it. SalerUserModelCursor reads each property's id
 * from here when it writes.
 */
package com.draberia.model.saler;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SalerUserModel".
 */
public final class SalerUserModel_ implements EntityInfo<SalerUserModel> {
    public static final String __DB_NAME = "SalerUserModel";

    /**
     * Must stay equal to the value returned by getEntityId.
     */
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "SalerUserModel";
    public static final Class<SalerUserModel> __ENTITY_CLASS = SalerUserModel.class;

    public static final CursorFactory<SalerUserModel> __CURSOR_FACTORY = new SalerUserModelCursor.Factory();

    static final SalerUserModelIdGetter __ID_GETTER = new SalerUserModelIdGetter();

    /**
     * Declared before the properties because each Property constructor receives it; placed below
     * them, it would still be null when they are built.
     */
    public final static SalerUserModel_ __INSTANCE = new SalerUserModel_();

    /**
     * The arguments are the owning entity, the property's position, its ID, its Java type and its
     * name; the true flag marks it as the key.
     */
    public final static Property id = new Property(__INSTANCE, 0, 9, long.class, "id", true,
            "id");

    public final static Property saler_id = new Property(__INSTANCE, 1, 8, String.class, "saler_id");

    public final static Property sale_sn = new Property(__INSTANCE, 2, 2, String.class, "sale_sn");

    public final static Property sale_name = new Property(__INSTANCE, 3, 4, String.class, "sale_name");

    public final static Property sale_avatar = new Property(__INSTANCE, 4, 5, String.class, "sale_avatar");

    public final static Property sale_phone = new Property(__INSTANCE, 5, 6, String.class, "sale_phone");

    public final static Property code = new Property(__INSTANCE, 6, 7, String.class, "code");

    /**
     * Listed in position order, matching the first number given to each property.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            saler_id,
            sale_sn,
            sale_name,
            sale_avatar,
            sale_phone,
            code
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return "SalerUserModel";
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<SalerUserModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<SalerUserModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public String getEntityName() {
        return "SalerUserModel";
    }

    @Override
    public Class<SalerUserModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Looks up the ID of an object using its ID getter.
     */
    static final class SalerUserModelIdGetter implements IdGetter<SalerUserModel> {
        @Override
        public long getId(SalerUserModel object) {
            // Returns the local long key, not saler_id.
            return object.getId();
        }
    }

}

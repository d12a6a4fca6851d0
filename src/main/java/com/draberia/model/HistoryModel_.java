/*
 * Describes the HistoryModel entity to ObjectBox. Static Property objects give each field's
 * position, model id, type and name, and the instance methods hand out the entity id, names,
 * cursor factory, id getter and property array. HistoryModelCursor reads the property ids when
 * writing rows, and MyObjectBox registers __INSTANCE with the store builder.
 */
package com.draberia.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "HistoryModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class HistoryModel_ implements EntityInfo<HistoryModel> {
    /**
     * Declared before the properties because their constructors take it; moved below them, they
     * would capture null.
     */
    public final static HistoryModel_ __INSTANCE = new HistoryModel_();

    /**
     * The second argument is the position in __ALL_PROPERTIES (0 to 2) and the third is the model
     * id (1 to 3), which must equal the HistoryModel property ids in MyObjectBox.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property timeMillis = new Property(__INSTANCE, 1, 2, long.class, "timeMillis");
    public static final Property keyWord = new Property(__INSTANCE, 2, 3, String.class, "keyWord");

    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            timeMillis,
            keyWord
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * Must equal the entity id 1 given to HistoryModel in MyObjectBox.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "HistoryModel";
    public static final String __DB_NAME = "HistoryModel";
    public static final Class<HistoryModel> __ENTITY_CLASS = HistoryModel.class;
    public static final CursorFactory<HistoryModel> __CURSOR_FACTORY = new HistoryModelCursor.Factory();
    static final HistoryModelIdGetter __ID_GETTER = new HistoryModelIdGetter();

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<HistoryModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<HistoryModel> getIdGetter() {
        return __ID_GETTER;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override

    public CursorFactory<HistoryModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override

    public Property[] getAllProperties() {
        // Returns the shared static array itself, so callers must not write into it.
        return __ALL_PROPERTIES;
    }

    /**
     * @internal
     */
    static final class HistoryModelIdGetter implements IdGetter<HistoryModel> {
        @Override

        public long getId(HistoryModel object) {
            return object.id;
        }
    }
}

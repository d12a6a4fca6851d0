package com.draberia.model;

import io.objectbox.a.a_2;
import io.objectbox.a.b_2;
import io.objectbox.c_2;
import io.objectbox.h;

/**
 * Properties for entity "HistoryModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class HistoryModel_ implements c_2<HistoryModel> {
    /**
     * The second numbers (1, 2, 3) must match the property numbers for "id", "timeMillis" and
     * "keyWord" in MyObjectBox.getModel. Only id passes the extra true argument.
     */
    public static final h id = new h(0, 1, long.class, "id", true, "id");
    public static final h timeMillis = new h(1, 2, long.class, "timeMillis");
    public static final h keyWord = new h(2, 3, String.class, "keyWord");

    /**
     * Listed in the order of each property's first constructor argument, 0 to 2.
     */
    public final static h[] __ALL_PROPERTIES = new h[]{
            id,
            timeMillis,
            keyWord
    };

    public final static h __ID_PROPERTY = id;

    public final static HistoryModel_ __INSTANCE = new HistoryModel_();

    /**
     * Must equal the number given to the "HistoryModel" entity in MyObjectBox.getModel, which is
     * 1.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "HistoryModel";
    public static final String __DB_NAME = "HistoryModel";
    public static final Class<HistoryModel> __ENTITY_CLASS = HistoryModel.class;
    public static final a_2<HistoryModel> __CURSOR_FACTORY = new HistoryModelCursor.Factory();
    /**
     * Package-private because HistoryModelCursor takes its ID reader from here.
     */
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
    public b_2<HistoryModel> getIdGetter() {
        return __ID_GETTER;
    }

    public h getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override

    public a_2<HistoryModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override

    public h[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * @internal
     */
    static final class HistoryModelIdGetter implements b_2<HistoryModel> {
        @Override

        public long getId(HistoryModel object) {
            return object.id;
        }
    }
}

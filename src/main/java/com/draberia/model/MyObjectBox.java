/*
 * Builds the ObjectBox schema and store builder for HistoryModel, SalerUserModel and
 * UserInfoModel. getModel encodes each entity's name, ids, flags and typed properties into a byte
 * array. builder passes that array to a BoxStoreBuilder and then registers each entity's info
 * instance. The ids here must stay equal to those in the matching entity info classes, such as
 * HistoryModel_, so that properties map to the right fields.
 */
package com.draberia.model;

import com.draberia.model.saler.SalerUserModel_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * All the ObjectBox entities in the project.
 */
public class MyObjectBox {
    /**
     * Call build on the result to open the store; each entity class needs its info registered
     * here.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(HistoryModel_.__INSTANCE);
        builder.entity(SalerUserModel_.__INSTANCE);
        builder.entity(UserInfoModel_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each id call pairs a small id with a long uid. The last entity id is 4 though the
        // entities here use 1 to 3, so a new entity takes an id above 4. No indexes or relations
        // exist, hence the zeros below.
        modelBuilder.lastEntityId(4, 7760651591413404832L);
        modelBuilder.lastIndexId(0, 0);
        modelBuilder.lastRelationId(0, 0);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("HistoryModel");
        entityBuilder.id(1, 8212225642223558715L).lastPropertyId(3, 878382519176246579L);
        // Each entity carries this flag, so each class must keep a no-arg constructor, as
        // HistoryModel does.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 9165474084654190522L).flags(PropertyFlags.ID);
        // NOT_NULL marks primitive long fields, which cannot hold null; the String properties
        // carry no flag.
        entityBuilder.property("timeMillis", PropertyType.Long).id(2, 8635136644420548548L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("keyWord", PropertyType.String).id(3, 878382519176246579L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("SalerUserModel");
        entityBuilder.id(3, 1961027803802058035L).lastPropertyId(9, 342429859816292054L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // Property ids need not follow declaration order: the id property here is 9, the highest,
        // which is what lastPropertyId records.
        entityBuilder.property("id", PropertyType.Long).id(9, 342429859816292054L).flags(PropertyFlags.ID);
        entityBuilder.property("saler_id", PropertyType.String).id(8, 4656860516805260556L);
        entityBuilder.property("sale_sn", PropertyType.String).id(2, 7117793509278210070L);
        entityBuilder.property("sale_name", PropertyType.String).id(4, 3005932275986326821L);
        entityBuilder.property("sale_avatar", PropertyType.String).id(5, 9176041016503575711L);
        entityBuilder.property("sale_phone", PropertyType.String).id(6, 8939102250969615478L);
        entityBuilder.property("code", PropertyType.String).id(7, 6410211653415484439L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("UserInfoModel");
        entityBuilder.id(2, 5356194870120854419L).lastPropertyId(11, 2658026661785624660L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(11, 2658026661785624660L).flags(PropertyFlags.ID);
        entityBuilder.property("user_avatar", PropertyType.String).id(1, 2612744689775183493L);
        entityBuilder.property("user_truename", PropertyType.String).id(2, 3682362190337072994L);
        entityBuilder.property("user_name", PropertyType.String).id(3, 8008615797646965686L);
        entityBuilder.property("user_sex", PropertyType.String).id(4, 1396635430728367736L);
        entityBuilder.property("user_pwd", PropertyType.String).id(5, 8145029524899594613L);
        entityBuilder.property("balance", PropertyType.String).id(6, 5462656380531739658L);
        entityBuilder.property("nickname", PropertyType.String).id(7, 849581963575390853L);
        entityBuilder.property("brithday", PropertyType.Long).id(8, 6425797619280375999L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("user_phone", PropertyType.String).id(9, 4326795143291605536L);
        entityBuilder.property("user_id", PropertyType.String).id(10, 8934209124840955448L);
        entityBuilder.entityDone();

        return modelBuilder.build();
    }
}

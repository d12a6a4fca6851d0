package com.draberia.model;

import com.draberia.model.saler.SalerUserModel_;

import io.objectbox.b_2;
import io.objectbox.f_2;

/**
 * All the ObjectBox entities in the project.
 */
public class MyObjectBox {
    /**
     * Registers the three entity property holders on a builder made from the model bytes produced
     * by getModel.
     */
    public static b_2 builder() {
        b_2 builder = new b_2(getModel());
        builder.a(HistoryModel_.__INSTANCE);
        builder.a(SalerUserModel_.__INSTANCE);
        builder.a(UserInfoModel_.__INSTANCE);
        return builder;
    }

    /**
     * Entity and property numbers here must agree with the generated holders. For example,
     * HistoryModel is 1 and its id, timeMillis and keyWord are 1, 2 and 3, as in HistoryModel_.
     */
    private static byte[] getModel() {
        f_2 modelBuilder = new f_2();
        modelBuilder.a(4, 7760651591413404832L);
        modelBuilder.b(0, 0);
        modelBuilder.c(0, 0);

        f_2.a_2 entityBuilder = modelBuilder.a("HistoryModel");
        // The second call repeats the number pair used for keyWord below. Keep the two in step if
        // properties change.
        entityBuilder.a(1, 8212225642223558715L).b(3, 878382519176246579L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 9165474084654190522L).a(5);
        entityBuilder.a("timeMillis", 6).a(2, 8635136644420548548L).a(4);
        entityBuilder.a("keyWord", 9).a(3, 878382519176246579L);
        entityBuilder.b();

        entityBuilder = modelBuilder.a("SalerUserModel");
        // Property numbers need not follow declaration order: id here is 9 and repeats the pair
        // passed in this line's second call.
        entityBuilder.a(3, 1961027803802058035L).b(9, 342429859816292054L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(9, 342429859816292054L).a(5);
        entityBuilder.a("saler_id", 9).a(8, 4656860516805260556L);
        entityBuilder.a("sale_sn", 9).a(2, 7117793509278210070L);
        entityBuilder.a("sale_name", 9).a(4, 3005932275986326821L);
        entityBuilder.a("sale_avatar", 9).a(5, 9176041016503575711L);
        entityBuilder.a("sale_phone", 9).a(6, 8939102250969615478L);
        entityBuilder.a("code", 9).a(7, 6410211653415484439L);
        entityBuilder.b();

        entityBuilder = modelBuilder.a("UserInfoModel");
        // As above, the second call repeats the pair of id, which is numbered 11 here.
        entityBuilder.a(2, 5356194870120854419L).b(11, 2658026661785624660L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(11, 2658026661785624660L).a(5);
        entityBuilder.a("user_avatar", 9).a(1, 2612744689775183493L);
        entityBuilder.a("user_truename", 9).a(2, 3682362190337072994L);
        entityBuilder.a("user_name", 9).a(3, 8008615797646965686L);
        entityBuilder.a("user_sex", 9).a(4, 1396635430728367736L);
        entityBuilder.a("user_pwd", 9).a(5, 8145029524899594613L);
        entityBuilder.a("balance", 9).a(6, 5462656380531739658L);
        entityBuilder.a("nickname", 9).a(7, 849581963575390853L);
        entityBuilder.a("brithday", 6).a(8, 6425797619280375999L).a(4);
        entityBuilder.a("user_phone", 9).a(9, 4326795143291605536L);
        entityBuilder.a("user_id", 9).a(10, 8934209124840955448L);
        entityBuilder.b();

        return modelBuilder.a();
    }
}

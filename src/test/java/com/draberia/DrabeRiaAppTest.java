/*
 * Checks that the signed-in buyer, the saler user and the search history survive an app restart.
 * The test stores them, closes the ObjectBox store and runs onCreate again, then reads each one
 * back. Setting the current user to null must also empty the stored users.
 */
package com.draberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draberia.model.HistoryModel;
import com.draberia.model.UserInfoModel;
import com.draberia.model.saler.SalerUserModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrabeRiaAppTest {
    @Test
    public void signedInUsersAndHistoryComeBackAfterRestart() {
        DrabeRiaApp app = DrabeRiaApp.getInstance();
        UserInfoModel user = new Gson().fromJson("{\"user_id\":\"1\",\"nickname\":\"张三\"}", UserInfoModel.class);
        app.getBoxStore().boxFor(UserInfoModel.class).put(user);
        app.setCurrentUser(user);
        app.setSalerUser(new Gson().fromJson("{\"id\":\"1\",\"sale_name\":\"王经理\"}", SalerUserModel.class));
        app.getBoxStore().boxFor(HistoryModel.class).put(new HistoryModel(1L, "茅台"));

        // The store is closed before onCreate so the app has to open it again and reload its
        // state, rather than keep objects in memory.
        app.getBoxStore().close();
        app.onCreate();

        assertEquals("张三", app.getCurrentUser().getNickname());
        // A signed-in user makes getUserIdOrLogin return the stored id "1", not start a login.
        assertEquals("1", app.getUserIdOrLogin());
        assertEquals("王经理", app.getSalerUser().getSale_name());
        assertEquals("茅台", app.getBoxStore().boxFor(HistoryModel.class).query().build().find().get(0).getKeyWord());

        app.setCurrentUser(null);
        assertTrue(app.getBoxStore().boxFor(UserInfoModel.class).getAll().isEmpty());
    }
}

/*
 * Application object that holds process-wide state: a static instance for global access, an
 * ObjectBox store, the SharedPreferences holding the first-launch flag, and the logged-in buyer
 * and seller records. Every accessor relies on what onCreate sets up. onCreate also restores the
 * first stored user of each kind, so a login survives restarts. The user-id helpers either return
 * a guest marker or send the user to the login screen.
 */
package com.draberia;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.draberia.model.MyObjectBox;
import com.draberia.model.UserInfoModel;
import com.draberia.model.saler.SalerUserModel;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

public class DrabeRiaApp extends Application {
    private static DrabeRiaApp instance;
    private BoxStore boxStore;
    private UserInfoModel currentUser;//当前用户
    private SalerUserModel salerUser;

    private SharedPreferences preferences;
    private Boolean firstLaunch;

    public static DrabeRiaApp getInstance() {
        return instance;
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    /**
     * 设置当前用户，如果为null则表示用户登出了
     */
    public void setCurrentUser(UserInfoModel currentUser) {
        Box<UserInfoModel> modelBox = boxStore.boxFor(UserInfoModel.class);
        // Logout removes the stored record by its id and then clears the field. A non-null user is
        // only kept in memory here; nothing is written to the box.
        if (currentUser == null && this.currentUser != null) {
            modelBox.remove(this.currentUser.getId());//登出就删除
            this.currentUser = null;
        } else {
            this.currentUser = currentUser;
        }
    }

    /**
     * 设置当前用户，如果为null则表示用户登出了
     */
    public void setSalerUser(SalerUserModel salerUser) {
        Box<SalerUserModel> modelBox = boxStore.boxFor(SalerUserModel.class);
        if (salerUser == null && this.salerUser != null) {
            modelBox.remove(this.salerUser.getId());//登出就删除
            this.salerUser = null;
        } else {
            this.salerUser = salerUser;
            // A non-null seller is also written to the box, not only kept in memory.
            modelBox.put(salerUser);
        }
    }

    public boolean isFirstLaunch(){
        // A missing flag reads as true, so a first launch is reported until SplashActivity writes
        // false.
        firstLaunch = preferences.getBoolean("first",true);
        return firstLaunch;
    }
    /**
     * 获取用户ID，如果当前未登陆，则跳转到登陆页
     */
    public String getUserIdOrLogin() {
        if (getCurrentUser() == null) {
            Intent intent = new Intent(this, MsgLoginActivity.class);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return "";
        } else {
            return getCurrentUser().getUser_id();
        }
    }

    public SalerUserModel getSalerUser() {
        return salerUser;
    }

    /**
     * 获取用户ID，如果当前未登陆，则返回"guest"
     */
    public String getUserIdOrGuest() {
        if (getCurrentUser() == null) {
            return "guest";
        } else {
            // Reached only with a logged-in user, so this call returns the user id without opening
            // the login screen.
            return getUserIdOrLogin();
        }
    }

    public UserInfoModel getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    public boolean hasUserIdOrLogin() {
        // Returns false when logged out, in which case the login screen is also opened, or when
        // the stored user id is empty.
        return !TextUtils.isEmpty(getUserIdOrLogin());
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        preferences = getSharedPreferences("Draberia", MODE_PRIVATE);

        instance = this;
        // The store must exist before the restore steps below call setCurrentUser and
        // setSalerUser, which both open boxes.
        boxStore = MyObjectBox.builder().androidContext(this).build();
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Runs off the main thread and reads the static instance, which is set before the
                // task starts.
                CityListLoader.getInstance().loadProData(instance);
                return null;
            }
        }.execute();

        // Only the first stored record of each box is restored.
        List<UserInfoModel> users = boxStore.boxFor(UserInfoModel.class).getAll();
        if (users != null && users.size() > 0) {
            setCurrentUser(users.get(0));
        }

        List<SalerUserModel> salerUsers = boxStore.boxFor(SalerUserModel.class).getAll();
        if (salerUsers != null && salerUsers.size() > 0) {
            setSalerUser(salerUsers.get(0));
        }
    }


}

/*
 * Stores a user's profile as an ObjectBox entity. UserInfoModelCursor and UserInfoModel_ describe
 * and write its fields, and update() saves the current state through the app-wide BoxStore.
 */
package com.draberia.model;

import com.draberia.DrabeRiaApp;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class UserInfoModel {
    /**
     * ObjectBox key; an id of 0 makes put insert a new record, and the cursor writes the assigned
     * id back into this field.
     */
    @Id
    long id;

    private String user_avatar;
    private String user_truename;
    private String user_name;
    private String user_sex;
    private String user_pwd;
    private String balance;
    private String nickname;
    /**
     * Primitive long, so an unset birthday is stored as 0 rather than null.
     */
    private long brithday;
    private String user_phone;
    private String user_id;

    public String getBalance() {
        return balance;
    }

    public long getBrithday() {
        return brithday;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns "男" only when user_sex is exactly "1". Any other value, such as "2", "0", "" or
     * null, gives "女". Using "1".equals avoids a NullPointerException on a null sex.
     */
    public String getSexName() {
        return "1".equals(getUser_sex()) ? "男" : "女";
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getUser_truename() {
        return user_truename;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Returns this, so calls can be chained, e.g. model.setBrithday(t).setNickname(n); some other
     * setters here return void and end a chain.
     */
    public UserInfoModel setBrithday(long brithday) {
        this.brithday = brithday;
        return this;
    }

    public UserInfoModel setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public UserInfoModel setUser_avatar(String value){
        this.user_avatar=value;
        return this;
    }

    public void setUser_id(String value){
        this.user_id=value;
    }

    public void setUser_name(String value){
        this.user_name=value;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    public UserInfoModel setUser_sex(String value){
        this.user_sex=value;
        return this;
    }

    public void setUser_truename(String value) {
        this.user_truename = value;
    }

    /**
     * Puts this object into its box: it inserts when id is 0 and otherwise overwrites the stored
     * record with the same id. It depends on DrabeRiaApp already holding an initialised BoxStore.
     */
    public void update(){
        DrabeRiaApp.getInstance().getBoxStore().boxFor(UserInfoModel.class).put(this);
    }
}

/*
 * Holds one UserInfoModel in a public, mutable field set by the constructor.
 */
package com.draberia.event;

import com.draberia.model.UserInfoModel;

public class UserInfoEvent {
    public UserInfoModel userInfo;
    public UserInfoEvent(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }
}

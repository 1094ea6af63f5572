/*
 * Carries a nickname string, set once at construction, to Otto bus subscribers.
 */
package com.talranix.investnurse.ottoBus;

/**
 * 功能：Otto Bus事件
 */
public class ModifyNickEvent {

    private String nickName;

    public ModifyNickEvent(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}

/*
 * Event object carrying a new nickname, set once in the constructor.
 */
package com.talranix.investnurse.gmoden;

/**
 * 修改昵称事件
 */
public class UpdateNickName {


    public String nickName;

    /** 构造方法*/
    public UpdateNickName(String nickName){
        this.nickName=nickName;
    }
}

package com.talranix.investnurse.moden;

/**
 * One line of the feedback conversation.
 */
public class ChatMsgEntity {

    private String name;
    private String date;
    private String message;
    /** Path of the picture on the server, for a picture line. */
    private String askImgUrl;
    /** 1: the user's text, 2: the service's reply, 3: a picture sent by the user. */
    private int msgType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAskImgUrl() {
        return askImgUrl;
    }

    public void setAskImgUrl(String askImgUrl) {
        this.askImgUrl = askImgUrl;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}

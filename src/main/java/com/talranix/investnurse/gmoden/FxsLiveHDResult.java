/*
 * Holds a response made of a status string, a message and a list of chat entries, where each entry
 * pairs a sent message with its reply by name, text and time. Callers fill it through the setters
 * and read it back through the getters, and nothing here checks or converts the values.
 */
package com.talranix.investnurse.gmoden;

import java.util.List;

/**
 * HD聊天
 */
public class FxsLiveHDResult {

    private String status;
    private String msg;
    /**
     * List of entries; it stays null until setObj is called, so readers must check it before
     * iterating.
     */
    private List<ObjBean> obj;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * One exchange: who sent what and when, and who replied with what and when. All five values
     * are plain strings kept as given.
     */
    public static class ObjBean {
        private String SendName;
        private String ReplyName;
        private String SendDetails;
        private String ReplyDetails;
        private String SendTime;

        public String getSendName() {
            return SendName;
        }

        public void setSendName(String SendName) {
            this.SendName = SendName;
        }

        public String getReplyName() {
            return ReplyName;
        }

        public void setReplyName(String ReplyName) {
            this.ReplyName = ReplyName;
        }

        public String getSendDetails() {
            return SendDetails;
        }

        public void setSendDetails(String SendDetails) {
            this.SendDetails = SendDetails;
        }

        public String getReplyDetails() {
            return ReplyDetails;
        }

        public void setReplyDetails(String ReplyDetails) {
            this.ReplyDetails = ReplyDetails;
        }

        public String getSendTime() {
            return SendTime;
        }

        public void setSendTime(String SendTime) {
            this.SendTime = SendTime;
        }

        public String getReplyTime() {
            return ReplyTime;
        }

        public void setReplyTime(String ReplyTime) {
            this.ReplyTime = ReplyTime;
        }

        /**
         * Declared after its accessors; field order does not matter in Java, so getReplyTime and
         * setReplyTime use it like the other fields.
         */
        private String ReplyTime;


    }
}

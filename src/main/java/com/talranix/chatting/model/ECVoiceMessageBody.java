/*
 * Holds a voice note's local file path and its length, both set and read through plain accessors.
 */
package com.talranix.chatting.model;

/**
 * 语音消息体.
 */
public class ECVoiceMessageBody extends MessageBody {

    /** 本地语音文件的绝对路径. */
    private String localUrl;

    /** 语音时长（秒）. */
    private int duration;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    /**
     * Duration in whole seconds, as the field states.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}

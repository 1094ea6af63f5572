package com.talranix.chatting.model;

/**
 * The kinds of chat rows. A row's id is its ordinal, so the ids run from 0 and the adapter's view
 * type count is values().length.
 */
public enum ChattingRowType {

    /** 接收的文本消息 */
    DESCRIPTION_ROW_RECEIVED,
    /** 发送的文本消息 */
    DESCRIPTION_ROW_TRANSMIT,
    /** 语音消息 */
    VOICE_ROW_RECEIVED,
    /** 文件消息 */
    FILE_ROW_RECEIVED,
    /** 图片消息 */
    IMAGE_ROW_RECEIVED;

    public Integer getId() {
        return ordinal();
    }
}

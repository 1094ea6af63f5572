/*
 * Maps a chat message's type, and for text also its direction, to values the chat list uses.
 * getChattingMessageType gives a per-type numeric limit, and getMessageRowType gives the id of the
 * row layout that shows the message.
 */
package com.talranix.chatting;

import com.talranix.chatting.model.ChattingRowType;
import com.talranix.chatting.model.ECMessage;

public class ChattingsRowUtils {

    /**
     * Returns TXT 2000, VOICE 60, IMAGE 200, FILE and VIDEO 1024, any other type 0.
     */
    public static int getChattingMessageType(ECMessage.Type type) {
        // FILE and VIDEO keep this default because their branches below are empty.
        int maxAllows = 1024;
        if(type == ECMessage.Type.TXT){
            maxAllows = 2000 ;
        }else if(type == ECMessage.Type.VOICE){
            maxAllows = 60 ;
        } else if(type == ECMessage.Type.FILE){

        } else if(type == ECMessage.Type.IMAGE){
            maxAllows = 200 ;
        } else if(type == ECMessage.Type.VIDEO){

        } else {
            // Any other type, including a null type, ends up here.
            maxAllows = 0 ;
        }
        return maxAllows ;
    }


    /**
     * 获取消息的类型 type
     */
    public static Integer getMessageRowType(ECMessage iMessage) {
        // iMessage must be non-null; a null type falls through to -1.
        ECMessage.Type type = iMessage.getType();
        ECMessage.Direction direction = iMessage.getDirection();
        // Only text messages pick a different row id for received and sent messages.
        if (type == ECMessage.Type.TXT) {
            return direction == ECMessage.Direction.RECEIVE ? ChattingRowType.DESCRIPTION_ROW_RECEIVED.getId()
                    : ChattingRowType.DESCRIPTION_ROW_TRANSMIT.getId();
        } else if (type == ECMessage.Type.VOICE) {
            return direction == ECMessage.Direction.RECEIVE ? ChattingRowType.VOICE_ROW_RECEIVED.getId()
                    : ChattingRowType.VOICE_ROW_RECEIVED.getId();
        } else if (type == ECMessage.Type.FILE || type == ECMessage.Type.VIDEO) {
            return direction == ECMessage.Direction.RECEIVE ? ChattingRowType.FILE_ROW_RECEIVED.getId()
                    : ChattingRowType.FILE_ROW_RECEIVED.getId();
        } else if (type == ECMessage.Type.IMAGE) {
            return direction == ECMessage.Direction.RECEIVE ? ChattingRowType.IMAGE_ROW_RECEIVED.getId()
                    : ChattingRowType.IMAGE_ROW_RECEIVED.getId();
        } else {
            // -1 marks a type with no row layout.
            return -1;
        }

    }
}

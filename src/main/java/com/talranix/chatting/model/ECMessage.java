package com.talranix.chatting.model;

import java.io.Serializable;

/**
 * One chat message: its kind, direction, state, sender name, time and body.
 */
public class ECMessage implements Serializable {

    /**
     * Kind of content carried by the body.
     */
    public enum Type {
        TXT, VOICE, FILE, IMAGE, VIDEO
    }

    /**
     * Whether the message was sent from this device or received.
     */
    public enum Direction {
        SEND, RECEIVE
    }

    /**
     * Delivery state of the message.
     */
    public enum MessageStatus {
        SENDING, SUCCESS, FAILED
    }

    private Type type;
    private Direction direction;
    private MessageStatus msgStatus;
    private MessageBody body;
    /** Milliseconds since the epoch. */
    private long time;
    /** Display name of the other side. */
    private String name;

    public ECMessage() {
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setBody(MessageBody body) {
        this.body = body;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

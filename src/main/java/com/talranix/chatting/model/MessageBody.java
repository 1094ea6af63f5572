package com.talranix.chatting.model;

import java.io.Serializable;

/**
 * 消息内容信息，根据不同的消息内容，重写当前实现类.
 */
public class MessageBody implements Serializable {

}

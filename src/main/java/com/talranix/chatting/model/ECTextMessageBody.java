package com.talranix.chatting.model;

/**
 * 文本消息体.
 */
public class ECTextMessageBody extends MessageBody {

	/** 消息内容. */
	private CharSequence message;

	/**
	 * 获取消息主题.
	 * @return message 消息主题.
	 */
	public CharSequence getMessage() {
		return message;
	}

	/**
	 * 设置消息主题.
	 * @param message 消息主题.
	 */
	public void setMessage(CharSequence message) {
		// Kept by reference, so later changes to a mutable sequence show here.
		this.message = message;
	}
}

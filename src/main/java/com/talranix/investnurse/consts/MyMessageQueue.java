/*
 * Status codes passed around as int message values. Success codes run from 0x8000 upward, failure
 * codes sit at 0x9997 to 0x9999, upload progress uses 0x7000, and 0x5000 marks a null handler.
 */
package com.talranix.investnurse.consts;

/**
 * @Description 状态值 message
 */
public final class MyMessageQueue {
	/**
	 * 参数空，handler对象为空
	 */
	public static final int HANDLER_NULL = 0x5000;

	/**
	 * 正常
	 */
	public static final int OK = 0x8000;
	
	public static final int OK_BANNER = 0x8001;

	public static final int OK_SUBMISSION = 0x8002;
	
	/**
	 * 注册的短信密码
	 */
	public static final int OK_REG_MSG = 0x8003;
	
	/**
	 * 忘记密码短信密码
	 */
	public static final int OK_FPW_MSG = 0x8004;

	public static final int SUBMISSION_FAILED = 0x9997;

	/**
	 * 上传进度通知
	 */
	public static final int UPDATE_PROGRESS = 0x7000;

	/**
	 * 上传完成通知
	 */
	public static final int UPDATE_OK = 0x8100;
	/**
	 * 数据异常
	 */
	public static final int DATA_EXCEPTION = 0x9998;
	
	/**
	 * 连接超时
	 */
	public static final int TIME_OUT = 0x9999;
}

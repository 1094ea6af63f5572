package com.zenratra.library.db;

/**当消息数据发生变化时
 */
public interface OnMessageChange {

	/**
	 * 通知在{@code collection}容器中数据发生改变<br>
     * 一般把{@code collection}容器作为适配器的数据源
	 * @param collection
	 */
	void onChanged(Object collection);
}

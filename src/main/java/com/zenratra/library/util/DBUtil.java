package com.zenratra.library.util;

import android.database.Cursor;

public class DBUtil {

	/**
	 * 移动到数据列表的第一行
	 * 
	 * @param cursor
	 * @return
	 */
	public static boolean moveToFirst(Cursor cursor) {
		return (cursor != null) && cursor.moveToFirst();
	}

	/**
	 * 更新数据指针
	 * 
	 * @param cursor
	 * @return
	 */
	public static boolean moveToNext(Cursor cursor) {
		return (cursor != null) && cursor.moveToNext();
	}
	
	
	/**
	 *关闭
	 */
	public static void close(Cursor cursor) {
		if(cursor!=null)cursor.close();
	}
	

	/**
	 * 获取数据 - 字符串
	 * 
	 * @param cursor
	 * @param columnName
	 * @return
	 */
	public static String getStringColumn(Cursor cursor, String columnName) {
		return cursor.getString(cursor.getColumnIndex(columnName));
	}

	/**
	 * 获取数据 - 数字
	 * 
	 * @param cursor
	 * @param columnName
	 * @return
	 */
	public static int getIntColumn(Cursor cursor, String columnName) {
		return cursor.getInt(cursor.getColumnIndex(columnName));
	}

	/**
	 * 获取数据 - 数字
	 * 
	 * @param cursor
	 * @param columnName
	 * @return
	 */
	public static long getLongColumn(Cursor cursor, String columnName) {
		return cursor.getLong(cursor.getColumnIndex(columnName));
	}


	/**
	 * 获取数据 - byte[]
	 * 
	 * @param cursor
	 * @param columnName
	 * @return
	 */
	public static byte[] getBlobColumn(Cursor cursor, String columnName) {
		return cursor.getBlob(cursor.getColumnIndex(columnName));
	}

}

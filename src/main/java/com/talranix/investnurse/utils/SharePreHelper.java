/*
 * Stores downloaded type data, CRC values and the web text size through StoreShareValue using the
 * context inherited from SharePreUtils. The three text values all use the key "xml" but live in
 * separate stores named by the KEY_ constants, and their getters return null when nothing was
 * saved.
 */
package com.talranix.investnurse.utils;

import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.util.StoreShareValue;

/**
 * 数据存储类
 *
 */
public class SharePreHelper extends SharePreUtils {
	private static final String KEY_TYPEXML = "investNurse_typeXml";

	private static final String KEY_ANDROID_XML = "investNurse_android.xml";

	private static final String KEY_ANDROID_TXT = "investNurse_android.txt";

	private static final String KEY_TYPE = "xml";
	/**保存xml数据*/
	public static void saveTypeXml(String xml) {
		StoreShareValue.putString(KEY_TYPE, xml, context, KEY_TYPEXML);
	}

	public static String getKeyTypexml(){
		return StoreShareValue.getString(KEY_TYPE, null, context, KEY_TYPEXML);
	}
	/**保存xml数据*/
	public static void saveTypeAndroidXml(String xml) {
		StoreShareValue.putString(KEY_TYPE, xml, context, KEY_ANDROID_XML);
	}

	public static String getAndroidXml(){
		return StoreShareValue.getString(KEY_TYPE, null, context, KEY_ANDROID_XML);
	}
	/**保存xml数据*/
	public static void saveAndroidTxt(String xml) {
		StoreShareValue.putString(KEY_TYPE, xml, context, KEY_ANDROID_TXT);
	}

	public static String getAndroidTxt(){
		return StoreShareValue.getString(KEY_TYPE, null, context, KEY_ANDROID_TXT);
	}
	
	/**保存crc32值*/
	public static void saveCrc(String type,int crc32){
		// CRC values are keyed by the type string inside the same store that saveTypeXml uses;
		// getCrc returns 0 for a type never saved.
		StoreShareValue.putInt(type, crc32, context, KEY_TYPEXML);
	}
	
	/**获取crc32值*/
	public static int getCrc(String type){
		return StoreShareValue.getInt(type, 0, context, KEY_TYPEXML);
	}
	/**webView文字保存大小*/
	public static void saveWebViewTextSize(int size){
		StoreShareValue.putInt("textSize", size, context, "USER");
	}
	/**获取文字大小*/
	public static int getWebViewTextSize(){
		// Defaults to 1 when no size has been saved in the "USER" store.
		return StoreShareValue.getInt("textSize", 1, context, "USER");
	}

}

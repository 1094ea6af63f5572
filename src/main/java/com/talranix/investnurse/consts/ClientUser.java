/*
 * Holds the signed-in user's profile, contact, avatar and session fields. The fields are
 * serialised to JSON by toString and restored by from, which uses the same key names so the two
 * round-trip. Getters return "" for empty strings, decode the URL-encoded nickname and signal, and
 * map numeric status codes to booleans or labels. setAvatarLastMod evicts cached avatar images
 * when the timestamp advances. It also derives default avatar URLs from an MD5 of the user name
 * when none are set.
 */
package com.talranix.investnurse.consts;

import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ClientUser
{
	private String platForm = "default";

	/**
	 * String fields start as a single space rather than null, and toString emits them exactly as
	 * stored.
	 */
	private String userName = " ";
	private String pass = " ";
	private String phone = " ";
	private String mail = " ";
	private String nickName = " ";
	private int sex = 0;
	private int birthday=0;
	private String signal = " ";
	private String headUrl = " ";
	private String oldHeadUrl = "";
	
	private int mobileStatus=0;
	private int mailStatus=0;
	/**
	 * Only increases through setAvatarLastMod; any positive value makes isAvatarMode true.
	 */
	private long avatarLastMod=0;
	private long sid=0l;
	
	private String token=" ";

	public String getPlatForm()
	{
		return platForm;
	}

	public void setPlatForm(String platForm)
	{
		this.platForm = platForm;
	}

	public String getUserName()
	{
		
		return StringUtil.isEmpty(userName)?"":userName;
	}

	public void setUserName(String userName)
	{
		
		this.userName = userName;
	}

	public String getPass()
	{
		
		return StringUtil.isEmpty(pass)?"":pass;
	}

	public void setPass(String pass)
	{
		
		this.pass = pass;
	}

	public String getPhone()
	{
		
		return StringUtil.isEmpty(phone)?"":phone;
	}
	
	public String getMail()
	{
		
		return StringUtil.isEmpty(mail)?"":mail;
	}
	
	public void setMail(String mail)
	{
		
		this.mail = mail;
	}

	public  void setPhone(String phone)
	{
		
		this.phone = phone;
	}

	public String getNickName()
	{
		String str=null;
		try
		{
			// The nickname is stored URL-encoded and decoded on each read. If decoding throws
			// UnsupportedEncodingException, null is returned. A malformed escape throws
			// IllegalArgumentException, which propagates.
			str=StringUtil.isEmpty(nickName)?"":URLDecoder.decode(nickName,"utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return str;
	}

	public void setNickName(String nickName)
	{
		
		this.nickName = nickName;
	}

	public String getSex()
	{
		// Code 1 maps to male, 2 to female, and any other value, including the default 0, to
		// unknown.
		String str="未知";
		switch (sex)
		{
		case 1:
			str="男";
			break;
		case 2:
			str="女";
			break;
		}
		return str;
	}
	
	public byte sex(){
		// The raw code is narrowed to a byte, so values above 127 wrap.
		return (byte)sex;
	}
	public void setSex(int sex)
	{
		
		this.sex = sex;
	}
	public int getBirthday()
	{
		return birthday;
	}

	public void setBirthday(int birthday)
	{
		
		this.birthday = birthday;
	}
	public String getSignal()
	{
		String str=null;
		try
		{
			// Decoded like the nickname, with the same null result when decoding fails.
			str=StringUtil.isEmpty(signal)?"":URLDecoder.decode(signal,"utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return str;
	}

	public void setSignal(String signal)
	{
		
		this.signal = signal;
	}


	public void setHeadUrl(String headUrl)
	{
		
		this.headUrl = headUrl;
	}

	public String getHeadUrl()
	{
		return StringUtil.isEmpty(headUrl)?"":headUrl;
	}
	
	public boolean getMobileStatus()
	{
		// Only an exact value of 1 counts as true; any other code reads as false.
		return mobileStatus==1;
	}
	
	public void setMobileStatus(int mobileStatus)
	{
		this.mobileStatus=mobileStatus;
	}
	
	public boolean getMailStatus()
	{
		return mailStatus==1;
	}
	
	public void setMailStatus(int mailStatus)
	{
		this.mailStatus=mailStatus;
	}
	
	
	public boolean isAvatarMode(){
		return avatarLastMod>0;
	}
	
	public long getSid()
	{
		return sid;
	}
	
	public void setSid(long sid)
	{
		this.sid=sid;
	}
	
	public void setAvatarLastMod(long time)
	{
		// Only a strictly newer timestamp evicts both avatar URLs from the image loader's disk and
		// memory caches. Eviction uses the URLs as they stand before any defaults below are filled
		// in.
		if (time > this.avatarLastMod)
		{
			this.avatarLastMod = time;
			DiskCacheUtils.removeFromCache(headUrl, ImageLoader.getInstance().getDiskCache());
			MemoryCacheUtils.removeFromCache(headUrl, ImageLoader.getInstance().getMemoryCache());
			
			DiskCacheUtils.removeFromCache(oldHeadUrl, ImageLoader.getInstance().getDiskCache());
			MemoryCacheUtils.removeFromCache(oldHeadUrl, ImageLoader.getInstance().getMemoryCache());
		}
		// The user name's MD5 feeds both default URL patterns.
		String md5 = Utils.createMD5(userName);
		if(StringUtil.isEmpty(headUrl)){
			// The directory is the first two characters of the MD5 of the MD5, lowercased, and the
			// file is that MD5 plus "_162.jpg". An existing headUrl is never overwritten here.
			String urlMd5 = Utils.createMD5(md5).substring(0, 2).toLowerCase();
			headUrl="http://id.userhost.example/UserCenter/uploads/" + urlMd5 + "/" + md5 + "_162.jpg";
			setHeadUrl(headUrl);
		}
		if(StringUtil.isEmpty(oldHeadUrl)){
			// The older pattern takes its directory from the first two characters of the single
			// MD5 and names the file by the raw user name.
			oldHeadUrl= "http://id.userhost.example/UserCenter/uploads/" +md5.substring(0, 2).toLowerCase()+"/"+userName+ "_162.jpg";
			setOldHeadUrl(oldHeadUrl);
		}
	}
	public String getOldHeadUrl()
	{
		return oldHeadUrl;
	}

	public void setOldHeadUrl(String oldHeadUrl)
	{
		this.oldHeadUrl = oldHeadUrl;
	}

	public String getToken(){
		return token;
		
	}
	
	public void setToken(String token){
		this.token=token;
	}
	
	/**
	 * The output includes pass and token alongside the profile fields. Keys match those read by
	 * from.
	 */
	@Override
	public String toString()
	{

		String strTemp;
		try
		{
			JsonObject jo = new JsonObject();
			jo.add("platForm", new JsonPrimitive(this.platForm));
			jo.add("userName", new JsonPrimitive(this.userName));
			jo.add("pass", new JsonPrimitive(this.pass));
			jo.add("phone", new JsonPrimitive(this.phone));
			jo.add("nickName", new JsonPrimitive(this.nickName));
			jo.add("sex", new JsonPrimitive(this.sex));
			jo.add("birthday", new JsonPrimitive(this.birthday));
			jo.add("signal", new JsonPrimitive(this.signal));
			jo.add("headUrl", new JsonPrimitive(this.headUrl));
			jo.add("oldHeadUrl", new JsonPrimitive(this.oldHeadUrl));
			jo.add("mobileStatus", new JsonPrimitive(this.mobileStatus));
			jo.add("mailStatus", new JsonPrimitive(this.mailStatus));
			jo.add("avatarLastMod", new JsonPrimitive(this.avatarLastMod));
			jo.add("mail", new JsonPrimitive(this.mail));
			jo.add("token", new JsonPrimitive(this.token));
			jo.add("sid", new JsonPrimitive(this.sid));
			strTemp = jo.toString();
		}
		catch (Exception e)
		{
			// The fallback quotes every value, numbers included, and inserts values without JSON
			// escaping.
			strTemp = "{" + "\"platForm\":" + "\"" + this.platForm + "\", " + "\"userName\":" + "\"" + this.userName + "\", " + "\"pass\":" + "\"" + this.pass + "\", " + "\"phone\":" + "\"" + this.phone + "\", " + "\"nickName\":" + "\"" + this.nickName + "\", " + "\"sex\":" + "\"" + this.sex + "\", " + "\"birthday\":" + "\"" + this.birthday + "\", " + "\"signal\":" + "\"" + this.signal + "\", " + "\"headUrl\":" + "\"" + this.headUrl + "\", " + "\"oldHeadUrl\":" + "\"" + this.oldHeadUrl + "\", " + "\"mobileStatus\":" + "\"" + this.mobileStatus + "\", " + "\"mailStatus\":" + "\"" + this.mailStatus + "\", " + "\"avatarLastMod\":" + "\"" + this.avatarLastMod + "\", " + "\"mail\":" + "\"" + this.mail + "\", "
					+ "\"token\":" + "\"" + this.token + "\", "+ "\"sid\":" + "\"" + this.sid + "\""+ "}";
		}

		return strTemp;
	}

	/**
	 * Overwrites every field from the parsed JSON, so a missing key yields whatever JsonObjectUtil
	 * returns for it rather than keeping the current value. Returns this for chaining.
	 */
	public ClientUser from(String str){
		JsonObject jo = JsonObjectUtil.parse(str);
		this.platForm = JsonObjectUtil.getString(jo, "platForm");
		this.userName = JsonObjectUtil.getString(jo, "userName");
		this.pass = JsonObjectUtil.getString(jo, "pass");
		this.phone = JsonObjectUtil.getString(jo, "phone");
		this.nickName = JsonObjectUtil.getString(jo, "nickName");
		this.sex = JsonObjectUtil.getInt(jo, "sex");
		this.birthday = JsonObjectUtil.getInt(jo, "birthday");
		this.signal = JsonObjectUtil.getString(jo, "signal");
		this.headUrl = JsonObjectUtil.getString(jo, "headUrl");
		this.oldHeadUrl = JsonObjectUtil.getString(jo, "oldHeadUrl");
		this.mobileStatus = JsonObjectUtil.getInt(jo, "mobileStatus");
		this.mailStatus = JsonObjectUtil.getInt(jo, "mailStatus");
		this.avatarLastMod = JsonObjectUtil.getLong(jo, "avatarLastMod");
		this.mail = JsonObjectUtil.getString(jo, "mail");
		this.token=JsonObjectUtil.getString(jo, "token");
		this.sid = JsonObjectUtil.getLong(jo, "sid");
		return this;
	}
	
}

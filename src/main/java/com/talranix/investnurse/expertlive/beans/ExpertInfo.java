/*
 * Carries a flat record of user and page attributes as a serializable JavaBean. Each field is
 * private and has a plain get/set pair. No setter validates or converts its argument, and no
 * method touches another field, so calls can come in any order.
 */
package com.talranix.investnurse.expertlive.beans;

import java.io.Serializable;

public class ExpertInfo implements Serializable
{

/**
 * Fixed so that instances serialized before a recompile still deserialize; changing it makes older
 * serialized data fail with InvalidClassException.
 */
private static final long serialVersionUID = -7060210544600464481L;

/**
 * A primitive int, so it reads 0 until set, while the String fields read null.
 */
private int UserId;

private String Uid;

private String UserName;

private String MyImg;

private String Fdetail;

/**
 * Kept as raw text; nothing here parses it or checks its format.
 */
private String CreateTime;

private int Favour;

/**
 * Held as a String although UserId is an int; nothing here converts between them.
 */
private String PageUserId;

private String PageUid;

private String PageUImg;

private String PageCreateTime;

private String pageDetails;

private String PageUserName;

private String LoginName;

/**
 * Reads 0 when never set; this class gives no meaning to particular values.
 */
private int optype;

private String info;

private String Personality;

/**
 * Bean tools take the property name from the method, so this is userId despite the field's capital
 * U.
 */
public int getUserId()
{
    return UserId;
}

public void setUserId(int userId)
{
    UserId = userId;
}

public String getUid()
{
    return Uid;
}

public void setUid(String uid)
{
    Uid = uid;
}

public String getUserName()
{
    return UserName;
}

public void setUserName(String userName)
{
    UserName = userName;
}

public String getMyImg()
{
    return MyImg;
}

public void setMyImg(String myImg)
{
    MyImg = myImg;
}

public String getFdetail()
{
    return Fdetail;
}

public void setFdetail(String fdetail)
{
    Fdetail = fdetail;
}

public String getCreateTime()
{
    return CreateTime;
}

public void setCreateTime(String createTime)
{
    CreateTime = createTime;
}

public int getFavour()
{
    return Favour;
}

public void setFavour(int favour)
{
    Favour = favour;
}

public String getPageUserId()
{
    return PageUserId;
}

public void setPageUserId(String pageUserId)
{
    PageUserId = pageUserId;
}

public String getPageUid()
{
    return PageUid;
}

public void setPageUid(String pageUid)
{
    PageUid = pageUid;
}

public String getPageUImg()
{
    return PageUImg;
}

public void setPageUImg(String pageUImg)
{
    PageUImg = pageUImg;
}

public String getPageCreateTime()
{
    return PageCreateTime;
}

public void setPageCreateTime(String pageCreateTime)
{
    PageCreateTime = pageCreateTime;
}

public String getPageDetails()
{
    return pageDetails;
}

public void setPageDetails(String pageDetails)
{
    // The this qualifier is needed because the parameter shadows the lowercase field; the
    // capitalized fields need none.
    this.pageDetails = pageDetails;
}

public int getOptype()
{
    return optype;
}

public void setOptype(int optype)
{
    this.optype = optype;
}

public String getPageUserName()
{
    return PageUserName;
}

public void setPageUserName(String pageUserName)
{
    PageUserName = pageUserName;
}

public String getLoginName()
{
    return LoginName;
}

public void setLoginName(String loginName)
{
    LoginName = loginName;
}

public String getInfo()
{
    return info;
}

public void setInfo(String info)
{
    this.info = info;
}

public String getPersonality()
{
    return Personality;
}

public void setPersonality(String personality)
{
    // Stores the reference as given, null included, with no trimming or check.
    Personality = personality;
}

}

/* Stand-in for the UMeng social SDK's platform enum (com.umeng.socialize.bean.SHARE_MEDIA), which no registry serves here. */
package com.umeng.socialize.bean;

/**
 * The share and sign-in platforms the app names. The app stores name() and reads it back with
 * valueOf, so the constant names are part of the contract.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    SMS
}

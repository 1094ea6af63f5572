/*
 * Holds the string key under which user info data is stored.
 */
package com.talranix.investnurse.gmoden;

public class HawkConsts {
    /** 用户信息数据 */
    public static String USER_INFO_RESULT_OBJBEAN = "hawk_user_info_result_objbean";


}

package com.talranix.investnurse.gmoden;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息 (zbsinfo type=getuserinfo), read by Gson from data: {status, msg, obj:[...]}. Field
 * names are the JSON keys, the same ones the edit requests send (Tel, NickName, Signature).
 */
public class UserInfoResult {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    /**
     * The profile kept in Hawk under HawkConsts.USER_INFO_RESULT_OBJBEAN. The setters update that
     * copy after an edit.
     */
    public static class ObjBean implements Serializable {
        private String UserName;
        private String NickName;
        private String Signature;
        /**
         * [sic] Either a full URL or a path under the upload folder.
         */
        private String HeadPortait;
        private String Tel;

        public String getUserName() {
            return UserName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getSignature() {
            return Signature;
        }

        public void setSignature(String Signature) {
            this.Signature = Signature;
        }

        public String getHeadPortait() {
            return HeadPortait;
        }

        public void setHeadPortait(String HeadPortait) {
            this.HeadPortait = HeadPortait;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }
    }
}

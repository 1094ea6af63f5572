package com.talranix.investnurse.gmoden;

import java.io.Serializable;
import java.util.List;

/**
 * 分析师列表 (LXHJInfo type=getfxslist), read by Gson from data: {obj:[...]}. Field names are the
 * JSON keys.
 */
public class FxsListResult {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    /**
     * One analyst. Serializable, because the home screens hand it to LiveParentActivity as an
     * extra.
     */
    public static class ObjBean implements Serializable {
        private int Id;
        private String NickName;
        private String Signature;
        /**
         * [sic] A path relative to the site, such as "../upload/a.png".
         */
        private String HeadPortait;
        /**
         * The participant count as text; it may be empty or the literal "null".
         */
        private String SumLinkeNum;

        public int getId() {
            return Id;
        }

        public String getNickName() {
            return NickName;
        }

        public String getSignature() {
            return Signature;
        }

        public String getHeadPortait() {
            return HeadPortait;
        }

        public String getSumLinkeNum() {
            return SumLinkeNum;
        }
    }
}

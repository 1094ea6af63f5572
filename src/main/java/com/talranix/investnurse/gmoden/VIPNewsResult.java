package com.talranix.investnurse.gmoden;

import java.io.Serializable;
import java.util.List;

/**
 * VIP资讯列表 (LXHJInfo type=newslist), read by Gson from data: {obj:[...]}. The course list
 * (ClassId 17..22) has the same shape. Field names are the JSON keys.
 */
public class VIPNewsResult {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    /**
     * One article.
     */
    public static class ObjBean implements Serializable {
        private int Id;
        private String Title;
        private String CateName;
        /**
         * The view count as text; it may be the literal "null".
         */
        private String Views;
        private String AppThumbnailImg;
        /**
         * Kept raw, in the "/Date(ms)/" form.
         */
        private String CreateTime;

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getCateName() {
            return CateName;
        }

        public String getViews() {
            return Views;
        }

        public String getAppThumbnailImg() {
            return AppThumbnailImg;
        }

        public String getCreateTime() {
            return CreateTime;
        }
    }
}

package com.talranix.investnurse.gmoden;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 视频列表 (AjaxAppApi/getVedio.cspx): {code, data:{dataList:[{name, url}]}}. The screens parse
 * the whole reply, so data here is the reply's own data object.
 */
public class VideoListResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One video room. The key case differs between servers, so both spellings are read.
         */
        public static class DataListBean {
            @SerializedName(value = "name", alternate = {"Name"})
            private String name;
            /**
             * The room page; the app appends "?UserId=..." to it.
             */
            @SerializedName(value = "url", alternate = {"Url"})
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

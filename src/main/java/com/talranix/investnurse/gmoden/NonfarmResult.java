package com.talranix.investnurse.gmoden;

/**
 * 非农 (AjaxAppApi/getNonfarm.cspx), read by Gson from the reply's data:
 * {status:"success", data:{dataList:{createdateConvert}}}. dataList is one object, the next
 * release, not a list.
 */
public class NonfarmResult {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DataListBean dataList;

        public DataListBean getDataList() {
            return dataList;
        }

        public static class DataListBean {
            /**
             * The release time as "yyyy-MM-dd HH:mm:ss", the end of the countdown.
             */
            private String createdateConvert;

            public String getCreatedateConvert() {
                return createdateConvert;
            }
        }
    }
}

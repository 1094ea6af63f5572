package com.talranix.investnurse.gmoden;

import java.util.List;

/**
 * 财经日历 (AjaxAppApi/getCalendar.cspx?date=), read by Gson from the reply's data, which holds
 * another data: {data:{dataList:[...]}}. Field names are the JSON keys.
 */
public class FinanceCalendarResult {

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
         * One indicator of the day. All values are kept as the server's text.
         */
        public static class DataListBean {
            private String indexname;
            private String prevvalue;
            private String forecastvalue;
            /**
             * Empty while the value is not published yet.
             */
            private String publicvalue;
            /**
             * The release time in the "/Date(ms)/" form.
             */
            private String createdate;
            private String country;
            private String countryImg;
            /**
             * 低, 中 or 高.
             */
            private String important;

            public String getIndexname() {
                return indexname;
            }

            public String getPrevvalue() {
                return prevvalue;
            }

            public String getForecastvalue() {
                return forecastvalue;
            }

            public String getPublicvalue() {
                return publicvalue;
            }

            public String getCreatedate() {
                return createdate;
            }

            public String getCountry() {
                return country;
            }

            public String getCountryImg() {
                return countryImg;
            }

            public String getImportant() {
                return important;
            }
        }
    }
}

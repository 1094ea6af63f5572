package com.talranix.investnurse.gmoden;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to the head image upload (zbsinfo type=updateheadimg): {status, msg, obj:[{value}]}, read
 * by Gson from the top of the reply.
 */
public class UpdateHeadImgResult {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        /**
         * The address of the new head image.
         */
        @SerializedName(value = "value", alternate = {"Value"})
        private String value;

        public String getValue() {
            return value;
        }
    }
}

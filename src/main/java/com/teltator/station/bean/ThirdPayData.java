/*
 * Read-only holder for the order/buyLightning answer, parsed by Gson by field name; the nested
 * WeixinPayPara keeps each WeChat pay parameter as a String, timestamp included.
 */
package com.teltator.station.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of order/buyLightning: the Alipay order string, or the WeChat pay request parameters.
 */
public class ThirdPayData {

    /**
     * Either field is null when the answer leaves it out.
     */
    private String aliPayPara;
    private WeixinPayPara weixinPayPara;

    public String getAliPayPara() {
        return aliPayPara;
    }

    public WeixinPayPara getWeixinPayPara() {
        return weixinPayPara;
    }

    public static class WeixinPayPara {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is named packageX and SerializedName maps it to
         * the JSON key package.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}

package com.teltator.station.util;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.teltator.station.bean.province.JsonBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Small helpers: phone masking and the province list from the assets.
 */
public class CommonUtils {

    /**
     * Masks the middle four digits of a phone number: 13812341234 becomes 138****1234. A null
     * phone gives "", and a number shorter than 11 characters is returned as it is.
     */
    public static String hiddenMobile(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Reads an asset file (UTF-8) into a String; "" when it cannot be read.
     */
    public static String getJson(String assetName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Utils.getApp().getAssets().open(assetName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            return "";
        }
        return builder.toString();
    }

    /**
     * Parses the province list, {"json":[...]}.
     */
    public static JsonBean parseData(String json) {
        return GsonUtils.fromJson(json, JsonBean.class);
    }
}

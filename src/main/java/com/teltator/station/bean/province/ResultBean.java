/*
 * Holds three option lists nested one, two and three levels deep, through getters and setters that
 * store and return the given list references unchanged.
 */
package com.teltator.station.bean.province;

import java.util.ArrayList;

public class ResultBean {
    ArrayList<JsonInitBean> options1;
    ArrayList<ArrayList<String>> options2;
    /**
     * Each level adds one more list dimension; no code here checks that sizes match across the
     * three fields.
     */
    ArrayList<ArrayList<ArrayList<String>>> options3;

    public ArrayList<JsonInitBean> getOptions1() {
        return options1;
    }

    public void setOptions1(ArrayList<JsonInitBean> options1) {
        this.options1 = options1;
    }

    public ArrayList<ArrayList<String>> getOptions2() {
        return options2;
    }

    public void setOptions2(ArrayList<ArrayList<String>> options2) {
        this.options2 = options2;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getOptions3() {
        return options3;
    }

    public void setOptions3(ArrayList<ArrayList<ArrayList<String>>> options3) {
        this.options3 = options3;
    }
}

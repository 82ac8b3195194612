/*
 * Carries a list of constant string values returned as one result.
 */
package com.teltator.station.bean;

import java.util.ArrayList;

public class ConstValueResultBean {
    public ArrayList<String> constantValues;
}

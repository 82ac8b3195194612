/*
 * Carries the id of a label returned after one is added.
 */
package com.teltator.station.bean;

public class AddLabelResultBean {
    public int labelId;
}

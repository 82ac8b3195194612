/*
 * Pairs a numeric module id with its display name.
 */
package com.teltator.station.bean;

public class ModuleBean {
    /**
     * moduleId : 1
     * moduleName : 娱乐
     *
     */
    public int moduleId;
    public String moduleName;
}

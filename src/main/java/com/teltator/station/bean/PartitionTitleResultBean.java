/*
 * Wraps a list of modules, each an id and a name.
 */
package com.teltator.station.bean;

import java.util.List;

public class PartitionTitleResultBean {
    public List<ModuleBean> moduleList;//标题
}

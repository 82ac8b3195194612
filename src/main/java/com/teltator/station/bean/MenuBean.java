package com.teltator.station.bean;

/**
 * One entry of the "me" menu grid: its name and drawable resource id.
 */
public class MenuBean {

    private String menuName;
    private int menuIcon;

    public MenuBean(String menuName, int menuIcon) {
        this.menuName = menuName;
        this.menuIcon = menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuIcon() {
        return menuIcon;
    }
}

/*
 * Serializable menu entry built from a code, a text and a link; the icon, the link action number
 * and the remark are set separately through setters.
 */
package com.syrinor.starcard.entities;

import java.io.Serializable;

public class MenuItem implements Serializable {
    private String itemCode;//标识 菜单编号
    private String itemText;//标题名称
    private String itemIcon;//图标资源文件
    private String itemUrl;//链接地址
    /**
     * An int, so it reads 0 until set; no constructor assigns it.
     */
    private int itemUrlAction;//链接行为
    private String remark;//备注

    /**
     * Leaves every field at its default, so values must come through the setters.
     */
    public MenuItem() {
    }

    /**
     * Icon, link action and remark keep their defaults: null for the strings and 0 for the action.
     */
    public MenuItem(String itemCode, String itemText, String itemUrl) {
        this.itemCode = itemCode;
        this.itemText = itemText;
        this.itemUrl = itemUrl;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public String getItemText() {
        return itemText;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public int getItemUrlAction() {
        return itemUrlAction;
    }

    public String getRemark() {
        return remark;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setItemUrlAction(int itemUrlAction) {
        this.itemUrlAction = itemUrlAction;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

/*
 * Represents one main menu entry with an ID, a name and a list of child menu entries.
 */
package com.norlevo.vcollege.bean;

import java.util.List;

public class MainMenusInfo {
    // 主菜单ID
    private String CONFIGID;
    // 主菜单名称
    private String NAME;

    /**
     * The CHILDREN list is stored by reference, not copied, and is null until setCHILDREN is
     * called.
     */
    private List<ChildMenusInfo> CHILDREN;

    public String getCONFIGID() {
        return CONFIGID;
    }

    public void setCONFIGID(String CONFIGID) {
        this.CONFIGID = CONFIGID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public List<ChildMenusInfo> getCHILDREN() {
        return CHILDREN;
    }

    public void setCHILDREN(List<ChildMenusInfo> CHILDREN) {
        this.CHILDREN = CHILDREN;
    }

}

package com.norlevo.vcollege.bean;

/**
 * A submenu of a main menu (MainMenusInfo.CHILDREN): the same menu item as ChildrenInfo.
 */
public class ChildMenusInfo extends ChildrenInfo {

}

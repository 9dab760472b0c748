/*
 * Describes one class entry with its list of students and a checked flag. The bean is
 * Serializable, so writing it out also requires each StudentsInfo in the list to be serializable.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取通讯录用户列表返回参数
 *
 */
public class InLinkmanInfo implements Serializable {
    // 是否为该用户	1代表是用户角色	0代表不是用户角色
    private String IF_USER;
    // 班级ID
    private String CLASS_ID;
    // 班级名称
    private String CLASS_NAME;
    // 学生列表
    private List<StudentsInfo> STUDENT_LIST;
    // cheeked状态
    private boolean CHECKEDSTATE=false;

    /**
     * IF_USER is returned exactly as stored; nothing here checks that it is "1" or "0".
     */
    public String getIF_USER() {
        return IF_USER;
    }

    public void setIF_USER(String IF_USER) {
        this.IF_USER = IF_USER;
    }

    public String getCLASS_ID() {
        return CLASS_ID;
    }

    public void setCLASS_ID(String CLASS_ID) {
        this.CLASS_ID = CLASS_ID;
    }

    public String getCLASS_NAME() {
        return CLASS_NAME;
    }

    public void setCLASS_NAME(String CLASS_NAME) {
        this.CLASS_NAME = CLASS_NAME;
    }

    public List<StudentsInfo> getSTUDENT_LIST() {
        return STUDENT_LIST;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through getSTUDENT_LIST.
     */
    public void setSTUDENT_LIST(List<StudentsInfo> STUDENT_LIST) {
        this.STUDENT_LIST = STUDENT_LIST;
    }

    public boolean isCHECKEDSTATE() {
        return CHECKEDSTATE;
    }

    /**
     * Only this flag has a default; the string fields and the list stay null until set.
     */
    public void setCHECKEDSTATE(boolean CHECKEDSTATE) {
        this.CHECKEDSTATE = CHECKEDSTATE;
    }
}

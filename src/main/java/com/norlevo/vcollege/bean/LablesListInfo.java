/*
 * Describes one label with its list of students and a checked flag. Being Serializable, it needs
 * StudentsInfo to be serializable too whenever the list is written out.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取标签列表返回参数
 *
 */
public class LablesListInfo implements Serializable {
    // 标签ID
    private String LABEL_ID;
    // 标签名称
    private String LABEL_NAME;
    // 学生列表
    private List<StudentsInfo> STUDENT_LIST;
    // Checked状态
    private boolean CHECKEDSTATE;

    public String getLABEL_ID() {
        return LABEL_ID;
    }

    public void setLABEL_ID(String LABEL_ID) {
        this.LABEL_ID = LABEL_ID;
    }

    public String getLABEL_NAME() {
        return LABEL_NAME;
    }

    public void setLABEL_NAME(String LABEL_NAME) {
        this.LABEL_NAME = LABEL_NAME;
    }

    public List<StudentsInfo> getSTUDENT_LIST() {
        return STUDENT_LIST;
    }

    /**
     * The given list is kept by reference, not copied, and stays null until this is called.
     */
    public void setSTUDENT_LIST(List<StudentsInfo> STUDENT_LIST) {
        this.STUDENT_LIST = STUDENT_LIST;
    }

    /**
     * CHECKEDSTATE has no initializer, so as a boolean field it starts false.
     */
    public boolean isCHECKEDSTATE() {
        return CHECKEDSTATE;
    }

    public void setCHECKEDSTATE(boolean CHECKEDSTATE) {
        this.CHECKEDSTATE = CHECKEDSTATE;
    }
}

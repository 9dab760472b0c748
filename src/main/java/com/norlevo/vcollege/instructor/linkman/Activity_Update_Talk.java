package com.norlevo.vcollege.instructor.linkman;

/**
 * 修改谈话记录：即 Activity_New_Talk 的修改模式，读取 "talkInfo"。
 */
public class Activity_Update_Talk extends Activity_New_Talk {
}

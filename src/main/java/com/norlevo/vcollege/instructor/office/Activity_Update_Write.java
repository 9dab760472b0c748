package com.norlevo.vcollege.instructor.office;

/**
 * 修改执教记录：即 Activity_Write_Publish 的修改模式。"writeInfo" 为记录 JSON
 * {ID, TITLE, CONTENT, TIME, IMAGE}(或只含一条记录的数组)，保存时走 updateInstructorWorkRecord。
 */
public class Activity_Update_Write extends Activity_Write_Publish {
}

package com.norlevo.vcollege.instructor.office;

/**
 * 第二个点名列表页：与 CallClassNameFragment 是同一个点名列表（getScinfo）。
 */
public class CallClassNameFragment2 extends CallClassNameFragment {
}

/*
 * Shared static photo-picking state: a selection limit of six and an activity list.
 */
package com.norlevo.vcollege.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片上限
 */
public class PublicWay {  
    public static int num = 6;//可以选择的数量  
    public static List<Activity> activityList = new ArrayList<Activity>();  
}

package com.norlevo.vcollege.viewpager.lib;

import android.content.Context;

import com.norlevo.vcollege.cycleviewpager.lib.CycleViewPagerHandler;

/**
 * The pager handler under the name ViewPager_jgg uses; it is CycleViewPagerHandler.
 */
public class ViewPagerHandler extends CycleViewPagerHandler {

	public ViewPagerHandler(Context context) {
		super(context);
	}
}

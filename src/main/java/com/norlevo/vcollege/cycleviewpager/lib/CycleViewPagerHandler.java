/*
 * A Handler subclass that only stores the Context passed to its constructor and adds no message
 * handling of its own.
 */
package com.norlevo.vcollege.cycleviewpager.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

/**
 * 自定义的handler
 *
 */

@SuppressLint("HandlerLeak")
public class CycleViewPagerHandler extends Handler {
	@SuppressWarnings("unused")
	Context context;
	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}
	
}

package com.norlevo.vcollege;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for TabHost: Robolectric's own TabHost shadow keeps the tabs in a list and never
 * starts their content, where a device's TabHost starts each tab's activity inside it. This shadow
 * (registered in robolectric.properties) takes its place and lets TabHost's own code run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** Likewise for the tab specs, which Robolectric's shadow keeps apart from TabHost's code. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}

/*
 * Contract for a string item source: count, indexed item text and maximum length.
 */
package com.norlevo.vcollege.adapter;

public interface WheelAdapter {
	
	int getItemsCount();
	
	String getItem(int index);
	
	int getMaximumLength();
}

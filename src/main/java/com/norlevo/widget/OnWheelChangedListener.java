/*
 * Callback receiving a WheelView along with its old and new values.
 */
package com.norlevo.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

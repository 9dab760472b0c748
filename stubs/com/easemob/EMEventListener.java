// Stand-in for the Easemob chat SDK: receives the message events it registered for.
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}

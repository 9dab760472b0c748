// Stand-in for the Easemob chat SDK: the callback of an asynchronous call that returns a value.
package com.easemob;

public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int error, String errorMsg);
}

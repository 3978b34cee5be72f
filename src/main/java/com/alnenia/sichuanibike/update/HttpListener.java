/*
 * Callback pair for a typed response, with what telling requests apart.
 */
package com.alnenia.sichuanibike.update;

import com.yanzhenjie.nohttp.rest.Response;

public interface HttpListener<T> {
	void onSucceed(int what, Response<T> response);

	void onFailed(int what, Response<T> response);
}

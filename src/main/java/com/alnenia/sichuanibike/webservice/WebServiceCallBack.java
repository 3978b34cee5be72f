/*
 * Receives ToolSOAP results tagged with the caller's request name: success JSON or failure
 * message, then finish.
 */
package com.alnenia.sichuanibike.webservice;

/**
 * 调取webService后的回调接口
 *
 */

public interface WebServiceCallBack {

	void onSucced(String whichRequest,String json);

	void onFailure(String whichRequest,String error);

	void onFinish(String whichRequest);
}

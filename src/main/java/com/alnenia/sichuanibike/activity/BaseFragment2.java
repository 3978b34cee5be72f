/*
 * Abstract fragment base that gives subclasses a host-activity reference, a Gson instance, a
 * shared progress dialog and two request helpers whose results come back through overridable
 * hooks. Everything is set up in onAttach, with initDialog running before gson is created, so the
 * dialog exists before any view is built. View creation, mRootView and calling initView are left
 * to subclasses. httpRequest routes through XutilsHttp and xutilsHttpCallback, and
 * WebserviceRequest routes through ToolSOAP and mWebServiceCallBack; each adapter only forwards
 * its arguments to the matching empty hook here.
 */
package com.alnenia.sichuanibike.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.Gson;
import com.alnenia.sichuanibike.https.xutils.XutilsHttp;
import com.alnenia.sichuanibike.https.xutils.XutilsHttpCallback;
import com.alnenia.sichuanibike.view.GifProgressDialog;
import com.alnenia.sichuanibike.webservice.ToolSOAP;
import com.alnenia.sichuanibike.webservice.WebServiceCallBack;

import java.util.LinkedHashMap;

public abstract class BaseFragment2 extends Fragment {
	private AlertDialog.Builder builderNOMoney;
	protected FragmentActivity mActivity;
	protected View mRootView;
	public Gson gson;//TODO 使用Gson解析Json
	public LinkedHashMap<String, Object> reqMap;//TODO 网络请求参数:使用linkedhashmap的原因，有序
	public GifProgressDialog dialog;
	/**
	 * Creates the dialog hidden; the back key cancels it but a touch outside does not. Because it
	 * is called from onAttach, it runs again and replaces the dialog each time the fragment is
	 * attached.
	 */
	public void initDialog() {//TODO 弹窗初始化而已
		dialog = new GifProgressDialog(getActivity());
		dialog.hide();
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
	}
	@Override
	public void onAttach(Context context) {//TODO 在view还没被解析之前
		super.onAttach(context);
		mActivity = getActivity();

		initDialog();
		gson = new Gson();
	}
	protected void initView() {//TODO 布局中控件的初始化
	}

	/************网络请求回调start*****************/
	public  void onSuccess(String result, String whereRequest) {}//TODO 成功执行回调
	public   void onError(String errorMsg, boolean errorToast, String whereRequest){}//TODO 网请后端生成的错误信息的回调
	public void onCancelled(String errorMsg, String whereRequest) {}//TODO 网请请求被取消的回调
	public void onFinish(String errorMsg, String whereRequest) {}//TODO 网请请求完成的回调，包括了出现错误的回调
	/**
	 * Field initializer, so it exists as soon as the fragment is constructed and before onAttach;
	 * it calls the outer hooks, which subclasses override.
	 */
	public XutilsHttpCallback xutilsHttpCallback = new XutilsHttpCallback() {//TODO 网络请求回调

		@Override
		public void onSuccessXutil(String result, String whereRequest) {//TODO 将回调中的参数返回给本类的onSuccess()方法
			onSuccess(result, whereRequest);
		}
		@Override
		public void onErrorXutil(String errorMsg,boolean errorToast, String whereRequest) {//TODO 将网络请求中的状态的相关信息值返回给本类的onError()方法

			onError(errorMsg, errorToast, whereRequest);
		}
		@Override
		public void onCancelledXutil(String errorMsg, String whereRequest) {//TODO 将网络请求中的状态的相关信息值返回给本类的onCancelled()方法
			onCancelled(errorMsg, whereRequest);
		}
		@Override
		public void onFinishXutil(String errorMsg, String whereRequest) {//TODO 将网络请求中的状态的相关信息值返回给本类的onFinish()方法
			onFinish(errorMsg, whereRequest);
		}
	};
	/**
	 * The reqMap parameter shadows the field, so only the argument is sent; the dialog handed over
	 * is the one made in onAttach.
	 */
	public void httpRequest(final String whichRequest,//请求名称，用来区分不同的请求
							String url,//请求地址
							LinkedHashMap<String, Object> reqMap,//请求参数
							final boolean onErrorToast,//提示错误信息
							boolean dismissDialogOnError,//请求出错隐藏进度条
							final boolean dismissDialogOnFinish) {//请求完成隐藏进度条

		XutilsHttp.httpRequest(whichRequest,url, reqMap, xutilsHttpCallback, onErrorToast, dismissDialogOnError, dismissDialogOnFinish,dialog);//TODO XutilsHttpCallback回调
	}
	/************网络请求回调end*****************/


	/************webservice 请求回调*****************/
	public void onSucceed(String whichRequest, String result) { }//TODO 成功执行回调
	public void onFailed(String whichRequest, String result) {}//TODO 网请后端生成的错误信息的回调
	public void onComplete(String whichRequest) { }//TODO 网请请求完成的回调

	/**
	 * The webservice hooks use different names from the HTTP ones.
	 */
	public WebServiceCallBack mWebServiceCallBack = new WebServiceCallBack() {//TODO WebService请求回调
		@Override
		public void onSucced(String whichRequest, String result) {//TODO 成功执行回调

			onSucceed(whichRequest, result);
		}

		@Override
		public void onFailure(String whichRequest, String result) {//TODO 网请后端生成的错误信息的回调

			onFailed(whichRequest, result);
		}

		@Override
		public void onFinish(String whichRequest) {//TODO 网请请求完成的回调
			onComplete(whichRequest);
		}
	};

	public void WebserviceRequest(String whichRequest, //请求名称，用来区分不同的请求

								  String endPoint,//请求地址

								  String OPERATION_NAME,//请求名称

								  LinkedHashMap<String, Object> para,//请求参数

								  boolean dismissDialogOnSucceed,//请求成功隐藏进度条

								  boolean dismissDialogOnError,//请求出错隐藏进度条

								  boolean onErrorToast) {//提示错误信息

		// The flags are passed in the order success-dismiss, error-dismiss, then toast, unlike
		// httpRequest, where the toast flag comes first.
		ToolSOAP.callService(whichRequest, endPoint, OPERATION_NAME, para, mWebServiceCallBack, dismissDialogOnSucceed, dismissDialogOnError, onErrorToast, dialog);//TODO mWebServiceCallBack回调
	}
 /*************webservice 请求回调*****************/
}

/*
 * Shows the user's own invite code, lets them share an invite link through a bottom popup, and
 * submits a friend's invite code. On creation it sends the "getMyYqm" request. A successful reply
 * fills the share title, text, picture and link fields and sets hasGetYQM, which decides whether
 * the share button opens the popup or fetches again. Each popup entry passes those stored fields
 * to TLJUtils.toShare for one platform, or copies the link. Typing a code and pressing get_Bt
 * sends "postOthersYQM", and a success status closes the screen. Replies return through onSuccess
 * and onError, keyed by the tag string given to httpRequest.
 */
package com.alnenia.sichuanibike.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alnenia.sichuanibike.bean.InviteReBean;
import com.alnenia.sichuanibike.bean.PostYQMBean;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 邀请好友
 */
public class InviteFrendAct extends BaseActivity implements
		PlatformActionListener {
	private View contentview;
	private boolean hasGetYQM;// 获取邀请码成功
	private boolean yesornoshow;// 获取成功后是否直接显示分享layout
	private String EFID = "";// menberID
	private String mobile = "";// 手机号
	// YaoQM
	private TextView myyqm_Tv;
	private Button fengxiang_Bt;
	private Button get_Bt;
	private EditText otheryqm_Et;
	// 分享的内容
	private String url = "";
	private String title = "";
	private String picurl = "";
	private String context = "";
	// 邀请码bean
	private InviteReBean inviteReBean;
	private PostYQMBean postYQMBean;
	private PopupWindow pop = null;
	private RelativeLayout pophelp_parent;
	private LinearLayout Ll2;
	private TextView wxhy_Tv;
	private TextView pyq_Tv;
	private TextView qqhy_Tv;
	private TextView qqkj_Tv;
	private TextView xlwb_Tv;
	private TextView fzlj_Tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout goes into the inherited mainLayout rather than through setContentView;
		// contentview is also the anchor showFengxiangLayout uses to place the popup.
		contentview = View.inflate(this, R.layout.yqhy, null);
		mainLayout.addView(contentview, params);
		// ShareSDK is initialised here, before any share entry in the popup can be tapped.
		ShareSDK.initSDK(this);
		initThisView();
	}

	private void initThisView() {
		setLeftImage(R.drawable.back2);
		setTitleText(getString(R.string.yqhy));
		// EFID and mobile come from the launching intent under these keys, and getStringExtra
		// gives null when an extra is absent.
		EFID = getIntent().getStringExtra("strEFID");
		mobile = getIntent().getStringExtra("mobile");
		myyqm_Tv = (TextView) findViewById(R.id.myyqm_Tv);
		fengxiang_Bt = (Button) findViewById(R.id.fengxiang_Bt);
		fengxiang_Bt.setOnClickListener(this);
		get_Bt = (Button) findViewById(R.id.get_Bt);
		get_Bt.setOnClickListener(this);
		otheryqm_Et = (EditText) findViewById(R.id.otheryqm_Et);
		otheryqm_Et.setOnClickListener(this);
		// pop
		pop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(
				R.layout.popupwindow_invitefrend, null);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// With a background drawable set, focusable and outside-touchable let a touch outside the
		// popup or the back key dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		pophelp_parent = (RelativeLayout) view
				.findViewById(R.id.pophelp_parent);
		pophelp_parent.setOnClickListener(this);
		// Ll2 is the panel inside the popup that slides in; showFengxiangLayout starts its
		// animation, and each dismiss path in onClick clears it again.
		Ll2 = (LinearLayout) view.findViewById(R.id.Ll2);
		wxhy_Tv = (TextView) view.findViewById(R.id.wxhy_Tv);
		wxhy_Tv.setOnClickListener(this);
		pyq_Tv = (TextView) view.findViewById(R.id.pyq_Tv);
		pyq_Tv.setOnClickListener(this);
		qqhy_Tv = (TextView) view.findViewById(R.id.qqhy_Tv);
		qqhy_Tv.setOnClickListener(this);
		qqkj_Tv = (TextView) view.findViewById(R.id.qqkj_Tv);
		qqkj_Tv.setOnClickListener(this);
		xlwb_Tv = (TextView) view.findViewById(R.id.xlwb_Tv);
		xlwb_Tv.setOnClickListener(this);
		fzlj_Tv = (TextView) view.findViewById(R.id.fzlj_Tv);
		fzlj_Tv.setOnClickListener(this);
		// The code is fetched as soon as the views exist, so a later tap on the share button can
		// open the popup without another request.
		getMyYqm();
	}

	/**
	 * 获取自己的邀请码
	 */
	private void getMyYqm() {
		// The map is empty, and reqMap is an inherited field that is replaced on every request.
		reqMap = new LinkedHashMap<String, Object>();
		httpRequest("getMyYqm",
				"http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxcoupon/fun_Coupon_InviteCode",
				reqMap, true, true, true);
	}

	/**
	 * 提交别人的邀请码
	 */
	private void postOthersYQM() {
		dialog.show();
		reqMap = new LinkedHashMap<String, Object>();
		// The code is trimmed and then every space is removed, so " AB 12 " is sent as "AB12".
		reqMap.put("code", otheryqm_Et.getText().toString().trim()
				.replaceAll(" ", ""));
		httpRequest("postOthersYQM",
				"http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxcoupon/receiveCodeRec",
				reqMap, true, true, true);
	}

	@Override
	public void onSuccess(final String result, String whereRequest) {
		// whereRequest is the tag passed as the first argument to httpRequest, and it picks which
		// reply handler runs.
		switch (whereRequest) {
		case "getMyYqm":
			inviteReBean = gson.fromJson(result, InviteReBean.class);
			// Status code "0" means success; only then are the share fields filled and hasGetYQM
			// set.
			if ("0".equals(inviteReBean.getStatecode())) {
				myyqm_Tv.setText(inviteReBean.getData().getCode());
				url = inviteReBean.getData().getUrl();
				title = inviteReBean.getData().getTitle();
				picurl = inviteReBean.getData().getPicurl();
				context = inviteReBean.getData().getContext();
				hasGetYQM = true;
				// yesornoshow decides whether this reply is shown to the user: on success it opens
				// the popup, and on failure it toasts the server message; when it is false, both
				// stay silent.
				if (yesornoshow) {
					showFengxiangLayout();
				}
			} else {
				if (yesornoshow) {
					Toast.makeText(InviteFrendAct.this,
							inviteReBean.getStatemsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		case "postOthersYQM":
			postYQMBean = gson.fromJson(result, PostYQMBean.class);
			// The server message is toasted whatever the status, and only status "0" closes the
			// screen.
			Toast.makeText(this, postYQMBean.getStatemsg(), Toast.LENGTH_SHORT)
					.show();
			if (postYQMBean.getStatecode().equals("0")) {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(String errorMsg, boolean onErrorToast,
			String whereRequest) {
		super.onError(errorMsg, onErrorToast, whereRequest);
		switch (whereRequest) {
		case "getMyYqm":
			// A failed fetch leaves hasGetYQM false, so the share button requests the code again.
			hasGetYQM = false;
			Ll2.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// pop分享
		case R.id.pophelp_parent:
			pop.dismiss();
			Ll2.clearAnimation();
			break;
		case R.id.wxhy_Tv:
			TLJUtils.toShare(InviteFrendAct.this, Wechat.NAME, title, context,
					picurl, url, pop);
			break;
		case R.id.pyq_Tv:
			TLJUtils.toShare(InviteFrendAct.this, WechatMoments.NAME, title,
					context, picurl, url, pop);
			break;
		case R.id.qqhy_Tv:
			TLJUtils.toShare(InviteFrendAct.this, QQ.NAME, title, context,
					picurl, url, pop);
			break;
		case R.id.qqkj_Tv:
			TLJUtils.toShare(InviteFrendAct.this, QZone.NAME, title, context,
					picurl, url, pop);
			break;
		case R.id.xlwb_Tv:
			TLJUtils.toShare(InviteFrendAct.this, SinaWeibo.NAME, title,
					context, picurl, url, pop);
			break;
		case R.id.fzlj_Tv:
			// The copy entry hands url to TLJUtils.copyString and closes the popup itself, while
			// the share entries pass pop to TLJUtils.toShare.
			TLJUtils.copyString(InviteFrendAct.this, url);
			Toast.makeText(InviteFrendAct.this, getString(R.string.fzfxljcg),
					Toast.LENGTH_SHORT).show();
			pop.dismiss();
			Ll2.clearAnimation();
			break;
		// 点击分享
		case R.id.fengxiang_Bt:
			// Before the code arrives, a tap only fetches it again; the popup then opens from
			// onSuccess only when yesornoshow is set.
			if (hasGetYQM) {
				showFengxiangLayout();
			} else {
				getMyYqm();
			}
			break;
		// 输入邀请码
		case R.id.get_Bt:
			// Input made only of whitespace counts as empty and is rejected with a toast before
			// any request is sent.
			if (otheryqm_Et.getText().toString().trim().equals("")) {
				Toast.makeText(this, getString(R.string.qsrhydyqm),
						Toast.LENGTH_SHORT).show();
				break;
			}
			postOthersYQM();
			break;
		default:
			break;
		}
	}

	// 显示分享layout
	private void showFengxiangLayout() {
		// The slide-in animation starts on Ll2 just before the popup is shown at the bottom of
		// contentview.
		Ll2.startAnimation(AnimationUtils.loadAnimation(InviteFrendAct.this,
				R.anim.activity_translate_in));
		pop.showAtLocation(contentview, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * These PlatformActionListener callbacks do nothing, so a share's completion, failure or
	 * cancel leaves the screen unchanged.
	 */
	@Override
	public void onComplete(Platform platform, int i,
			HashMap<String, Object> hashMap) {

	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {

	}

	@Override
	public void onCancel(Platform platform, int i) {

	}
}

/*
 * Shown after a bike is returned. The ride summary (time, actual and pre-discount fee, deduction,
 * credit score) comes from Intent extras and is written into the layout. From here the user can
 * rate the ride, pick tags, submit a comment, share it, open a red packet or play a scratch card.
 * Each action posts a request through the inherited httpRequest with a tag, and onSuccess
 * dispatches the reply on that tag. commentState drives the bottom button: at 0 it submits the
 * comment, and a "0" reply moves it to 1, after which the same button opens the share popup. The
 * scratch-card completion callback reads guaGuaLeBean, which only a "guaguale" reply sets.
 */
package com.alnenia.sichuanibike.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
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

import com.bumptech.glide.Glide;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.BaseBeanJava;
import com.alnenia.sichuanibike.bean.GuaGuaLeBean;
import com.alnenia.sichuanibike.bean.RedPackgeReBean;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.utils.ErrorUtils;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.view.AnFQNumEditText;
import com.alnenia.sichuanibike.view.GuaGuaLe;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

//还车成功评论界面(对本次的行车进行评价、提交、分享)
public class HuanCheOkCommentAct extends BaseActivity implements PlatformActionListener {
    private View contentview;
    private Button tijiaopingjia_Bt, ljgj_Bt, ljfx_Bt, back_button;
    private TextView wxhy_Tv, pyq_Tv, qqhy_Tv, qqkj_Tv, xlwb_Tv, fzlj_Tv, myyun_Tv, wherekaquan_Tv, amount_Tv, over_Tv;
    private String[] mVals_Select_Str;
    private Integer[] mVals_Select;
    private List<Integer> judgename;
    private PopupWindow pop = null;
    private LinearLayout Ll2, Llbase_LL;
    private AnFQNumEditText content_Et;
    private TagFlowLayout mFlowLayout;
    private TextView payamount_Tv, totlefee_Tv, dikou_Tv, totletime_Tv, score_Tv, amountyhq_Tv;//amountyhq_Tv计算过优惠后的优惠券面额
    private String[] mVals_All_All;
    private RatingBar ratingBar;
    /**
     * 0 means the comment is not yet accepted and 1 means it was accepted, which turns the submit
     * button into a share button; only a "0" reply to "comment" changes it.
     */
    private int commentState = 0;
    private RelativeLayout yhq_Rl, zlj_Rl;//优惠券父布局,最近记录布局
    private String payamount, strscore, totlefee, ppoint, ticketamount, bikeno, efid, Packet, redMinutes;
    private String strorderno, strTotletime = "", amount;
    private String fxTitle, fxImagUrl, fxContent, fxUrl;
    private GuaGuaLeBean guaGuaLeBean;
    private LinearLayout guagua_Ll; //刮刮乐布局
    private GuaGuaLe guaguaLeView;//刮刮乐View
    private boolean receiveMsg = false;//标记，只有在没有收奖之前，才去请求网络要生成优惠券
    private RedPackgeReBean redPackgeReBean;
    private LinearLayout line_red;
    private RelativeLayout relative_red;
    private TextView text_myred;
    private ImageView img_chai, imgaaa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup sits in one try block. Any exception, such as Double.parseDouble on a missing
        // or non-numeric strTotletime, skips the remaining steps and is only reported through
        // ErrorUtils.errorPost.
        try {
            super.onCreate(savedInstanceState);
            contentview = View.inflate(this, R.layout.huancheokcomment2, null);
            this.mainLayout.addView(this.contentview, this.params);
            ShareSDK.initSDK(this);
            // initView must come first because it reads strTotletime and binds yhq_Rl,
            // amountyhq_Tv, guagua_Ll and Llbase_LL, all of which are used below.
            initView();
            //获取红包结束时间
            redMinutes = getIntent().getStringExtra("redMinutes");
            if(TextUtils.isEmpty(redMinutes)){
                // Falls back to "10" when the extra is absent or empty.
                redMinutes = "10";
            }

            line_red = (LinearLayout) findViewById(R.id.line_red);
            img_chai = (ImageView) findViewById(R.id.img_chai);
            relative_red = (RelativeLayout) findViewById(R.id.relative_red);
            text_myred = (TextView) findViewById(R.id.text_myred);
            img_chai.setOnClickListener(this);
            text_myred.setOnClickListener(this);
            // With a non-empty coupon extra, the coupon row is shown and the scratch card keeps
            // its layout visibility; for example, coupon "5" gives the gxnhd text, then "5", then
            // the yuan and coupons strings.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("coupon"))) {
                this.amountyhq_Tv.setText(this.getString(R.string.gxnhd) + getIntent().getStringExtra("coupon") + this.getString(R.string.yuan) + this.getString(R.string.coupons));
                yhq_Rl.setVisibility(View.VISIBLE);
            } else {
                // Without a coupon, the red-packet row is hidden and the ride time in minutes
                // decides the rest: "3" or "3.5" shows the scratch card, while "2.9" leaves it
                // hidden and turns the base layout white instead.
                line_red.setVisibility(View.GONE);
                //骑行时间不少于3分钟时显示刮刮乐
                if (Double.parseDouble(strTotletime) >= 3) {
                    guagua_Ll.setVisibility(View.VISIBLE);
                } else {
                    Llbase_LL.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
            // Clears the "ble" preference through ShareService, but only when setup got this far
            // without an exception.
            new ShareService(this).clearSharePreference("ble");
        } catch (Exception e) {
            ErrorUtils.errorPost(e.toString());
        }
    }

    private void initView() throws Exception {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.huanche_5));
        guaguaLeView = (GuaGuaLe) findViewById(R.id.guaguale);
        strTotletime = getIntent().getStringExtra("strTotletime");//行车时间
        TLJUtils.i("555", "骑行时间" + strTotletime + "分钟");
        ppoint = getIntent().getStringExtra("ppoint");
        efid = getIntent().getStringExtra("efid");
        payamount = getIntent().getStringExtra("payamount");//实收费用
        TLJUtils.i("555", "实际花费" + payamount);
        strorderno = getIntent().getStringExtra("strorderno");//本次订单号
        strscore = getIntent().getStringExtra("strscore");//信用积分
        totlefee = getIntent().getStringExtra("totlefee");
        TLJUtils.i("111", "totlefee:" + totlefee);
        ticketamount = getIntent().getStringExtra("ticketamount");
        bikeno = getIntent().getStringExtra("bikeno");
        Packet = getIntent().getStringExtra("getPacket");

        // Cuts the credit score at the first dot, so "85.0" shows as "85"; a null score extra
        // throws here and ends setup through the catch in onCreate.
        if (strscore.contains(".")) {
            strscore = strscore.split("\\.")[0];
        }

        yhq_Rl = (RelativeLayout) findViewById(R.id.yhq_Rl);

        payamount_Tv = (TextView) findViewById(R.id.payamount_Tv);//实际使用
        payamount_Tv.setText(payamount + "");

        totlefee_Tv = (TextView) findViewById(R.id.totlefee_Tv);//优惠之前的费用
        totlefee_Tv.setText(totlefee);
        TLJUtils.i("555", "总费用" + totlefee);

        dikou_Tv = (TextView) findViewById(R.id.dikou_Tv);
        dikou_Tv.setText(ticketamount);

        totletime_Tv = (TextView) findViewById(R.id.totletime_Tv);
        totletime_Tv.setText(this.strTotletime + this.getString(R.string.infowindow_tv6));

        score_Tv = (TextView) findViewById(R.id.score_Tv);
        score_Tv.setText(strscore);

        zlj_Rl = (RelativeLayout) findViewById(R.id.zlj_Rl);
        amountyhq_Tv = (TextView) findViewById(R.id.amountyhq_Tv);

        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        content_Et = (AnFQNumEditText) findViewById(R.id.stationDes);
        // The custom input is configured by chained setters and finished with show(); the trimmed
        // text of its inner EditText is what commitComment sends as "content".
        content_Et.setEtHint(getString(R.string.saytous)).setEtMinHeight(300).setLength(100).setType("Percentage").setLineColor("#29b2bb").show();
        tijiaopingjia_Bt = (Button) findViewById(R.id.tijiaopingjia_Bt);
        back_button = (Button) findViewById(R.id.back_button);

        // These two buttons are wired only when the layout contains them.
        if (tijiaopingjia_Bt != null) {//提交分享
            tijiaopingjia_Bt.setOnClickListener(this);
        }
        if (back_button != null) {
            back_button.setOnClickListener(this);
        }

        //提交分享
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.popupwindow_invitefrend, null);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with setOutsideTouchable, lets a touch outside the
        // focusable popup close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        // The share targets are looked up in the popup's own view because they live in
        // popupwindow_invitefrend; their clicks still reach this activity's onClick.
        Ll2 = (LinearLayout) view.findViewById(R.id.Ll2);
        wxhy_Tv = (TextView) view.findViewById(R.id.wxhy_Tv);//微信好友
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
        over_Tv = (TextView) findViewById(R.id.over_Tv);
        // Only a String extra equal to "false" matches; the notice then names the outUnit
        // multiplier, so outUnit "2" reads as a 2x charge.
        if ("false".equals(getIntent().getExtras().get("rail"))) {
            over_Tv.setText("您在规定区域外还车，将以" + getIntent().getStringExtra("outUnit") + "倍计费");
            over_Tv.setVisibility(View.VISIBLE);
        }

        //刮刮乐的布局
        imgaaa = (ImageView) findViewById(R.id.imgaaa);
        myyun_Tv = (TextView) findViewById(R.id.myyun_Tv);
        amount_Tv = (TextView) findViewById(R.id.amount_Tv);

        ljgj_Bt = (Button) findViewById(R.id.ljgj_Bt);
        ljgj_Bt.setOnClickListener(this);

        ljfx_Bt = (Button) findViewById(R.id.ljfx_Bt);
        ljfx_Bt.setOnClickListener(this);

        wherekaquan_Tv = (TextView) findViewById(R.id.wherekaquan_Tv);

        // Runs when the scratch view reports completion; it reads guaGuaLeBean, which only a
        // successful "guaguale" reply fills.
        guaguaLeView.setmOnCompleteListener(new GuaGuaLe.OnCompleteListener() {
            @Override
            public void complete() {
                //刮刮乐刮完后，再向服务器收发奖，并且只能运行一次
                if (!receiveMsg) {
                    // Set before the type check, so a finished card is handled at most once even
                    // when its type is not "1".
                    receiveMsg = true;
                    // Only type "1" reveals the amount, the where-to-find text and the share
                    // button, and claims the prize through receiveSCard.
                    if ("1".equals(guaGuaLeBean.getData().getType())) {
                        amount_Tv.setVisibility(View.VISIBLE);
                        wherekaquan_Tv.setVisibility(View.VISIBLE);
                        ljfx_Bt.setVisibility(View.VISIBLE);
                        receiveSCard();
                    }
                }
            }
        });

        // Bound last in initView, so onCreate can use them only after initView returns.
        guagua_Ll = (LinearLayout) findViewById(R.id.guagua_Ll);
        Llbase_LL = (LinearLayout) findViewById(R.id.Llbase_LL);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick gets every click first; this switch then handles this screen's
        // ids.
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {

            case R.id.tijiaopingjia_Bt://提交评价,评论区三个状态,0未选，则提交，  1已选则分享，  2都不是


                TLJUtils.hideSoftKeyboard(this, content_Et.getEditText());
                if (commentState == 0) {
                    TLJUtils.i("333", "按钮0，去提交");

                    // The selected tag indexes are copied into judgename in the Set's iteration
                    // order, and that becomes the tag order in the request.
                    Set<Integer> selectedList = mFlowLayout.getSelectedList();//选择的标签的下标集合

                    Iterator<Integer> iterator = selectedList.iterator();
                    judgename = new ArrayList<>();

                    while (iterator.hasNext()) {
                        judgename.add(iterator.next());
                    }
                    commitComment();

                } else if (commentState == 1) {
                    TLJUtils.i("333", "按钮1，去分享");
                    Ll2.startAnimation(AnimationUtils.loadAnimation(HuanCheOkCommentAct.this, R.anim.activity_translate_in));
                    pop.showAtLocation(contentview, Gravity.BOTTOM, 0, 0);
                } else {
                    TLJUtils.i("333", "按钮非0非1");
                }
                break;
            case R.id.back_button:

              finish();
                break;
            case R.id.img_chai://拆红包
                // The reply decides the next screen: OpenRedPackageActivity on success,
                // RemindRedPackageActivity otherwise.
                getRedPackage();
                break;
            case R.id.text_myred:
                intent = new Intent();
                intent.setClass(this, RedPackageDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.ljgj_Bt:
                // Requests a scratch card for the current area, using the adcode and coordinates
                // held in Constant, with the dialog shown while it runs.
                dialog.show();
                reqMap = new LinkedHashMap<String, Object>();
                reqMap.put("adcode", Constant.adCode);
                reqMap.put("rentLat", Constant.lat);
                reqMap.put("rentLong", Constant.lng);
                httpRequest("guaguale", "http://bike.example/imtapi/Service.asmxcoupon/scratchCard", reqMap, true, true, true);
                break;

            case R.id.ljfx_Bt:
                // Opens the same popup as the submit button in its share state; this button only
                // becomes visible after a type "1" card is finished.
                Ll2.startAnimation(AnimationUtils.loadAnimation(HuanCheOkCommentAct.this, R.anim.activity_translate_in));
                pop.showAtLocation(contentview, Gravity.BOTTOM, 0, 0);
                break;

// 分享弹出框
            case R.id.wxhy_Tv:
                // Each target passes fxTitle, fxContent, fxImagUrl and fxUrl, which a successful
                // "guaguale" reply sets; before that reply they are still null.
                TLJUtils.toShare(this, Wechat.NAME, fxTitle, fxContent, fxImagUrl, fxUrl, pop);
                break;
            case R.id.pyq_Tv:
                TLJUtils.toShare(this, WechatMoments.NAME, fxTitle, fxContent, fxImagUrl, fxUrl, pop);
                break;
            case R.id.qqhy_Tv:
                TLJUtils.toShare(this, QQ.NAME, fxTitle, fxContent, fxImagUrl, fxUrl, pop);
                break;
            case R.id.qqkj_Tv:
                TLJUtils.toShare(this, QZone.NAME, fxTitle, fxContent, fxImagUrl, fxUrl, pop);
                break;
            case R.id.xlwb_Tv:
                TLJUtils.toShare(this, SinaWeibo.NAME, fxTitle, fxContent, fxImagUrl, fxUrl, pop);
                break;
            case R.id.fzlj_Tv:

                try {
                    ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies fxUrl to the clipboard; any failure is only printed, and the popup is
                    // closed either way.
                    copy.setText(fxUrl);
                    Toast.makeText(this, getString(R.string.fzcg), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pop.dismiss();
                // Clears the slide-in animation started on Ll2 when the popup was opened.
                Ll2.clearAnimation();

                break;

        }

    }

    @Override
    public void onSuccess(String result, String whereRequest) {//接口请求成功后的数据
         // Replies are dispatched on the tag given to httpRequest; a "receiveSCard" reply is
         // accepted but not read.
         switch (whereRequest) {
            case "guaguale":
                guaGuaLeBean = gson.fromJson(result, GuaGuaLeBean.class);
                if (guaGuaLeBean.getStatecode().equals("0")) {
                    // Scratching is enabled, and the fetch button and its hint are hidden so no
                    // second card is requested. The amount text is filled now but becomes visible
                    // only on completion.
                    guaguaLeView.setCanGua(true);
                    myyun_Tv.setVisibility(View.GONE);
                    ljgj_Bt.setVisibility(View.GONE);

                    // An empty bgpic keeps the layout's own image; a non-empty one is loaded into
                    // imgaaa with Glide.
                    if (!guaGuaLeBean.getData().getBgpic().equals("")) {
                        Glide.with(this).load(guaGuaLeBean.getData().getBgpic()).fitCenter().into(imgaaa);
                    }
                    fxTitle = guaGuaLeBean.getData().getTitle();
                    fxContent = guaGuaLeBean.getData().getContext();
                    fxUrl = guaGuaLeBean.getData().getUrl();
                    fxImagUrl = guaGuaLeBean.getData().getPicurl();
                    amount_Tv.setText(guaGuaLeBean.getData().getAmount() + getString(R.string.yuan));
                } else {
                    if ("".equals(guaGuaLeBean.getStatemsg()) || guaGuaLeBean.getStatemsg() == null) {
                        //如果没有错误信息，则返回一段默认信息
                        Toast.makeText(this, "服务器异常，请再试一次", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, guaGuaLeBean.getStatemsg(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case "getRedPackage":
                redPackgeReBean = gson.fromJson(result, RedPackgeReBean.class);
                if (redPackgeReBean.getStatecode().equals("0")) {
                    // The amount, efid and the packet's icon, url, title and context are handed to
                    // OpenRedPackageActivity, and the red-packet rows are made visible afterwards.
                    amount = redPackgeReBean.getData().getAmount();

                    //跳转到打开红包界面
                    Intent intent = new Intent();
                    intent.putExtra("amount", amount);
                    intent.putExtra("efid", efid);
                    intent.putExtra("icon", redPackgeReBean.getData().getIcon());
                    intent.putExtra("url", redPackgeReBean.getData().getUrl());
                    intent.putExtra("title", redPackgeReBean.getData().getTitle());
                    intent.putExtra("context", redPackgeReBean.getData().getContext());
                    intent.setClass(this, OpenRedPackageActivity.class);
                    startActivity(intent);
                    line_red.setVisibility(View.VISIBLE);
                    relative_red.setVisibility(View.VISIBLE);
                } else {
                    // A refusal shows the server message, then opens RemindRedPackageActivity with
                    // the ride time and ppoint so it can explain why.
                    Toast.makeText(getmContext(), redPackgeReBean.getStatemsg(), Toast.LENGTH_SHORT).show();
                    //没有红包时说明原因
                    Intent remind = new Intent(this, RemindRedPackageActivity.class);
                    remind.putExtra("strTotletime", strTotletime);
                    remind.putExtra("ppoint", ppoint);
                    startActivity(remind);
                }
                break;
            case "receiveSCard":

                break;
            case "comment":
                BaseBeanJava commentBean = gson.fromJson(result, BaseBeanJava.class);
                // The server message is toasted for every reply. Only code "0" switches the button
                // to sharing; otherwise commentState stays 0 and the user can submit again.
                Toast.makeText(this, commentBean.getStatemsg(), Toast.LENGTH_SHORT).show();
                if ("0".equals(commentBean.getStatecode())) {//评价完成，按钮改为分享
                    commentState = 1;
                    tijiaopingjia_Bt.setText(R.string.share_ride);
                }
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A successful share closes this screen, while errors and cancels only toast and keep it
        // open.
        TLJUtils.i("333", "WXonComplete");
        Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
        TLJUtils.i("333", "WXonError");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
        TLJUtils.i("333", "WXonCancel");
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy, each of the scratch view's three bitmaps is recycled and its
        // field set to null, so the null checks skip it on any later pass.
        super.onDestroy();
        //释放图片资源
        if (guaguaLeView.bitmapActionUp != null) {
            guaguaLeView.bitmapActionUp.recycle();
            guaguaLeView.bitmapActionUp = null;
        }
        if (guaguaLeView.mLayerBimtap != null) {
            guaguaLeView.mLayerBimtap.recycle();
            guaguaLeView.mLayerBimtap = null;
        }
        if (guaguaLeView.mBitmap != null) {
            guaguaLeView.mBitmap.recycle();
            guaguaLeView.mBitmap = null;
        }
    }

    private void getRedPackage(){
        reqMap = new LinkedHashMap<>();
        reqMap.put("bikeNo",bikeno);
        // The city code comes from the saved "logincitycode" preference, while the bike and order
        // numbers come from the intent extras.
        reqMap.put("cityCode", TLJUtils.getSpString("logincitycode"));
        reqMap.put("orderNo",strorderno);
        httpRequest("getRedPackage", "http://bike.example/imtapi/Service.asmxuser/openRedPacket", reqMap, true, true, true);
    }

    //提交评价：星级、所选标签和评价内容
    private void commitComment() {
        StringBuilder tags = new StringBuilder();
        // Joins the texts of the selected tag views with commas: indexes {0, 2} over tags "A",
        // "B", "C" give "A,C", and no selection sends an empty string.
        for (Integer i : judgename) {
            tags.append(tags.length() > 0 ? "," : "").append(((TextView) mFlowLayout.getChildAt(i)).getText());
        }
        reqMap = new LinkedHashMap<>();
        reqMap.put("orderNo", strorderno);
        // The rating is cast to int, so 3.5 stars is sent as "3".
        reqMap.put("star", (int) ratingBar.getRating() + "");
        reqMap.put("tags", tags.toString());
        reqMap.put("content", content_Et.getEditText().getText().toString().trim());
        httpRequest("comment", "http://bike.example/imtapi/Service.asmxuser/fun_AddComment", reqMap, true, true, true);
    }

    //收发奖
    private void receiveSCard() {
        // Sends an empty map, and onSuccess does not read the "receiveSCard" reply.
        reqMap = new LinkedHashMap<String, Object>();
        httpRequest("receiveSCard", "http://bike.example/imtapi/Service.asmxcoupon/receiveSCard", reqMap, true, true, true);
    }
}

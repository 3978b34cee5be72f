/*
 * Shows the user's credit score, taken as a numeric string from the "score" extra. It animates the
 * round indicator and picks one of five score bands, and that band index selects a matching color,
 * hint text and background from three parallel arrays and tints the title bar and status bar. It
 * also builds twelve year-month strings for the recent months, requests the latest credit record
 * and fills its name, time and score into the header. Taps open either the rules page or the
 * record list, which is given type "0" or "1" with a matching title.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.NowXinYongRecoredReBean;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.view.RoundIndicatorView;

import java.util.Calendar;
import java.util.LinkedHashMap;

public class MyXinYongActivity extends BaseActivity {
    private RoundIndicatorView roundIndicatorView;
    private View contentview;
    private RelativeLayout bg;
    private TextView tishi;
    /**
     * colors, texts and imgs are indexed together by the band from initColor (0 to 4), so all
     * three must keep five entries in the same order.
     */
    private int[] colors = new int[]{0xffe9371a, 0xfffb6b00, 0xff45b600, 0xff37b5b4, 0xff0553b9};
    private int[] texts = new int[]{R.string.yinyong_tishi_060, R.string.xinyong_tishi_60100, R.string.xinyong_tishi_100200, R.string.xinyong_tishi_200400, R.string.xinyong_tishi_400500};
    private int[] imgs = new int[]{R.mipmap.bj_xinyong_060, R.mipmap.bj_xinyong_60100, R.mipmap.bj_xinyong_100200, R.mipmap.bj_xinyong_200400, R.mipmap.bj_xinyong_400500};
    private TextView search_more;
    private LinearLayout rule_ll,fumian;
    private TextView xy_title, xy_time, xy_score;
    /**
     * yearRolledBack ensures that getRiQi moves year back at most once while it walks back through
     * the months.
     */
    private int score, yearRolledBack = 0, month, year;
    //首先获得当前日期往前推12个月
    private String date[];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.myxinyong, null);
        mainLayout.addView(contentview, params);
        initThisView();
    }

    private void getCredit(){
        reqMap = new LinkedHashMap<>();
        httpRequest("getCredit", "http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxuser/getRecentlyRecord",reqMap,true,true,true);
    }

    private void initThisView() {
        setLeftImage( R.drawable.back);
        setTitleText(getString(R.string.my_xinyong));
        // Integer.parseInt throws a NumberFormatException if the "score" extra is missing or not a
        // plain integer.
        score = Integer.parseInt(getIntent().getStringExtra("score"));
        roundIndicatorView = (RoundIndicatorView) findViewById(R.id.roundIndicatorView);
        rule_ll = (LinearLayout) findViewById(R.id.rule_ll);
        rule_ll.setOnClickListener(this);
        tishi = (TextView) findViewById(R.id.tishi);
        bg = (RelativeLayout) findViewById(R.id.bg);
        xy_title = (TextView) findViewById(R.id.xy_title);
        xy_time = (TextView) findViewById(R.id.xy_time);
        xy_score = (TextView) findViewById(R.id.xy_score);
        search_more = (TextView) findViewById(R.id.search_more);
        fumian = (LinearLayout) findViewById(R.id.fumian);
        search_more.setOnClickListener(this);
        fumian.setOnClickListener(this);
        initColor();
        getRiQi();
        getCredit();
    }

    private void initColor() {

        roundIndicatorView.setCurrentNumAnim(score);
        // The bands are half-open: 0–59, 60–99, 100–199, 200–399, and everything else. For
        // example, 150 gives band 2. A score of 400 or more, and also a negative score, fails
        // every earlier test and lands in band 4.
        if (score >= 0 && score < 60) {
            setStatusBarAndTitleColor(0);
        } else if (60 <= score && score < 100) {
            setStatusBarAndTitleColor(1);
        } else if (100 <= score && score < 200) {
            setStatusBarAndTitleColor(2);
        } else if (200 <= score && score < 400){
            setStatusBarAndTitleColor(3);
        }else{
            setStatusBarAndTitleColor(4);
        }
    }

    private void setStatusBarAndTitleColor(int position) {
        appTopView.setBackgroundColor(colors[position]);
        tishi.setText(texts[position]);
        bg.setBackgroundResource(imgs[position]);
        // From Lollipop on, the status bar is painted in the band color, which needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. Older versions only set the translucent status flag.
        // Any exception here is logged and leaves the title bar and background already set.
        try {
            // 状态栏设置
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(colors[position]);
            } else {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                ViewGroup mContentView = (ViewGroup) window.getDecorView();
                View mStatusBarTintView = new View(window.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getRiQi() {
        String[] monthValue = getLast12Months();
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        date = new String[12];
        for (int i = 0; i < date.length; i++) {
            // monthValue[11 - i] walks from the current month backwards. The first month greater
            // than the current month means the walk has crossed into the previous year. For
            // example, with the current month 3 in year Y, entries 0–2 are Y03, Y02 and Y01, and
            // entry 3 becomes (Y-1)12. Each entry is the year followed by the two-digit month,
            // newest first.
            if (Integer.parseInt(monthValue[11 - i]) > month && 0 == yearRolledBack) {
                year--;
                yearRolledBack++;
            }
            date[i] = year + monthValue[11 - i];
        }
    }

    /**
     * 获取近12个月
     *
     * @return 近12个月的月份
     */
    public static String[] getLast12Months() {

        // Calendar is moved forward one month so that the first step back in the loop lands on the
        // current month. Results are stored from index 11 down to 0, so the array runs oldest to
        // newest. For example, if the current month is 2, index 11 is "02", index 10 is "01",
        // index 9 is "12" and index 0 is "03". Months below 10 get a leading zero.
        String[] last12Months = new String[12];

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 1); //要先+1,才能把本月的算进去

        for (int i = 0; i < 12; i++) {
            cal.add(Calendar.MONTH, -1); //逐次往前推1个月
            int month = cal.get(Calendar.MONTH) + 1;
            if (month < 10)
                last12Months[11 - i] = "0" + month;
            else
                last12Months[11 - i] = "" + month;
        }

        return last12Months;
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch; an id that matches no case leaves it unused and
        // starts nothing.
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_more:
                intent.setClass(this, XinYongRecordActivity.class);
                intent.putExtra("title", getString(R.string.xinyong_record));
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.rule_ll:
                intent.setClass(this, XinYongRuleActivity.class);
                startActivity(intent);
                break;
            case R.id.fumian:
                intent.setClass(this, XinYongRecordActivity.class);
                intent.putExtra("title", getString(R.string.fumian_record));
                intent.putExtra("type", "1");
                startActivity(intent);
        }


    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest){
            case "getCredit":
                NowXinYongRecoredReBean xinYongReBean = gson.fromJson(result,NowXinYongRecoredReBean.class);
                // On statecode "0", the header shows the latest credit record's name, time and
                // score. Otherwise the server message is shown as a long toast.
                if("0".equals(xinYongReBean.getStatecode())){
                    xy_title.setText(xinYongReBean.getData().getName());
                    xy_time.setText(xinYongReBean.getData().getAddTimeStr());
                    xy_score.setText(xinYongReBean.getData().getScore());
                }else{
                    TLJUtils.toastLong(xinYongReBean.getStatemsg());
                }
                break;

        }
    }

    @Override
    public void onFinish(String errorMsg, String whereRequest) {
        super.onFinish(errorMsg, whereRequest);
        switch (whereRequest){
            case "getCredit":


                break;

        }


    }
}

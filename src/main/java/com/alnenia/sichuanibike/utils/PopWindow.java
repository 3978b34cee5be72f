/*
 * Reusable PopupWindow that inflates popup_all. Its width is nine tenths of the screen and its
 * height wraps the content. A tap outside dismisses it, and it uses the shared background and
 * enter/exit animation.
 */
package com.alnenia.sichuanibike.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnenia.sichuanibike.activity.R;

/**
 * 通用PopWindow
 */
public class PopWindow extends PopupWindow{

    private TextView mCancle_tv;
    private Context mContext;
    public PopWindow(Context context){

        super(context);

        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_all, null, false);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Multiplying before dividing keeps integer precision: a 1080 px screen gives 1080*9/10 =
        // 972, while 9/10 alone would be 0.
        setWidth(CheckIsHasNavigationBar.getScreenWidth(mContext) * 9 / 10);

        //设置外部可点击
        setOutsideTouchable(true);
        //必须设置，否则点击外部popWindow不会消失
        setFocusable(true);

        //设置背景
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_background));
        //设置出入场动画
        setAnimationStyle(R.style.MyPopupWindow_anim_style);

        // The content view is set last, after size, touch, background and animation are
        // configured.
        setContentView(contentView);

    }
}

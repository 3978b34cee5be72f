/*
 * A compound input widget: a vertical LinearLayout holding an EditText, a 2px line and a counter
 * text built in code. The setters only store settings and return this for chaining, and show()
 * must be called last to apply them and start the counter. The counter then reads "typed/limit"
 * when the type is "Percentage" and the number of characters left for any other type.
 */
package com.alnenia.sichuanibike.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带字数统计的输入框：输入框、分隔线和字数（"Percentage" 显示 已输入/上限，否则显示剩余字数）
 */
public class AnFQNumEditText extends LinearLayout {

    public static final String PERCENTAGE = "Percentage";

    private EditText etContent;
    private View vLine;
    private TextView tvNum;
    /**
     * Used as the EditText minimum height in pixels, and only once show() applies it.
     */
    private int minHeight = 100;
    /**
     * Is both the input filter limit and the total shown by the counter, so the two stay in step.
     */
    private int length = 100;
    private String type = PERCENTAGE;
    private String lineColor = "#CCCCCC";

    public AnFQNumEditText(Context context) {
        this(context, null);
    }

    public AnFQNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        etContent = new EditText(context);
        etContent.setGravity(Gravity.TOP | Gravity.LEFT);
        etContent.setBackgroundColor(Color.TRANSPARENT);
        addView(etContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        vLine = new View(context);
        // Height 2 is in raw pixels.
        addView(vLine, new LayoutParams(LayoutParams.MATCH_PARENT, 2));
        tvNum = new TextView(context);
        tvNum.setGravity(Gravity.RIGHT);
        addView(tvNum, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The hint goes to the EditText at once, unlike the other setters, which wait for show().
     */
    public AnFQNumEditText setEtHint(String hint) {
        etContent.setHint(hint);
        return this;
    }

    public AnFQNumEditText setEtMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    public AnFQNumEditText setLength(int length) {
        this.length = length;
        return this;
    }

    public AnFQNumEditText setType(String type) {
        this.type = type;
        return this;
    }

    public AnFQNumEditText setLineColor(String lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public void show() {
        etContent.setMinHeight(minHeight);
        // LengthFilter rejects input beyond length characters, typed or pasted, so the remaining
        // count never drops below zero through input.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        vLine.setBackgroundColor(Color.parseColor(lineColor));
        // The watcher recounts after each edit, so the counter follows typing, deleting and
        // setText calls.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showNum(s.length());
            }
        });
        // Draws the counter once now so it is correct before the first edit, e.g. "0/100" with the
        // defaults.
        showNum(etContent.length());
    }

    private void showNum(int num) {
        // With a limit of 100 and 12 characters typed this shows "12/100" for "Percentage" and
        // "88" for any other type.
        tvNum.setText(PERCENTAGE.equals(type) ? num + "/" + length : String.valueOf(length - num));
    }

    public EditText getEditText() {
        return etContent;
    }

    public String getTextString() {
        return etContent.getText().toString();
    }
}

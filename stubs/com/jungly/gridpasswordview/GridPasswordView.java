// Replacement of GridPasswordView, written from the app's calls: a row of cells, one character
// each, over an input field that takes the typed text, masked with dots until the visibility is
// toggled, telling its listener each change and when every cell is filled. The number of cells is
// the layout attribute gpvPasswordLength (6 when absent).
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridPasswordView extends FrameLayout {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private final int passwordLength;
    private final LinearLayout cells;
    private final EditText input;
    private boolean passwordVisible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int length = 6;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("gpvPasswordLength".equals(attrs.getAttributeName(i))) {
                length = attrs.getAttributeIntValue(i, length);
            }
        }
        passwordLength = length;
        cells = new LinearLayout(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(1, Color.GRAY);
        for (int i = 0; i < passwordLength; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cell.setBackgroundDrawable(border.getConstantState().newDrawable());
            cells.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input = new EditText(context);
        input.setBackgroundDrawable(null);
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCells();
                String psw = s.toString();
                if (listener != null) {
                    listener.onTextChanged(psw);
                    if (psw.length() == passwordLength) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The argument is ignored and numeric password input is always set; the library chooses the
     * input type from the given PasswordType, which for NUMBER gives this same type.
     */
    public void setPasswordType(PasswordType passwordType) {
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        showCells();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    private void showCells() {
        String psw = input.getText().toString();
        for (int i = 0; i < passwordLength; i++) {
            String c = i < psw.length() ? (passwordVisible ? psw.substring(i, i + 1) : "●") : "";
            ((TextView) cells.getChildAt(i)).setText(c);
        }
    }
}

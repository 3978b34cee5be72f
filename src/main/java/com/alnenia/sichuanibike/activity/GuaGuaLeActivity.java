/*
 * Shows a scratch-card view inside the guagua_Ll layout with a fixed text to uncover. It enables
 * scratching and registers a completion callback that logs once.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.view.GuaGuaLe;

public class GuaGuaLeActivity extends BaseActivity {
    private View contentview;
    private LinearLayout guagua_Ll;
    /**
     * Set on the first completion so the inner branch of the callback runs at most once, even if
     * complete() fires again.
     */
    private boolean receiveMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.huancheokcomment2, null);
        mainLayout.addView(contentview, params);
        guagua_Ll= (LinearLayout) findViewById(R.id.guagua_Ll);
        guagua_Ll.setVisibility(View.VISIBLE);
        // 1.通过findById找到它们
        GuaGuaLe guaGuaLeView = (GuaGuaLe) findViewById(R.id.guaguale);

        guaGuaLeView.setCanGua(true);

        // 3.2 设置需要擦除的文字
        guaGuaLeView.setTextColor(R.color.blue_a1);
        guaGuaLeView.setTextSize(30);
        guaGuaLeView.setTextMsg("再接再厉，还有机会~");
        guaGuaLeView.setCanGua(true);
        // 4.设置刮完后的回调
        guaGuaLeView.setmOnCompleteListener(new GuaGuaLe.OnCompleteListener() {
            @Override
            public void complete() {
                TLJUtils.i("777", "收到消息");
                // The outer log runs on every completion; only the first one passes this check.
                if (!receiveMsg) {
                    receiveMsg = true;
                    TLJUtils.i("777", "收到消息_干活");
                }
            }

        });

    }

}

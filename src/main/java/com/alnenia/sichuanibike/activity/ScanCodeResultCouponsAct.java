/*
 * Shows the coupons passed in by the caller as a vertical list and returns the tapped row's
 * position to that caller. The caller decides the reply through the "type" extra. Types "3" and
 * "4" each finish with result code 1011 and put the position in the "position" extra. The caller
 * then looks up that position in its own copy of the list.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.ScanCodeResultCouponseAdapter;
import com.alnenia.sichuanibike.bean.CouponsBean;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.List;

public class ScanCodeResultCouponsAct extends BaseActivity{

    private RecyclerView coupons_Rv;

    private View contentview;
    private ScanCodeResultCouponseAdapter scanCodeResultCouponseAdapter;
    /**
     * Arrives as the serializable "Coupons" extra. The returned position indexes this list, so the
     * caller must read the same index from the list it sent.
     */
    private List<CouponsBean> couponsBeanList;
    private LinearLayoutManager mLayoutManager;
    /**
     * Parsed from the "type" string extra. Only 3 and 4 are handled in the click switch, so a tap
     * under any other value does nothing.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentview = View.inflate(ScanCodeResultCouponsAct.this, R.layout.scan_code_result_coupons, null);
        mainLayout.addView(contentview,params);
        initView();
    }

    private void initView(){


        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.coupons));

        // Integer.parseInt runs before the list is read, so the caller must send "type" as a
        // numeric string.
        type=Integer.parseInt(getIntent().getStringExtra("type"));

        couponsBeanList= (List<CouponsBean>) getIntent().getSerializableExtra("Coupons");
        TLJUtils.i("223",couponsBeanList.size()+"");

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        coupons_Rv = (RecyclerView) findViewById(R.id.coupons_Rv);
        coupons_Rv.setLayoutManager(mLayoutManager);
        scanCodeResultCouponseAdapter=new ScanCodeResultCouponseAdapter(this);
        coupons_Rv.setAdapter(scanCodeResultCouponseAdapter);
        scanCodeResultCouponseAdapter.setNewData(couponsBeanList);
        coupons_Rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {

                Intent it ;

                // 把选中的优惠券位置返回给来源页面
                switch (type){

                    case 4:

                        it = new Intent(ScanCodeResultCouponsAct.this.mContext,ScanCodeResultForUartActivity.class);
                        it.putExtra("position",position);
                        // The intent here only carries result data; the class named in it is not
                        // started. Result code 1011 is the value the caller's onActivityResult
                        // checks before reading "position".
                        setResult(1011,it);
                        finish();

                        break;

                    case 3:

                        it = new Intent(ScanCodeResultCouponsAct.this.mContext,ScanCodeResultForPasswordBikeActivity.class);
                        it.putExtra("position",position);
                        setResult(1011,it);
                        finish();

                        break;

                }



            }
        });

    }

}

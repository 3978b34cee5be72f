/*
 * Shows the rental details of a scanned bike and, on confirmation, sends an open-bike request.
 * initThisView reads the "bikebean" extra and fills in the station, lock number, bike number and
 * unit price. Clicking queren_Bt shows the dialog and sends reqMap through the inherited
 * httpRequest, tagged "GetRrequestOrder". onSuccess parses the reply and toasts its message; on
 * state code "0" it stores the unit price and bike number in Hawk and finishes.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.ScanCodePriceAdapter;
import com.alnenia.sichuanibike.bean.CheckerweimaReBean;
import com.alnenia.sichuanibike.bean.GetOrderNoRebean;
import com.alnenia.sichuanibike.bean.LoginAndRegisterBean2;
import com.alnenia.sichuanibike.bean.OpenBikeBean;
import com.alnenia.sichuanibike.bean.OpenBikeResponseBean;
import com.alnenia.sichuanibike.bean.RequestOrderBean;
import com.alnenia.sichuanibike.bean.ScanCode;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.YUtils;
import com.orhanobut.hawk.Hawk;

import java.util.LinkedHashMap;
import java.util.List;

public class ScanCodeResultActivity extends BaseActivity {
    private   View contentview;

    private RecyclerView recyclerview;
    private LinearLayout jtsf_Ll;
    private LinearLayout img_Ll;
    private  List<ScanCode> dataPackage;
    private ScanCodePriceAdapter adapter;
    private TextView station_name;
    private LinearLayout Ll1;
    private TextView unite_price_tv;
    private String   unite_price ="元/";
    private TextView chezhuang_number_Tv;
    private TextView free_time_tv;
    private TextView bikeno_Tv;
    private TextView price_0_1_Tv;
    private TextView price_1_2_Tv;
    private String rentType="713";
    private String free_time;
    private String oauthurl;
    private String strQRCode;
    private String strKey;
    private String pbCitycode;
    private String station;
    private String lockNO;
    private String bikeNO;
    private String strRequestNO;
    private String is_step;
    private String dayPrice;
    private String feestep;
    private CheckerweimaReBean checkerweimaReBean;
    private ShareService service;
    private String strOrderNO;
    private OpenBikeBean mOpenBikeBean;
    private LoginAndRegisterBean2 loginAndRegisterBean;
    private String strPrice_0_1;
    private String strPrice_1_2;
    private String strPrice_2_3;
    private String strPrice_3_MAX;
    private TextView miaoshu_tv;
    private TextView qx_price;
    private RequestOrderBean mRequestOrderBean;
    private GetOrderNoRebean getOrderNoRebean;
    private TextView max_price;
    private Button queren_Bt;
    private OpenBikeResponseBean openBikeResponseBean;
    private String auth_code;
    private final int FOR_RESULT = 2007;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.scan_code_result, null);
        mainLayout.addView(contentview,params);
        service = new ShareService(this);
        initThisView();
    }
    private void initThisView() {
        setLeftImage(R.drawable.back);
        setTitleText(getString(R.string.scan_code_rent));
        // The bean and its getData() are used without null checks here and again in
        // GetRrequestOrder and onSuccess, so callers must pass "bikebean" along with "QRCode".
        checkerweimaReBean= (CheckerweimaReBean) getIntent().getSerializableExtra("bikebean");
        strQRCode = getIntent().getStringExtra("QRCode");
        station_name = (TextView) findViewById(R.id.stationNameEditText);
        station_name.setText(checkerweimaReBean.getData().getStation());
        chezhuang_number_Tv = (TextView) findViewById(R.id.chezhuang_number_Tv);
        chezhuang_number_Tv.setText(checkerweimaReBean.getData().getLockNO());
        bikeno_Tv = (TextView) findViewById(R.id.bikeno_Tv);
        bikeno_Tv.setText(checkerweimaReBean.getData().getBikeNO());
        price_0_1_Tv = (TextView) findViewById(R.id.price_0_1_Tv);
        // Builds the price text from the unit price and the minutes; for example, a unit price of
        // "1" and unitminute "30" gives "1元/30分钟". onSuccess stores the same string in Hawk.
        price_0_1_Tv.setText(checkerweimaReBean.getData().getUnitPrice()+"元/"+checkerweimaReBean.getData().getUnitminute()+"分钟");
        price_1_2_Tv = (TextView) findViewById(R.id.price_1_2_Tv);
        queren_Bt = (Button) findViewById(R.id.queren_Bt);
        queren_Bt.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.queren_Bt:
                // The dialog is shown before the request so the user cannot act again while the
                // open-bike call is pending.
                showDialog();
                GetRrequestOrder();
                break;
        }

    }
    private void GetRrequestOrder() {
        // A new LinkedHashMap is built on each click, which keeps the parameters in insertion
        // order. Most values come from the bean; the mobile number comes from Hawk under
        // "user_Phone_Number", and the area code and coordinates come from Constant.
        reqMap = new LinkedHashMap<>();
        reqMap.put("strKey",checkerweimaReBean.getData().getStrKey());
        reqMap.put("strQRCode",strQRCode);
        reqMap.put("mobile",Hawk.get("user_Phone_Number"));
        reqMap.put("rentType",checkerweimaReBean.getData().getRentType());
        reqMap.put("source","1");
        reqMap.put("stationNo", checkerweimaReBean.getData().getStationNo());
        reqMap.put("stationName",checkerweimaReBean.getData().getStation());
        reqMap.put("pbCitycode",checkerweimaReBean.getData().getPbCityCode());
        reqMap.put("bikeno",checkerweimaReBean.getData().getBikeNO());
        reqMap.put("bikeModel",checkerweimaReBean.getData().getBikeModel());
        reqMap.put("adcode",Constant.adCode);
        reqMap.put("rentLong",Constant.lng);
        reqMap.put("rentLat",Constant.lat);
        reqMap.put("lockNo",checkerweimaReBean.getData().getLockNO());
        // The tag "GetRrequestOrder" must match the case label in onSuccess, or the reply is
        // ignored.
        httpRequest("GetRrequestOrder", "http://203.0.113.10:55374/alnenia-rest-service/icomm/fun_OpenBike",  reqMap, true, true,true);
    }
    @Override
    public void onFinish(String errorMsg, String whichRequest) {
        super.onFinish(errorMsg, whichRequest);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest){
            case "GetRrequestOrder":
                YUtils.i("123","开锁返回");
                // The server message is toasted for every state code. Only "0" stores the rental
                // data and closes the screen, so on any other code the user stays here and can
                // confirm again.
                openBikeResponseBean = gson.fromJson(result, OpenBikeResponseBean.class);
                YUtils.toastLong(openBikeResponseBean.getStatemsg());
                // Calling equals on the constant handles a null state code without throwing.
                if ("0".equals(openBikeResponseBean.getStatecode())) {
                    Hawk.put("user_unit_price",checkerweimaReBean.getData().getUnitPrice()+"元/"+checkerweimaReBean.getData().getUnitminute()+"分钟");
                    Hawk.put("user_bike_num",checkerweimaReBean.getData().getBikeNO());
                    finish();
                }
                break;
        }
    }
}

/*
 * Lists the user's saved addresses and reloads them from the server each time the screen resumes.
 * An integer flag from the starting intent decides what tapping a row does. With 0 it opens the
 * address detail screen, and with 1 it returns the chosen address to the caller with result code
 * 1001 and closes. The add button passes the same flag to AddAddressAct.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.AddressListAdapter;
import com.alnenia.sichuanibike.bean.AddressListBean;
import com.alnenia.sichuanibike.bean.AddressListBeanItem;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址
 */
public class AddressListAct extends BaseActivity implements AdapterView.OnItemClickListener {
    private View contentview;
    private TextView title;
    private ImageView back_left;
    private AddressListBean addressListBean;
    private ListView listView;
    private List<AddressListBeanItem> listitems;

    private Map<String, ?> user_map = null;
    private ShareService service;

    private Button add_address;

    private AddressListAdapter addressListAdapter;

    /**
     * Static, so every instance shares it; init overwrites it from the intent extra, defaulting to
     * 0.
     */
    public static int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.address_list, null);
        mainLayout.addView(contentview, params);

        service = new ShareService(this);

        init();
    }

    private void init() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.shdz));

        flag = getIntent().getIntExtra("flag", 0);

        user_map = service.getSharePreference("userInfoDataJava");

        listView = (ListView) findViewById(R.id.listview_address);
        add_address = (Button) findViewById(R.id.add_address);
        add_address.setOnClickListener(this);

        listView.setOnItemClickListener(this);

    }

    // 获取地址
    private void getAddressListInfo() {
        reqMap = new LinkedHashMap<String, Object>();
        // The request is tagged so that its response reaches the "getAddressListInfo" case in
        // onSuccess.
        httpRequest("getAddressListInfo", "https://www.bikepay.example/imtapi/EF_iJiangYin.asmxuser/fun_IM_Address_List",
                reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "getAddressListInfo":
                TLJUtils.i("111", result);
                addressListBean = gson.fromJson(result, AddressListBean.class);
                // The adapter is replaced whenever statecode is "0", so an empty list clears the rows.
                if (addressListBean.getStatecode().equals("0")) {
                    // If statecode is not "0", the adapter is left unchanged and the rows already
                    // shown stay on screen.
                    listitems = addressListBean.getData().getList();
                    addressListAdapter = new AddressListAdapter(AddressListAct.this, listitems);
                    listView.setAdapter(addressListAdapter);
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.add_address:
                Intent addressIntent = new Intent(mContext, AddAddressAct.class);
                // The add screen receives the same flag this list was opened with.
                addressIntent.putExtra("flag", flag);
                startActivity(addressIntent);
                break;

            default:
                break;
        }
    }

    // 每次这个界面都需要重新请求数据获取信息
    @Override
    protected void onResume() {
        super.onResume();
        // Showing the dialog before each reload covers the return from the add and detail screens,
        // which is when the list may have changed.
        dialog.show();
        // Both fields are reset before the request is sent; the rows on screen change only when a
        // response with statecode "0" arrives.
        addressListBean = new AddressListBean();
        listitems = new ArrayList<AddressListBeanItem>();
        getAddressListInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A flag other than 0 or 1 makes a row tap do nothing.
        if (flag == 0) {
            Intent mIntent = new Intent(mContext, AddressListItemAct.class);
            Bundle mBundle = new Bundle();
            // The row's item comes from the adapter that shows it, since listitems is replaced on
            // every reload, even one that leaves the old rows on screen.
            mBundle.putSerializable("AddressListBeanItem", (AddressListBeanItem) parent.getItemAtPosition(position));
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        } else if (flag == 1) {
            Intent mIntent = new Intent(mContext, GoodsExchangeActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("AddressListBeanItem", (AddressListBeanItem) parent.getItemAtPosition(position));
            mIntent.putExtras(mBundle);
            // The result is set before finish so that the caller receives the selected item under
            // code 1001.
            setResult(1001, mIntent);
            finish();
        }
    }
}

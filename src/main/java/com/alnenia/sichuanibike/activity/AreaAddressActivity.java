/*
 * Lists the districts of one city and returns the picked district to the caller. init reads
 * province, city and citycode from the launching Intent, then getAreaInfo asks the server for
 * level-3 entries under citycode. onSuccess parses the reply into the list that backs the
 * ListView. A tap packs the earlier choices, plus the picked district's name and code, into an
 * Intent, sets it as result code 1008 and finishes.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.ProvinceAddressAdapter;
import com.alnenia.sichuanibike.bean.ProvinceAddress;
import com.alnenia.sichuanibike.bean.ProvinceAdressBean2;
import com.alnenia.sichuanibike.utils.ShareService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AreaAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView title;
    private ImageView back_left;
    private TextView address_choose;
    private String province;
    private String city;
    private String citycode;  //市区编号


    private ProvinceAdressBean2 provinceAdressBean2;
    private List<ProvinceAdressBean2.DataBean.ListBean> provinceAddressBeanItems2;
    private List<ProvinceAddress> list;
    private ProvinceAddressAdapter adapter;
    private ListView listView;

    private ShareService service;
    private Map<String, ?> user_map = null;

    /**
     * The request below puts the literal "3" rather than reading this field, so changing the field
     * alone does not change the request.
     */
    private int level = 3;  //获取县城级别为3

    private final int GET_ADDRESS_SUCCESS = 2002;
    private final int GET_ADDRESS_FAILURE = 2003;
    private String EFID;
    private View contentview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.city_address, null);
        mainLayout.addView(contentview, params);
        init();
        // getAreaInfo reads citycode, which init sets, so this call must come after init.
        getAreaInfo();
    }

    /**
     * 获取县城地址信息
     */
    private void getAreaInfo() {
        reqMap = new LinkedHashMap<>();
        reqMap.put("level", "3");
        reqMap.put("code", citycode);
        httpRequest("getAreaInfo", "http://www.service.example/imtapi/EF_iJiangYin.asmxuser/fun_IM_AddressArea", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "getAreaInfo":
                Log.i("111", "获取市:" + result);
                provinceAdressBean2 = gson.fromJson(result, ProvinceAdressBean2.class);
                // On code "0" the parsed list is stored and also handed to the adapter, so
                // onItemClick can index it by row position. Any other code only toasts, and the
                // list stays unset.
                if (provinceAdressBean2.getStatecode().equals("0")) {
                    provinceAddressBeanItems2 = provinceAdressBean2.getData().getList();
                    adapter = new ProvinceAddressAdapter(mContext, provinceAddressBeanItems2);

                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(this, provinceAdressBean2.getStatemsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void init() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.add_address1));
        citycode = getIntent().getStringExtra("citycode");

        province = getIntent().getStringExtra("province");  //省
        city = getIntent().getStringExtra("city");  //市

        address_choose = ((TextView) findViewById(R.id.address_choose));
        listView = ((ListView) findViewById(R.id.listview_address));
        listView.setOnItemClickListener(this);

        service = new ShareService(this);
        user_map = service.getSharePreference("userInfoDataJava");

        // The header shows the path chosen so far, for example "P—>C".
        address_choose.setText(province + "—>" + city);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This Intent is never started; it only carries extras back through setResult, so the
        // class named in it is not opened here.
        Intent intent = new Intent(mContext, CityAddressActivity.class);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("citycode",citycode);
        // The position indexes provinceAddressBeanItems2, the same list the adapter shows, so each
        // row matches its entry.
        intent.putExtra("area", provinceAddressBeanItems2.get(position).getName());
        intent.putExtra("areacode", provinceAddressBeanItems2.get(position).getCode());
        // Result code 1008 is the value AddressListItemAct.onActivityResult matches on.
        setResult(1008, intent);
        finish();
    }
}

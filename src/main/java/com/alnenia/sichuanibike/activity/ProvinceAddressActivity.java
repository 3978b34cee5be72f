/*
 * Lets the user pick a province and hands the chosen address back to the page that opened it.
 * onCreate inflates the layout, wires the list and shows the loading dialog, then getProvinceInfo
 * asks the server for the area list. onSuccess fills the ListView when the status code is "0" and
 * otherwise shows the server's message. Tapping a row opens CityAddressActivity with that
 * province's code and name. When a result comes back with result code 1008, this page passes the
 * same Intent on to its caller and closes.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.ProvinceAddressAdapter;
import com.alnenia.sichuanibike.bean.ProvinceAdressBean2;

import java.util.LinkedHashMap;
import java.util.List;

/*省份地址选择页面*/
public class ProvinceAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private View contentview;
    private TextView address_choose;
    private ProvinceAdressBean2 provinceAdressBean2;
    private ListView listView;
    /**
     * Province rows from the last successful response, in the same order as the adapter. It stays
     * null until the reply arrives, and onItemClick indexes into it by list position.
     */
    private List<ProvinceAdressBean2.DataBean.ListBean> provinceAddressBeanItems2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.city_address, null);
        mainLayout.addView(contentview, params);
        init();
        dialog.show();
        getProvinceInfo();
    }

    private void init() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.add_address1));

        address_choose = (TextView) findViewById(R.id.address_choose);
        listView = (ListView) findViewById(R.id.listview_address);
        listView.setOnItemClickListener(this);
        address_choose.setText("请选择省份");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent cityIntent = new Intent(mContext, CityAddressActivity.class);
        // The list position can be used directly as an index because the adapter was built from
        // this same list.
        cityIntent.putExtra("provincecode", provinceAddressBeanItems2.get(position).getCode());
        cityIntent.putExtra("name", provinceAddressBeanItems2.get(position).getName());
        startActivityForResult(cityIntent, 1008);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on the result code, not the request code, so any child that returns 1008
        // makes this page forward its data unchanged and finish.
        switch (resultCode) {
            case 1008:
                setResult(1008, data);
                finish();
                break;
        }
    }

    /**
     * Sends level "1" with an empty parent code; the reply comes back through onSuccess under the
     * tag "getProvinceInfo".
     */
    private void getProvinceInfo() {
        reqMap = new LinkedHashMap<>();
        reqMap.put("level", "1");
        reqMap.put("code", "");
        httpRequest("getProvinceInfo", "http://www.imserver.example/imtapi/EF_iJiangYin.asmxuser/fun_IM_AddressArea", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whereRequest) {
        switch (whereRequest) {
            case "getProvinceInfo":
                provinceAdressBean2 = gson.fromJson(result, ProvinceAdressBean2.class);
                // Any status other than "0" only shows a toast, so the list keeps no adapter and
                // there is nothing to tap.
                if (provinceAdressBean2.getStatecode().equals("0")) {
                    provinceAddressBeanItems2 = provinceAdressBean2.getData().getList();
                    listView.setAdapter(new ProvinceAddressAdapter(mContext, provinceAddressBeanItems2));
                } else {
                    Toast.makeText(this, provinceAdressBean2.getStatemsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

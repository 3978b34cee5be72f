/*
 * Lists the cities of the province passed in through the intent. On creation it shows the dialog
 * and requests the list for provincecode, then fills the ListView once a reply with state code "0"
 * arrives. Tapping a city opens AreaAddressActivity for a result, carrying the province name, city
 * name and city code. When that screen returns result code 1008, this one adds its own
 * provincecode, returns every field with the same code, and finishes. The loading dialog is closed
 * in onFinish.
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
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.LinkedHashMap;
import java.util.List;

/*城市地址选择页面*/
public class CityAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private View contentview;
    private TextView address_choose;
    private ProvinceAdressBean2 provinceAdressBean2;
    private ListView listView;
    private String province;
    private ProvinceAddressAdapter adapter;
    private List<ProvinceAdressBean2.DataBean.ListBean> provinceAddressBeanItems2;
    private String provincecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.city_address, null);
        mainLayout.addView(contentview, params);
        init();
        dialog.show();
        getCityInfo();
    }

    //初始化控件
    private void init() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.add_address1));

        // Both extras come from the caller. provincecode is sent in the request and also returned
        // in the result.
        provincecode = getIntent().getStringExtra("provincecode");
        province = getIntent().getStringExtra("name");

        address_choose = (TextView) findViewById(R.id.address_choose);
        listView = (ListView) findViewById(R.id.listview_address);
        listView.setOnItemClickListener(this);
        address_choose.setText(province);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent addressIntent = new Intent(mContext, AreaAddressActivity.class);
        addressIntent.putExtra("province", province);
        // position indexes the list set in onSuccess, and the list view has no adapter until that
        // reply fills it.
        addressIntent.putExtra("city", provinceAddressBeanItems2.get(position).getName());
        addressIntent.putExtra("citycode", provinceAddressBeanItems2.get(position).getCode());
        startActivityForResult(addressIntent, 1008);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code, not the request code, so any other result leaves this
        // screen open.
        switch (resultCode) {
            case 1008:
                // Each extra must be present, since getString(...).toString() is called on the
                // value directly.
                String province = data.getExtras().getString("province").toString();
                String city = data.getExtras().getString("city").toString();
                String citycode = data.getExtras().getString("citycode").toString();
                String area = data.getExtras().getString("area").toString();
                String areacode = data.getExtras().getString("areacode").toString();
                // The Intent only carries the extras for setResult; ProvinceAddressActivity is not
                // started from here.
                Intent intent = new Intent(mContext, ProvinceAddressActivity.class);
                intent.putExtra("province", province);
                intent.putExtra("provincecode", provincecode);
                intent.putExtra("city", city);
                intent.putExtra("citycode", citycode);
                intent.putExtra("area", area);
                intent.putExtra("areacode", areacode);
                setResult(1008, intent);
                finish();
                break;

        }
    }

    private void getCityInfo() {
        reqMap = new LinkedHashMap<>();
        // Level "2" is sent together with the province code as the query for this list.
        reqMap.put("level", "2");
        reqMap.put("code", provincecode);
        httpRequest("getCityInfo", "http://www.imserver.example/imtapi/EF_iJiangYin.asmxuser/fun_IM_AddressArea", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whereRequest) {
        switch (whereRequest) {
            case "getCityInfo":
                TLJUtils.i("111", "市：" + result);
                provinceAdressBean2 = gson.fromJson(result, ProvinceAdressBean2.class);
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

    @Override
    public void onFinish(String errorMsg, String whereRequest) {
        // Closes the dialog that onCreate showed before getCityInfo, whether or not the request
        // succeeded.
        super.onFinish(errorMsg, whereRequest);
        switch (whereRequest) {
            case "getCityInfo":
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }
}

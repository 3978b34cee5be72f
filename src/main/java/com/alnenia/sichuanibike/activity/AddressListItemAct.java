/*
 * Edits or deletes one saved delivery address, which arrives through the launching Intent as a
 * serialized AddressListBeanItem. init fills the form from that item through setValue. Tapping the
 * region row opens ProvinceAddressActivity, and onActivityResult copies the returned names and
 * codes into the fields that changeAddress later sends. Update and delete both post through the
 * inherited httpRequest. onSuccess handles either reply the same way: it toasts the server message
 * and closes the screen when the state code is "0".
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.AddressListBeanItem;
import com.alnenia.sichuanibike.bean.AddressOperationBean;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.StringUtils;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddressListItemAct extends BaseActivity {
    /**
     * 收货地址的参数的全局变量
     */
    private String Mobile;  //手机号
    private String id;  //收货地址id
    private String name; //收货人姓名
    private String mp;
    private LinearLayout Ll2;
    private String province;  //省份
    private String provincecode;  //省份编号
    private String city;  //市区
    private String citycode;  //市区编号
    private String area;  //县城
    private String areacode;  //县城编号
    private String xm;
    private String EFID;
    /**
     * 接受上一个传递的标识
     */
    public static int flag = 0;
    private EditText name_tv, phone_tv;  //联系人，手机号；
    private TextView province_tv;  //选择省市区；
    private EditText address_detail_tv;  //详细地址;
    private CheckBox set_address_default_cb;  //默认地址复选框;
    private Button update_bt; //修改按钮
    private Button delete_bt; //删除按钮
    private LinearLayout province_lin;  //选择省市区
    private AddressOperationBean addressOperationBean;
    private AddressListBeanItem address;

    /**
     * 使用SharePerference本地保存数据
     */
    private ShareService service;
    private Map<String, ?> user_map = null;

    private View contentview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.address_operation, null);
        mainLayout.addView(contentview, params);
        init();

    }

    private void init() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.edit_address));
        address = (AddressListBeanItem) getIntent().getSerializableExtra("AddressListBeanItem");
        // The codes start from the stored address, so an update that never picks a new region
        // resends the existing province, city and district codes.
        provincecode = address.getProvincecode();
        citycode = address.getCitycode();
        areacode = address.getDistrictcode();

        service = new ShareService(this);
        user_map = service.getSharePreference("userInfoDataJava");
        // The value is 0 when the extra is missing; being static, it is shared by every instance
        // of this screen and the last init to run sets it.
        flag = getIntent().getIntExtra("flag", 0);

        name_tv = ((EditText) findViewById(R.id.name_tv));
        phone_tv = ((EditText) findViewById(R.id.phone_tv));
        province_tv = ((TextView) findViewById(R.id.province_tv));
        address_detail_tv = ((EditText) findViewById(R.id.address_detail_tv));
        set_address_default_cb = ((CheckBox) findViewById(R.id.set_address_default_cb));
        update_bt = ((Button) findViewById(R.id.update_bt));
        delete_bt = ((Button) findViewById(R.id.delete_bt));
        province_lin = ((LinearLayout) findViewById(R.id.province_lin));
        province_lin.setOnClickListener(this);
        update_bt.setOnClickListener(this);
        delete_bt.setOnClickListener(this);

        Ll2 = (LinearLayout) findViewById(R.id.Ll2);
        Ll2.setOnClickListener(this);
        // setValue writes into the views, so it must run after every findViewById above has
        // assigned them.
        setValue();
    }

    /**
     * 手动给控件赋值
     */
    private void setValue() {
        id = address.getId();
        // Here province, city and area hold codes rather than names; only onActivityResult
        // replaces them with names, and changeAddress sends provincecode, citycode and areacode
        // instead.
        province = address.getProvincecode();
        city = address.getCitycode();
        area = address.getDistrictcode();
        xm = address.getAddrName();
        name_tv.setText(xm);
        Mobile = address.getAddrPhone();
        phone_tv.setText(Mobile);
        province_tv.setText(address.getArea());
        address_detail_tv.setText(address.getAddrAddress());
        // An isDefault of 1 checks the box; any other value leaves it unchecked.
        set_address_default_cb.setChecked((address.getIsDefault()==1)?true:false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.province_lin:
                Intent intent_perfect = new Intent();
                intent_perfect.setClass(mContext, ProvinceAddressActivity.class);
                // The result handler below branches on the result code, not on this request code.
                startActivityForResult(intent_perfect, 1008);
                break;
            // Tapping anywhere on the Ll2 row flips the checkbox state.
            case R.id.Ll2:
                if (set_address_default_cb.isChecked()) {
                    set_address_default_cb.setChecked(false);
                } else {
                    set_address_default_cb.setChecked(true);
                }
                break;
            case R.id.update_bt:
                if (verification()) {
                    // After trimming, the detail address needs at least 5 characters; "  abcd "
                    // trims to 4, so a toast shows and nothing is sent.
                    if (address_detail_tv.getText().toString().trim().length() < 5) {
                        Toast.makeText(this, R.string.address_length_wrong, Toast.LENGTH_SHORT).show();
                    } else {
                        name = name_tv.getText().toString().trim();
                        mp = phone_tv.getText().toString().trim();
                        dialog.show();
                        changeAddress();
                    }
                }
                break;
            case R.id.delete_bt:
                // Deleting sends only the stored id, so the form is not validated first.
                dialog.show();
                deleteThisAddress();
                break;
        }
    }

    /**
     * 删除收货地址
     */
    private void deleteThisAddress() {
        reqMap = new LinkedHashMap<>();
        reqMap.put("id", address.getId());

        httpRequest("deleteThisAddress", "http://www.service.example/imtapi/EF_iJiangYin.asmxuser/fun_IM_Address_Del", reqMap, true, true, true);
    }


    /**
     * 修改收货地址
     */
    private void changeAddress() {
        reqMap = new LinkedHashMap<>();
        reqMap.put("id", address.getId());
        // The values are read again from the views rather than from name and mp, which hold the
        // same trimmed text.
        reqMap.put("name", name_tv.getText().toString().trim());
        reqMap.put("phone", phone_tv.getText().toString().trim());
        reqMap.put("provincecode", provincecode);
        reqMap.put("citycode", citycode);
        reqMap.put("districtcode", areacode);
        // "area" carries the displayed region text: either the item's original area string or the
        // concatenation built in onActivityResult.
        reqMap.put("area", province_tv.getText().toString().trim());
        reqMap.put("detail", address_detail_tv.getText().toString().trim());

        // The checkbox state is sent as the string "1" or "0".
        if (set_address_default_cb.isChecked()) {
            reqMap.put("isdefault", "1");
        } else {
            reqMap.put("isdefault", "0");
        }
        httpRequest("changeAddress", "http://www.service.example/imtapi/EF_iJiangYin.asmxuser/fun_IM_Address_Update", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        // Both the update and the delete request land here, and each reply is parsed as
        // AddressOperationBean whatever whichRequest is.
        addressOperationBean = gson.fromJson(result, AddressOperationBean.class);
        Toast.makeText(this, addressOperationBean.getStatemsg(), Toast.LENGTH_SHORT).show();
        // Only state code "0" closes the screen; any other code leaves the form open after the
        // toast.
        if ("0".equals(addressOperationBean.getStatecode())) {
            finish();
        }
    }

    /**
     * 地址参数校验
     *
     * @return
     */
    public boolean verification() {
        // The checks run in order and stop at the first failure, so at most one toast shows; the
        // method returns true only if every check passes.
        boolean result = true;
        if (StringUtils.isEmptyAll(name_tv.getText().toString())) {
            TLJUtils.toastLong("请填写姓名!");
            result = false;
        } else if (StringUtils.isEmptyAll(phone_tv.getText().toString())) {
            TLJUtils.toastLong("请填写手机号!");
            result = false;
        } else if (phone_tv.getText().length() != 11) {
            TLJUtils.toastLong("请填写11位手机号!");
            result = false;
        } else if (StringUtils.isEmptyAll(province_tv.getText().toString())) {
            TLJUtils.toastLong("请选择省市区!");
            result = false;
        } else if (StringUtils.isEmptyAll(address_detail_tv.getText().toString())) {
            TLJUtils.toastLong("请填写详细地址!");
            result = false;
        }

        return result;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1008, the code AreaAddressActivity passes to setResult, updates the
        // fields; any other result code, including a cancelled pick, leaves them unchanged.
        switch (resultCode) {
            case 1008:
                province = data.getExtras().getString("province").toString();
                provincecode = data.getExtras().getString("provincecode").toString();
                city = data.getExtras().getString("city").toString();
                citycode = data.getExtras().getString("citycode").toString();
                area = data.getExtras().getString("area").toString();
                areacode = data.getExtras().getString("areacode").toString();
                // The names are joined with no separator; for example "P", "C" and "D" display as
                // "PCD".
                province_tv.setText(province + city + area.toString());
                break;
        }
    }

}

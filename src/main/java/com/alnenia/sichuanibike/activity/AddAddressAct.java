/*
 * Collects a new delivery address and submits it to the server. Tapping the region row opens
 * ProvinceAddressActivity, whose result fills the province, city and area names and codes. Tapping
 * confirm runs verification and then stricter length checks. Only if every check passes does
 * addAddressSure send the "addAddressSure" request. A reply with state code "0" closes the screen;
 * any other code shows the server's message.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.bean.AddAddressBean;
import com.alnenia.sichuanibike.utils.StringUtils;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.LinkedHashMap;

/**
 * 新增地址
 */
public class AddAddressAct extends BaseActivity {

    private int flag=0;
    private TextView title;
    private EditText name_tv;
    private EditText phone_tv;
    private TextView province_tv;
    private EditText address_detail_tv;
    private CheckBox set_address_default_cb;
    private Button add_address_sure;

    private ImageView back_left;

    private LinearLayout province_lin;
    /**
     * Region names and codes are set only in onActivityResult. The codes are sent as fields in
     * addAddressSure, and the names are joined for display.
     */
    private String province;
    private String provincecode;
    private AddAddressBean addAddressBean;
    private View contentview;
    private String city,citycode,area,areacode,EFID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview= View.inflate(AddAddressAct.this, R.layout.add_address, null);
        mainLayout.addView(contentview, params);
        init();

    }

    private void init() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.tjdizhi));

        flag=getIntent().getIntExtra("flag", 0);
        name_tv=(EditText) findViewById(R.id.name_tv);
        phone_tv=(EditText) findViewById(R.id.phone_tv);
        province_tv=(TextView) findViewById(R.id.province_tv);
        address_detail_tv=(EditText) findViewById(R.id.address_detail_tv);
        set_address_default_cb=(CheckBox) findViewById(R.id.set_address_default_cb);
        add_address_sure=(Button) findViewById(R.id.add_address_sure);
        back_left = (ImageView)findViewById(R.id.back_left);
        province_lin=(LinearLayout) findViewById(R.id.province_lin);
        back_left.setVisibility(View.VISIBLE);
        back_left.setOnClickListener(this);
        province_lin.setOnClickListener(this);
        add_address_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {



            case R.id.province_lin:
                //点击进入省市区的页面
                Intent intent_perfect = new Intent();
                intent_perfect.setClass(mContext, ProvinceAddressActivity.class);
                //开启一个带有返回值的Activity，请求码为1008
                startActivityForResult(intent_perfect, 1008);
                break;


            case R.id.add_address_sure:

                //输入框内容验证
                if(verification()){
                    if(name_tv.getText().toString().trim().length()<1||name_tv.getText().toString().trim().length()>45){
                        Toast.makeText(AddAddressAct.this,getResources().getString(R.string.name_length_wrong), Toast.LENGTH_SHORT).show();
                        // A break inside the if leaves the switch, so no request is sent after a
                        // failed check.
                        break;
                    }
                    if(phone_tv.getText().toString().trim().length()!=11){
                        Toast.makeText(AddAddressAct.this,getResources().getString(R.string.phone_length_wrong), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(address_detail_tv.getText().toString().trim().length()<5||address_detail_tv.getText().toString().trim().length()>60){
                        Toast.makeText(AddAddressAct.this,getResources().getString(R.string.address_length_wrong), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The dialog is shown before the request is built and sent.
                    dialog.show();
                    //提交添加地址的请求
                    addAddressSure();
                }

                break;

            default:
                break;
        }
    }






    private void addAddressSure() {
        reqMap = new LinkedHashMap<String, Object>();
        reqMap.put("name", name_tv.getText().toString().trim());
        reqMap.put("phone", phone_tv.getText().toString().trim());
        reqMap.put("provincecode", provincecode);
        reqMap.put("citycode", citycode);
        reqMap.put("districtcode", areacode);
        // "area" carries the displayed, joined region text. The separate codes come from the
        // picker result.
        reqMap.put("area", province_tv.getText().toString().trim());
        reqMap.put("detail", address_detail_tv.getText().toString().trim());
        // A checked box sends "1" and an unchecked one "0", so the flag is always present.
        if(set_address_default_cb.isChecked()){
            reqMap.put("isdefault", "1");
        }else{
            reqMap.put("isdefault", "0");
        }
        httpRequest("addAddressSure", "http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxuser/fun_IM_Address_Add", reqMap,
                true,true,true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "addAddressSure":
                // Logs the raw response before parsing.
                TLJUtils.i("111",result);
                addAddressBean=gson.fromJson(result, AddAddressBean.class);
                // State code "0" closes this screen without setting a result for the caller.
                if(addAddressBean.getStatecode().equals("0")){
                    AddAddressAct.this.finish();
                }else{
                    //发生其他错误
                    Toast.makeText(AddAddressAct.this, addAddressBean.getStatemsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: name, phone empty, phone length, region, detail. Only the first failing
     * check shows a toast, and true is returned only when all pass.
     */
    public boolean verification(){
        boolean b=false;
        if(StringUtils.isEmptyAll(name_tv.getText().toString())){
            TLJUtils.toastLong("请填写姓名!");
        }else if (StringUtils.isEmptyAll(phone_tv.getText().toString())){
            TLJUtils.toastLong("请填写手机号!");
        }else if (phone_tv.getText().length()!=11){
            TLJUtils.toastLong("请填写11位手机号!");
        }
        else if (StringUtils.isEmptyAll(province_tv.getText().toString())){
            TLJUtils.toastLong("请选择省市区!");
        }else if (StringUtils.isEmptyAll(address_detail_tv.getText().toString())){
            TLJUtils.toastLong("请填写详细地址!");
        }else{
            b=true;
        }
        return b;

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch is chosen by resultCode, and requestCode is ignored. So any child activity
        // returning 1008 is read as a region pick.
        switch (resultCode){
            //省市区页面以结果码1008返回所选的省市区及其编号
            case 1008:

                province = data.getExtras().getString("province").toString();
                provincecode = data.getExtras().getString("provincecode").toString();
                city = data.getExtras().getString("city").toString();
                citycode = data.getExtras().getString("citycode").toString();
                area = data.getExtras().getString("area").toString();
                areacode = data.getExtras().getString("areacode").toString();
                //将从intent里面取出来的值，放入到我们已经注册过的TextView中去

                province_tv.setText(province+city+area.toString());


                break;
            default :
                break;
        }
    }


}

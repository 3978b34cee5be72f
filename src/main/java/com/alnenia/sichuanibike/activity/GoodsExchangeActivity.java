/*
 * Lets the user exchange one goods item for the amount passed in as "tanbi", delivered to an
 * address that must be set before committing. On create it shows the dialog and requests the
 * default address. A successful reply fills the address panel (linear02); otherwise the empty
 * prompt panel (linear01) stays shown. Tapping either panel opens AddressListAct, and a returned
 * pick overwrites the address through setAddress. Commit sends the exchange only while the address
 * panel is visible, carrying the chosen address id in the shared aid field, and a successful reply
 * closes the screen.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.bean.AddressListBeanItem;
import com.alnenia.sichuanibike.bean.DefaultAddressBean;
import com.alnenia.sichuanibike.bean.GoodsExchangeResultBean;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.LinkedHashMap;

public class GoodsExchangeActivity extends BaseActivity {
    private View contentview;
    private LinearLayout goods_exchange_linear01, goods_exchange_linear02;
    private TextView address_name, address_tel, address_detail;
    private Button order_commit;
    private DefaultAddressBean defaultAddressBean;
    private Toast toast;
    /**
     * Starts empty and is sent as-is by exchangeGood; it only holds a real id after the
     * default-address reply succeeds or a pick comes back.
     */
    private String aid = "";
    private String name, address, mp;
    private GoodsExchangeResultBean goodsExchangeResultBean;
    private String goodsId;
    private String goods_title;
    private String tanbi;
    private TextView goods_name, firm_tanbi;
    private AddressListBeanItem listitem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.goods_exchange, null);
        mainLayout.addView(contentview, params);
        init();
        dialog.show();
        getMyDefaultAddress();
    }

    private void init() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.duihuan));

        // goodsId is only used as the "id" parameter of the exchange request; title and tanbi are
        // shown exactly as passed, so a missing extra gives a null text.
        goodsId = getIntent().getStringExtra("goodsId");
        goods_title = getIntent().getStringExtra("goods_title");
        tanbi = getIntent().getStringExtra("tanbi");

        goods_name = (TextView) findViewById(R.id.goods_name);
        firm_tanbi = (TextView) findViewById(R.id.firm_tanbi);
        address_name = (TextView) findViewById(R.id.address_name);
        address_tel = (TextView) findViewById(R.id.address_tel);
        address_detail = (TextView) findViewById(R.id.address_detail);
        goods_exchange_linear01 = (LinearLayout) findViewById(R.id.goods_exchange_linear01);
        goods_exchange_linear02 = (LinearLayout) findViewById(R.id.goods_exchange_linear02);

        order_commit = (Button) findViewById(R.id.order_commit);
        order_commit.setOnClickListener(this);
        goods_exchange_linear01.setOnClickListener(this);
        goods_exchange_linear02.setOnClickListener(this);
        goods_name.setText(goods_title);
        firm_tanbi.setText(tanbi);
    }

    private void setAddress() {
        // Reads everything from listitem, so it must only run after onActivityResult has stored a
        // picked item.
        aid = listitem.getId();
        name = listitem.getAddrName();
        mp = listitem.getAddrPhone();
        address = listitem.getArea() + listitem.getAddrAddress();

        goods_exchange_linear01.setVisibility(View.GONE);
        goods_exchange_linear02.setVisibility(View.VISIBLE);

        // Masks the name by replacing its first character with "*", so "Zhang" becomes "*hang";
        // the name needs at least one character.
        address_name.setText("*" + listitem.getAddrName().substring(1, listitem.getAddrName().length()));
        // Keeps the first three and the characters at indexes 7 to 10 of the phone, so
        // "13812345678" becomes "138****5678"; the number needs at least 11 characters, and
        // anything past index 10 is dropped.
        String Mobile = listitem.getAddrPhone().substring(0, 3) + "****"
                + listitem.getAddrPhone().substring(7, 11);
        address_tel.setText(Mobile);
        address_detail.setText(listitem.getArea() + listitem.getAddrAddress());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.goods_exchange_linear01:
            case R.id.goods_exchange_linear02:
                // Both panels open the same picker, so the user can choose an address whether or
                // not one is already set.
                Intent intent = new Intent(mContext, AddressListAct.class);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, 1001);
                break;
            case R.id.order_commit:
                // Panel visibility serves as the "address chosen" check; linear02 only becomes
                // visible through setAddress or a successful default-address reply.
                if (goods_exchange_linear02.getVisibility() == View.VISIBLE) {
                    dialog.show();
                    exchangeGood();
                } else {
                    Toast.makeText(GoodsExchangeActivity.this, getString(R.string.xzshdz), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode, so the picker must finish with result code 1001
        // for the pick to apply; any other code, including a cancel, leaves the current address
        // unchanged.
        switch (resultCode) {
            case 1001:
                listitem = (AddressListBeanItem) data.getSerializableExtra("AddressListBeanItem");
                setAddress();
                break;
        }
    }

    private void getMyDefaultAddress() {
        // The request carries no parameters; the reply is handled under the "getMyDefaultAddress"
        // key in onSuccess.
        reqMap = new LinkedHashMap<>();
        httpRequest("getMyDefaultAddress", "http://api.alnenia.example/imtapi/service.asmxuser/fun_IM_GetDefault",
                reqMap, true, true, true);
    }

    private void exchangeGood() {
        reqMap = new LinkedHashMap<>();
        reqMap.put("id", goodsId);
        reqMap.put("aid", aid);
        // Quantity and resource are fixed at "1", so each commit exchanges exactly one item.
        reqMap.put("num", "1");
        reqMap.put("resource", "1");
        httpRequest("exchangeGood", "http://api.alnenia.example/imtapi/service.asmxshop/sel_one", reqMap, true, true,
                true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "getMyDefaultAddress":
                TLJUtils.i("111", result);
                defaultAddressBean = gson.fromJson(result, DefaultAddressBean.class);
                // Statecode "0" is success; the same masking as setAddress follows, so the phone
                // here also needs at least 11 characters.
                if (defaultAddressBean.getStatecode().equals("0")) {
                    name = defaultAddressBean.getData().getName();
                    mp = defaultAddressBean.getData().getPhone();
                    address = defaultAddressBean.getData().getArea() + defaultAddressBean.getData().getDetail();
                    aid = defaultAddressBean.getData().getId();

                    goods_exchange_linear01.setVisibility(View.GONE);
                    goods_exchange_linear02.setVisibility(View.VISIBLE);

                    address_name.setText("*" + name.substring(1, name.length()));
                    String Mobile = mp.substring(0, 3) + "****"
                            + mp.substring(7, 11);
                    address_tel.setText(Mobile);
                    address_detail.setText(address);
                } else {
                    // On failure the server message is shown and the empty panel stays visible, so
                    // commit keeps refusing until the user picks an address.
                    Toast.makeText(this, defaultAddressBean.getStatemsg(), Toast.LENGTH_SHORT).show();

                    goods_exchange_linear01.setVisibility(View.VISIBLE);
                    goods_exchange_linear02.setVisibility(View.GONE);
                }
                break;
            case "exchangeGood":
                goodsExchangeResultBean = gson.fromJson(result, GoodsExchangeResultBean.class);
                // On success the server message is shown and the screen closes; on failure only
                // the message is shown, so the user can commit again.
                if (goodsExchangeResultBean.getStatecode().equals("0")) {
                    Toast.makeText(this.getmContext(), goodsExchangeResultBean.getStatemsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this.getmContext(), goodsExchangeResultBean.getStatemsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

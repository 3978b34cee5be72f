/*
 * Lists the user's shop exchange records. onCreate shows the loading dialog and requests
 * exchange_list with no parameters. onSuccess builds a CExchangeHistoryAdapter from the reply, and
 * onItemClick opens ExchangeHistoryDetailActivity for the tapped record. The parsed bean is kept
 * in a field because item clicks index into its data list.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alnenia.sichuanibike.adapter.CExchangeHistoryAdapter;
import com.alnenia.sichuanibike.bean.CExchangeHistoryBean;

import java.util.LinkedHashMap;

/**
 * 我的兑换记录
 */
public class CExchangeHistoryAct extends BaseActivity implements AdapterView.OnItemClickListener {
    private View contentview;
    private ListView listView;
    private CExchangeHistoryBean cExchangeHistoryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.exchange_history, null);
        mainLayout.addView(contentview, params);
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.exchange_history));
        listView = (ListView) findViewById(R.id.listview_exchange);
        listView.setOnItemClickListener(this);
        dialog.show();
        getExchangeHistory();
    }

    private void getExchangeHistory() {
        reqMap = new LinkedHashMap<>();
        httpRequest("getExchangeHistory", "http://www.mall.example/imtapi/EF_iJiangYin.asmxshop/exchange_list", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "getExchangeHistory":
                cExchangeHistoryBean = gson.fromJson(result, CExchangeHistoryBean.class);
                // Statecode "0" sets the adapter even for an empty list, then switches the state
                // view to its empty look when there are zero records.
                if ("0".equals(cExchangeHistoryBean.getStatecode())) {
                    listView.setAdapter(new CExchangeHistoryAdapter(mContext, cExchangeHistoryBean.getData()));
                    if (cExchangeHistoryBean.getData().size() == 0) {
                        mStateView.showEmpty();
                    }
                } else {
                    // Other statecodes only show a toast. No adapter is set, so the list has
                    // nothing to click.
                    Toast.makeText(this, cExchangeHistoryBean.getStatemsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, ExchangeHistoryDetailActivity.class);
        // The record object itself is passed as an extra. position lines up with the adapter,
        // which was built from this same list.
        intent.putExtra("exchangeHistoryBeanItem", cExchangeHistoryBean.getData().get(position));
        startActivity(intent);
    }
}

/*
 * Shows a two-item menu (update password and quit) in a window stretched to the screen width, and
 * returns the choice to the caller through setResult. Tapping a row finishes with result 1001 and
 * the row's text in the "range" extra. A touch that reaches the activity outside the list finishes
 * with result 1003 and no choice.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private View contentview;
    private ListView listView;
    private List<String> mList;
    private TextView title;
    private ArrayList<HashMap<String,Object>> arrayList;
    private SimpleAdapter adapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview=View.inflate(this,R.layout.more_list,null);
        mainLayout.addView(contentview, params);
        initListView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intent intent = new Intent();
        setResult(1003, intent);
        finish();
        return true;
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.classify_list);
        mList = new ArrayList<>();
        String[] from={"name"};
        int[] to={R.id.classify_text};
        adapter1=new SimpleAdapter(this,getData(),R.layout.more_list_item,from,to);
        listView.setAdapter(adapter1);
        listView.setOnItemClickListener(this);
    }

    private ArrayList<HashMap<String,Object>> getData(){
        // Each row is a map with one "name" key, which the from and to arrays bind to
        // classify_text. The rows are update password, then quit.
        arrayList=new ArrayList<HashMap<String, Object>>();
        String[] name={getResources().getString(R.string.update_pwd),getResources().getString(R.string.quite)};
        int len = name.length;
        for(int i=0;i<len;i++){
            HashMap<String,Object> map=new HashMap<String, Object>();
            map.put("name",name[i]);
            arrayList.add(map);
        }
        return arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // For a SimpleAdapter the item id equals the position, so the child view at that index
        // gives the tapped label that is sent back.
        TextView c = (TextView) parent.getChildAt((int) id).findViewById(R.id.classify_text);
        String range=c.getText().toString();
        intent.putExtra("range", range);
        setResult(1001, intent);
        finish();
    }

    @Override
    protected void onResume() {
        // Width is set to the display width in pixels, and the height is kept from the current
        // window attributes.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 设置宽度
        getWindow().setLayout(dm.widthPixels,
                getWindow().getAttributes().height);
        super.onResume();
    }
}

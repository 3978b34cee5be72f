/*
 * Full-screen place search. The user types a keyword to query the AMap POI service, limited to a
 * city passed in the launching intent, or picks one of up to 20 saved past picks, and the chosen
 * coordinates are returned as this activity's result before it finishes. onCreate reads the intent
 * extras, opens map.db, binds the views and then loads history, in that order because the history
 * load needs both the database and the list view. Text changes switch between the history and
 * results panels and start a new asynchronous search, whose callback fills the results list.
 * Picking a result saves it to history; picking a history row replays a saved pick.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.MapSearchResultAdapter;
import com.alnenia.sichuanibike.adapter.base.MapSearchHistoryAdapter;
import com.alnenia.sichuanibike.db.MapSearchDB;
import com.alnenia.sichuanibike.utils.AMapUtil;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MapSearchAct extends BaseActivity implements TextWatcher,
        PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener {

    private LinearLayout search_result_Ll;

    private ListView search_result_Lv;
    private ListView search_history_Lv;
    private LinearLayout search_history_Ll;

    private MapSearchResultAdapter mapSearchResultAdapter;
    private MapSearchHistoryAdapter mapSearchHistoryAdapter;


    private String keyWord_str;

    private EditText keyWord_ACT;

    private View contentview;

    private String city_Str = "";
    /**
     * Set to 0 on each search and never advanced in this class, so only the first page of results
     * is fetched.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// Poi搜索

    private double lng;
    private double lat;
    /**
     * Backs the results list, and onItemClick indexes it by list position, so it has to match what
     * mapSearchResultAdapter shows.
     */
    private List<PoiItem> poiItems;// poi数据

    public DbManager.DaoConfig daoConfig;
    /**
     * Rows loaded once in getMapDB; rows saved later are not added to this list, since a save is
     * always followed by finish.
     */
    public List<MapSearchDB> mapdblist;
    public DbManager db;

    private ImageView img1;

    /**
     * Start point for the history adapter, built in onCreate only when both lat1 and lng1 extras
     * are present.
     */
    private LatLng startlatlng1;
    private String lng1;
    private String lat1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.mapsearch, null);
        mainLayout.addView(contentview, params);

        // Each extra is optional. Without "city_Str" the field stays empty, and doSearchQuery
        // passes that empty string as the search region.
        if (getIntent().hasExtra("city_Str")) {
            TLJUtils.i("999", "有城市");
            city_Str = getIntent().getStringExtra("city_Str");
        }
        if (getIntent().hasExtra("lat1")) {
            lat1 = getIntent().getStringExtra("lat1");
        }
        if (getIntent().hasExtra("lng1")) {
            lng1 = getIntent().getStringExtra("lng1");
        }
        // Both strings must parse as doubles, or onCreate throws NumberFormatException. For
        // example, "30.6" and "104.1" give LatLng(30.6, 104.1).
        if (null != lat1 && null != lng1) {
            startlatlng1 = new LatLng(Double.parseDouble(lat1),
                    Double.parseDouble(lng1));
        }

        /** 数据库的使用 */
        initDB();
        /**初始化view*/
        initView();
        /**配置适配器*/
        getMapDB();

    }


    /**
     * 初始化数据库
     */

    private void initDB() {
        // Uses the same name, version and open listener as MapSeachFragment's setup, so both
        // screens read and write the same history rows. A failed getDb is only printed and leaves
        // db unassigned.
        daoConfig = new DbManager.DaoConfig()
                .setDbName("map.db")
                        // 不设置dbDir时, 默认存储在app的私有目录.
                .setDbVersion(2)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
        try {// xUtils 3.8 的 getDb 会抛出 DbException
            db = x.getDb(daoConfig);
        } catch (DbException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Binds the search box and both lists; img1 sends its clicks to onClick, which closes the
     * screen.
     */
    private void initView() {
        setLeftImage(R.drawable.back);

        keyWord_ACT = (EditText) findViewById(R.id.keyWord_ACT);
        keyWord_ACT.setVisibility(View.VISIBLE);
        img1 = (ImageView) findViewById(R.id.img1);
        img1.setOnClickListener(this);

        keyWord_ACT = (EditText) findViewById(R.id.keyWord_ACT);
        keyWord_ACT.requestFocus();
        // Every edit of the box from here on runs afterTextChanged.
        keyWord_ACT.addTextChangedListener(this);

        search_result_Ll = (LinearLayout) findViewById(R.id.search_result_Ll);
        search_history_Ll = (LinearLayout) findViewById(R.id.search_history_Ll);
        search_result_Lv = (ListView) findViewById(R.id.search_result_Lv);
        search_history_Lv = (ListView) findViewById(R.id.search_history_Lv);

        // Both lists share one listener; onItemClick tells them apart by the clicked list's view
        // id.
        search_result_Lv.setOnItemClickListener(this);
        search_history_Lv.setOnItemClickListener(this);
    }

    private void getMapDB() {
        try {
            // Takes at most 20 history rows, highest id first (the true flag asks xUtils for
            // descending order).
            mapdblist = db
                    .selector(MapSearchDB.class).orderBy("id", true)
                    .limit(20).findAll();
            if (mapdblist != null) {
                // The adapter gets the application context and startlatlng1, which is null unless
                // both start coordinates came in the intent.
                mapSearchHistoryAdapter = new MapSearchHistoryAdapter(getApplicationContext(), mapdblist,
                        startlatlng1);
                search_history_Lv.setAdapter(mapSearchHistoryAdapter);
                search_history_Ll.setVisibility(View.VISIBLE);
                search_result_Ll.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            // On a database error the history list gets no adapter and the panels keep their
            // layout defaults.
            TLJUtils.i("ggg", "catch了");
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text reattaches the history adapter built in getMapDB and shows that panel. Any
        // other text shows results and starts a new search, so typing "ab" sends one query for "a"
        // and one for "ab".
        keyWord_str = AMapUtil.checkEditText(keyWord_ACT);
        if ("".equals(keyWord_str)) {
            search_history_Lv.setAdapter(mapSearchHistoryAdapter);
            search_history_Ll.setVisibility(View.VISIBLE);
            search_result_Ll.setVisibility(View.GONE);
        } else {
            search_history_Ll.setVisibility(View.GONE);
            search_result_Ll.setVisibility(View.VISIBLE);
            doSearchQuery();
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        currentPage = 0;
        // Limits results to city_Str and asks for page 0 with at most 20 items.
        query = new PoiSearch.Query(keyWord_str, "", city_Str);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // The search runs in the background and answers through onPoiSearched on this activity,
        // registered as its listener.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        TLJUtils.i("aaa", String.valueOf(result));
        // Only success is handled below. Other codes just show a toast: 27 asks the user to check
        // the network, 32 reports an invalid key, and anything else shows a generic retry message.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Ignores replies to an earlier query, so a late answer for "a" cannot overwrite
                // the list being fetched for "ab".
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    // Every branch leaves poiItems non-null and matching the list. When only
                    // suggested cities come back, the list is emptied silently; with neither items
                    // nor cities, a toast follows.
                    if (poiItems != null && poiItems.size() > 0) {
                        mapSearchResultAdapter = new MapSearchResultAdapter(this, poiItems);
                        search_result_Lv.setAdapter(mapSearchResultAdapter);
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        poiItems = new ArrayList<>();
                        mapSearchResultAdapter = new MapSearchResultAdapter(this, poiItems);
                        search_result_Lv.setAdapter(mapSearchResultAdapter);
                    } else {
                        poiItems = new ArrayList<>();
                        mapSearchResultAdapter = new MapSearchResultAdapter(this, poiItems);
                        search_result_Lv.setAdapter(mapSearchResultAdapter);
                        Toast.makeText(this,
                                "没有搜索到结果", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, "没有搜索到结果", Toast.LENGTH_SHORT).show();
            }
        } else if (rCode == 27) {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        } else if (rCode == 32) {
            Toast.makeText(this, "key验证无效", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "未知错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void showSuggestCity(List<SuggestionCity> cities) {
        // Builds one toast text with a heading line and then one line per city giving its name,
        // city code and area code.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        Toast.makeText(this, infomation, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Hides the keyboard before acting on the click.
        TLJUtils.hideSoftKeyboard(MapSearchAct.this, keyWord_ACT);
        switch (parent.getId()) {
            case R.id.search_result_Lv:
                TLJUtils.i("111", "点了结果");

                // With no results, a toast replaces the returned coordinates, but finish below
                // still closes the screen without setting a result.
                if (poiItems.size() != 0) {
                    search_result_Ll.setVisibility(View.GONE);

                    lng = poiItems.get(position).getLatLonPoint()
                            .getLongitude();// 经度
                    lat = poiItems.get(position).getLatLonPoint()
                            .getLatitude();// 纬度
                    Intent intent = new Intent();
                    intent.putExtra("lng", lng);
                    intent.putExtra("lat", lat);
                    // Result code 201607 carries doubles under "lng" and "lat"; the history branch
                    // reuses the code and keys and adds "searchTv".
                    MapSearchAct.this.setResult(201607, intent);

                    /** 添加数据库 */

                    try {
                        // 往数据库里添加数据
                        MapSearchDB mapdb = new MapSearchDB();
                        mapdb.setTitle(poiItems.get(position).getTitle());// 设置名字
                        // The point is saved as LatLonPoint.toString() text. The history branch
                        // splits it on a comma, taking the first part as latitude and the second
                        // as longitude, so both sides must agree on that form.
                        mapdb.setLatLonPoint(poiItems
                                .get(position).getLatLonPoint().toString());

                        TLJUtils.i("111", "数据库存入:" + poiItems
                                .get(position).getLatLonPoint().toString());
                        // 存入数据库
                        db.save(mapdb);
                    } catch (DbException e) {
                        // A failed save is only printed; the result was already set above.
                        ThrowableExtension.printStackTrace(e);
                    }
                } else {
                    Toast.makeText(this,
                            getString(R.string.no_search_result), Toast.LENGTH_SHORT).show();
                }
                finish();
                break;

            case R.id.search_history_Lv:// 点击历史后直接返回
                TLJUtils.i("111", "点了历史");
                TLJUtils.i("111", "点了历史:" + mapdblist.get(position)
                        .getLatLonPoint());
                Intent intent = new Intent();
                // For a stored "30.6,104.1", index 0 gives lat 30.6 and index 1 gives lng 104.1.
                intent.putExtra("lat",
                        Double.parseDouble(mapdblist.get(position)
                                .getLatLonPoint().split(",")[0]));
                intent.putExtra("lng",
                        Double.parseDouble(mapdblist.get(position)
                                .getLatLonPoint().split(",")[1]));
                intent.putExtra("searchTv",
                        mapdblist.get(position).getTitle());
                MapSearchAct.this.setResult(201607, intent);
                finish();

                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle its own clicks first; img1 then closes the screen without
        // setting a result.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.img1:
                finish();
                break;

        }
    }
}

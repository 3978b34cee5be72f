// Plain stand-in for the AMap search SDK's PoiSearch, written from the app's calls. The map web
// service behind it cannot be had: it knows only the places handed to it with addPlace (as a
// test hands a device its data), none by default. A keyword search answers, on the main thread,
// with a successful result (code 1000) for the same Query holding the known places whose title
// contains the keyword (one page of the query's page size), and no suggested cities.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    private static final List<PoiItem> places = new ArrayList<>();

    public static void addPlace(PoiItem place) {
        places.add(place);
    }

    public static void clearPlaces() {
        places.clear();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        final OnPoiSearchListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> found = new ArrayList<>();
                for (PoiItem place : places) {
                    if (place.getTitle().contains(asked.getQueryString())) {
                        found.add(place);
                    }
                }
                int from = Math.min(asked.getPageNum() * asked.getPageSize(), found.size());
                int to = Math.min(from + asked.getPageSize(), found.size());
                if (target != null) {
                    target.onPoiSearched(new PoiResult(asked, new ArrayList<>(found.subList(from, to)),
                            new ArrayList<SuggestionCity>()), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}

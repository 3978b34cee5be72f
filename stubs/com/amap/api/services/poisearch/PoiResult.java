// Plain stand-in for the AMap search SDK's PoiResult, written from the app's calls: the answer to
// a PoiSearch, carrying the very Query it answers.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final List<SuggestionCity> suggestionCitys;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, List<SuggestionCity> suggestionCitys) {
        this.query = query;
        this.pois = pois;
        this.suggestionCitys = suggestionCitys;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public List<SuggestionCity> getSearchSuggestionCitys() {
        return suggestionCitys;
    }

    @Override
    public String toString() {
        return "PoiResult " + query.getQueryString() + ": " + pois;
    }
}

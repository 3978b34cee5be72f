/*
 * xUtils table map_search holding search history rows: an id, a title and a point saved as text.
 * The implicit no-arg constructor and the setters let rows be rebuilt from the table.
 */
package com.alnenia.sichuanibike.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 地图搜索历史
 */
@Table(name = "map_search")
public class MapSearchDB {

    /**
     * autoGen means the database assigns the id on insert, so new rows need not set it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    @Column(name = "title")
    private String title;

    /** "纬度,经度"，即 LatLonPoint.toString() */
    @Column(name = "latLonPoint")
    private String latLonPoint;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(String latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}

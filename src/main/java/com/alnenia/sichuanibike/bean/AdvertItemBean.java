/*
 * Holds one advert: the image to show and the URL it links to.
 */
package com.alnenia.sichuanibike.bean;

public class AdvertItemBean {

    private String picUrl;
    private String linkUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}

/*
 * Holds a shop reply: the usual status code, message and sign, plus a DataBean with four lists.
 * effect, unEffect and card hold Goods, and advert holds AdvertItemBean. The list getters never
 * return null, so callers can loop over a list or read its size without a null check.
 */
package com.alnenia.sichuanibike.bean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingReBean {

    private String statecode;
    private String statemsg;
    private DataBean data;
    private String sign;

    public String getStatecode() {
        return statecode;
    }

    public void setStatecode(String statecode) {
        this.statecode = statecode;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public void setStatemsg(String statemsg) {
        this.statemsg = statemsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public static class DataBean {
        private List<Goods> effect;
        private List<Goods> unEffect;
        private List<AdvertItemBean> advert;
        private List<Goods> card;

        public List<Goods> getEffect() {
            // When the field is null, each call makes a new empty list and does not store it.
            // Adding to that list leaves the bean unchanged, and two calls return different lists.
            // Once a list has been set, the same instance is returned.
            return effect == null ? new ArrayList<Goods>() : effect;
        }

        public void setEffect(List<Goods> effect) {
            this.effect = effect;
        }

        public List<Goods> getUnEffect() {
            return unEffect == null ? new ArrayList<Goods>() : unEffect;
        }

        public void setUnEffect(List<Goods> unEffect) {
            this.unEffect = unEffect;
        }

        public List<AdvertItemBean> getAdvert() {
            return advert == null ? new ArrayList<AdvertItemBean>() : advert;
        }

        public void setAdvert(List<AdvertItemBean> advert) {
            this.advert = advert;
        }

        public List<Goods> getCard() {
            return card == null ? new ArrayList<Goods>() : card;
        }

        public void setCard(List<Goods> card) {
            this.card = card;
        }
    }
}

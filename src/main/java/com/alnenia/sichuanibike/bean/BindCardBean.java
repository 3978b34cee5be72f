/*
 * Describes the bound-card response: statecode and statemsg, and data.cardinfo with the card's
 * vipNo and holder name. Every level has getters and setters.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

/**
 * 已绑定的借车卡（fastjson 解析，需 setter）；卡信息随 Intent 传给解绑页，故可序列化
 */
public class BindCardBean {

    private String statecode;
    private String statemsg;
    private DataBean data;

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

    /**
     * DataBean does not implement Serializable, and neither does the outer class, so only the card
     * info can be put into an Intent.
     */
    public static class DataBean {

        private CardinfoBean cardinfo;

        public CardinfoBean getCardinfo() {
            return cardinfo;
        }

        public void setCardinfo(CardinfoBean cardinfo) {
            this.cardinfo = cardinfo;
        }

        /**
         * Only this innermost type is Serializable. Passing getData().getCardinfo() through an
         * Intent works, but passing the whole response does not.
         */
        public static class CardinfoBean implements Serializable {

            private String vipNo;
            private String name;

            public String getVipNo() {
                return vipNo;
            }

            public void setVipNo(String vipNo) {
                this.vipNo = vipNo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

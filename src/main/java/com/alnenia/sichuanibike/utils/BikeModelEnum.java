package com.alnenia.sichuanibike.utils;

/**
 * 车辆类型
 */
public enum BikeModelEnum {


    //共享单车   普通助力车    第三代助力车   第四代助力车（智能）   第四代助力车（助锁）  电动车（智能）电动车    （助锁）
    //1            2              3              4                     40                  5           6
    GX("1"),    //共享单车
    GG("2"),    //普通助力车
    MIMA("3"),  //第三代助力车
    HGXNZ("4"),  //第四代助力车（智能）
    HGXZ("40"), //第四代助力车（助锁）
    DD("5"),    //电动车（智能）
    HDDNZ("6"),  //电动车(助锁)
    HDDZ("60");  //电动车(助锁)


    private final String bikeModel;// 车辆类型


    BikeModelEnum(String bikeModel) {
        this.bikeModel = bikeModel;
    }

    public String getBikeModel() {
        return bikeModel;
    }


}

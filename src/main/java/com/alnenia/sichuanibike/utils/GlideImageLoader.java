/*
 * Loads banner images with Glide. Before each load it sets the ImageView scale type from a string
 * code, then applies a GlideTransform built with the stored dp value.
 */
package com.alnenia.sichuanibike.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    /**
     * Passed unchanged to GlideTransform on each displayImage call.
     */
    private int dp ;
    private String type;
    public GlideImageLoader(int dp  ,String type) {
        this . dp = dp ;
        this . type = type ;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法

        if("1".equals(type)){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }else if("3".equals(type)){
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else if("5".equals(type)){
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }else if("6".equals(type)){
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else if("7".equals(type)){
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        Glide.with(context).load(path).fitCenter().transform(new GlideTransform(context , dp )).into(imageView);
    }
}

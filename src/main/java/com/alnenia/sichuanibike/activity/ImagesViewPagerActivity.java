/*
 * Full-screen viewer for the strings passed in the "images" extra. onCreate sets the fullscreen
 * flag and inflates the layout. initThisView then binds a back button that finishes the activity
 * and configures a Banner with GlideImageLoader, autoplay off and the default transition. After
 * banner.start(), the Banner's inner ViewPager is moved to the "position" extra so the viewer
 * opens on the tapped image.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.utils.GlideImageLoader;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.Arrays;

public class ImagesViewPagerActivity extends AppCompatActivity {

    private Banner banner;
    private int position;
    private String[] images;
    private ImageView btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen flag is set before super.onCreate and setContentView, so the layout is
        // attached to a full-screen window.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagesviewpager);
        initThisView();
    }

    private void initThisView() {
        // position defaults to 0 when the extra is missing.
        position = getIntent().getIntExtra("position", 0);
        images = getIntent().getStringArrayExtra("images");
        TLJUtils.i("123",position+"");
        for (int i = 0; i < images.length; i++) {
            TLJUtils.i("123",images[i]);
        }
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        banner = (Banner) findViewById(R.id.banner);
//        设置banner样式
        banner.setBannerStyle(2);
//设置图片加载器
        banner.setImageLoader(new GlideImageLoader(0, "3"));
//设置轮播的动画效果,内含多种特效，可点入方法内查找后内逐一体验
        banner.setBannerAnimation(Transformer.Default);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(false);
//设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        // Arrays.asList wraps the array as a fixed-size list for the banner.
        banner.setImages(Arrays.asList(images));
//banner设置方法全部调用完毕时最后调用
        banner.start();
        //从点击的那一张开始显示（轮播首尾各多一页，第一张图在第1页）
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The banner's pager is found among its children. With 3 images and position 1 it is
            // set to item 2, and with a single image it is set to position itself; false skips the
            // scroll animation.
            if (banner.getChildAt(i) instanceof ViewPager) {
                ((ViewPager) banner.getChildAt(i)).setCurrentItem(images.length > 1 ? position + 1 : position, false);
            }
        }
    }
}

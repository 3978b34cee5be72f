/*
 * Shows ride history as a TabLayout bound to a ViewPager. The pager's adapter holds a single page,
 * RidedHistoryScanFrg, titled with the no_card string. The tab count and titles come from the
 * adapter, and every tab event moves the pager to that tab's position.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 骑行历史记录
 */
public class RidedHistoryAct extends BaseActivity {
    private View contentview;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentview = View.inflate(this, R.layout.rided_history, null);
        mainLayout.addView(contentview, params);

        setLeftImage(R.drawable.back);
        setTitleText(getString(R.string.wdxc));

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new CustomAdapter(getSupportFragmentManager(), getApplicationContext()));
        // Up to three pages on each side are kept alive, but with a single page nothing extra is
        // retained.
        viewPager.setOffscreenPageLimit(3);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The tabs are built from the adapter, with the count from getCount and the labels from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Each callback, including unselect, moves the pager to the position of the tab it
        // reports. With the single tab, this is always page 0.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    private class CustomAdapter extends FragmentPagerAdapter {
        /**
         * The length of this array sets the page count, so any page added in getItem needs a title
         * here as well.
         */
        private String[] titles = {getString(R.string.no_card)};

        public CustomAdapter(FragmentManager supportFragmentManager, Context applicationContext) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 yield null, and getCount keeps the pager at position 0 only.
            Fragment f;
            switch (position) {

                case 0:
                    f = new RidedHistoryScanFrg();
                    break;
                default:
                    f = null;
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }
}

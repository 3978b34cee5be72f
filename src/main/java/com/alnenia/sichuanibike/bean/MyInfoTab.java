/*
 * Pairs an icon, a label and a target Intent for one personal-centre entry. All three are set once
 * in the constructor and have no setters.
 */
package com.alnenia.sichuanibike.bean;

import android.content.Intent;

/**
 * 个人中心的一个入口：图标、名称（资源 id）和点击后打开的页面
 */
public class MyInfoTab {

    private int icon;
    private int name;
    /**
     * Only the reference is fixed. The Intent object itself can still be changed by any code
     * holding it, for example by adding extras.
     */
    private Intent intent;

    public MyInfoTab(int icon, int name, Intent intent) {
        this.icon = icon;
        this.name = name;
        this.intent = intent;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public Intent getIntent() {
        return intent;
    }
}

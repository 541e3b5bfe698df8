/*
 * Builds the main screen from two tabs, a compress tab and a me tab. Each tab is a fragment
 * created with its title and index and handed to TabView together with the activity's fragment
 * manager.
 */
package com.valvavo.trdhlojrfo.activity;

import com.heima.tabview.library.TabView;
import com.heima.tabview.library.TabViewChild;
import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.base.BaseActivity;
import com.valvavo.trdhlojrfo.fragment.CompressTabFragment;
import com.valvavo.trdhlojrfo.fragment.MeFragment;

import java.util.ArrayList;

/**
 * The launcher: the compress tab and the me tab, switched by showing one and hiding the other.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        ArrayList<TabViewChild> tabs = new ArrayList<>();
        tabs.add(new TabViewChild(R.mipmap.yasuolishi_xuanzhong, 0, "压缩", CompressTabFragment.newInstance("压缩", 0)));
        tabs.add(new TabViewChild(R.mipmap.yasuolishi_xuanzhong, 0, "我的", MeFragment.newInstance("我的", 1)));
        TabView tabView = findViewById(R.id.tabView);
        // Position 0, the compress tab, is the one shown when the screen opens.
        tabView.setTabViewDefaultPosition(0);
        tabView.setTabViewChild(tabs, getSupportFragmentManager());
    }
}

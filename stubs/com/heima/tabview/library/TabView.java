// Stand-in for the TabView library (not served here): a container for the tabs' fragments above
// a row of tabs, each an icon and a text; a tap shows its fragment and hides the others.
package com.heima.tabview.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class TabView extends LinearLayout {
    private final FrameLayout container;
    private final LinearLayout tabRow;
    private int defaultPosition;
    private OnTabChildClickListener listener;
    private List<TabViewChild> children;
    private FragmentManager manager;

    public interface OnTabChildClickListener {
        void onTabChildClick(int position, ImageView icon, TextView text);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabRow = new LinearLayout(context);
        tabRow.setBackgroundColor(Color.WHITE);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabViewDefaultPosition(int position) {
        defaultPosition = position;
    }

    public void setOnTabChildClickListener(OnTabChildClickListener listener) {
        this.listener = listener;
    }

    public void setTabViewChild(List<TabViewChild> children, FragmentManager manager) {
        this.children = children;
        this.manager = manager;
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < children.size(); i++) {
            transaction.add(container.getId(), children.get(i).fragment);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 12, 0, 12);
            tab.addView(new ImageView(getContext()), new LayoutParams(64, 64));
            TextView text = new TextView(getContext());
            text.setText(children.get(i).text);
            text.setGravity(Gravity.CENTER);
            tab.addView(text);
            final int position = i;
            tab.setOnClickListener(v -> select(position));
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        transaction.commit();
        show(defaultPosition);
    }

    private void select(int position) {
        show(position);
        if (listener != null) {
            LinearLayout tab = (LinearLayout) tabRow.getChildAt(position);
            listener.onTabChildClick(position, (ImageView) tab.getChildAt(0), (TextView) tab.getChildAt(1));
        }
    }

    private void show(int position) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < children.size(); i++) {
            TabViewChild child = children.get(i);
            LinearLayout tab = (LinearLayout) tabRow.getChildAt(i);
            boolean selected = i == position;
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? child.selectedIcon : child.unselectedIcon);
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? 0xFF1E88E5 : 0xFF757575);
            if (selected) {
                transaction.show(child.fragment);
            } else {
                transaction.hide(child.fragment);
            }
        }
        transaction.commit();
    }
}

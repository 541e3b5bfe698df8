// Stand-in for the TabView library (not served here): one tab, its icons, text and fragment.
package com.heima.tabview.library;

import androidx.fragment.app.Fragment;

public class TabViewChild {
    final int selectedIcon;
    final int unselectedIcon;
    final String text;
    final Fragment fragment;

    public TabViewChild(int selectedIcon, int unselectedIcon, String text, Fragment fragment) {
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.text = text;
        this.fragment = fragment;
    }
}

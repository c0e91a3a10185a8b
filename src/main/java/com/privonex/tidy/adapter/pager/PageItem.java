/*
 * Pairs a pager fragment with its tab title for ItemPagerAdapter; title has only a getter.
 */
package com.privonex.tidy.adapter.pager;

import android.support.v4.app.Fragment;

public class PageItem {

    private Fragment fragment;

    private String title;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }
}

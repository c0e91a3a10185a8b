/*
 * Feeds a fragment pager from a list of PageItem objects, handing back each item's stored fragment
 * and title by position.
 */
package com.privonex.tidy.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ItemPagerAdapter extends FragmentStatePagerAdapter {

    private List<PageItem> items;

    private Context context;

    private Fragment currentFragment;

    private boolean includeLast = true;

    public ItemPagerAdapter(Context context, FragmentManager fragmentManager, List<PageItem> items){
        super(fragmentManager);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // With includeLast false the last item is hidden, so three items give two pages.
        if(includeLast) {
            return items.size();
        }else{
            return items.size() - 1;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance stored in the PageItem rather than a new one, and remembers it as
        // currentFragment.
        currentFragment = items.get(position).getFragment();
        return  currentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}

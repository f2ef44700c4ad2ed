/*
 * Feeds a ViewPager from a list of fragments it is handed: getItem returns the entry at the
 * position and getCount the list's size, so the caller's list alone sets the number and order of
 * pages.
 */
package com.ixbetia.simantan.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over the month pages that MeasureActivity builds, one fragment a month.
 */
public class AdapterMeasure extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public AdapterMeasure(FragmentManager fragmentManager, List<Fragment> fragments) {
        // Only the page on screen is resumed; neighbouring pages the pager keeps alive stay at
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

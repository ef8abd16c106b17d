/*
 * Supplies the dongle home's scenario pages to a ViewPager from a list of fragments that the
 * caller replaces through setData.
 */
package com.selsarix.tvpi.module.homepager.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the dongle home's scenario tabs, one fragment each.
 */
public class SmartScreenPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public SmartScreenPagerAdapter(@NonNull FragmentManager fm) {
        // Only the page on screen is resumed; pages off screen stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(List<Fragment> data) {
        fragments.clear();
        fragments.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position must lie within the list last passed to setData.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

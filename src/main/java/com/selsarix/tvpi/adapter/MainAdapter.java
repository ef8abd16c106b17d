/*
 * ViewPager2 adapter over a fixed list of fragments: the page count is the list size, and page n
 * returns the n-th fragment of that list.
 */
package com.selsarix.tvpi.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public MainAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> list) {
        super(fragmentManager, lifecycle);
        // A null list keeps the empty default, so the pager shows zero pages instead of failing on
        // a null list.
        if (list != null) {
            fragments = list;
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}

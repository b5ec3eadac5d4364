/*
 * fragments and titles are parallel lists that addFragment keeps the same length, so one position
 * indexes both. FragmentPagerAdapter calls getItem only for a position that has no fragment yet,
 * and gets back the stored instance rather than a new one.
 */
package com.google.android.utils.customview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments added in order, each with its page title (may be null).
 */
public class ViewPagerAdapter<F extends Fragment> extends FragmentPagerAdapter {

    public final List<F> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adding after the adapter is attached to a ViewPager needs notifyDataSetChanged; otherwise
     * the pager throws on the changed count.
     */
    public void addFragment(F fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public F getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

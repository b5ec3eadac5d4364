/*
 * Shows a swipeable pager of channel pages whose set and order come from the comma-separated
 * laterDays setting of the active app, mapping "1" to "7" onto FragmentTV1 to FragmentTV7 and
 * skipping other entries. Each page change saves its index under the "nguon" preference, which
 * initView reads back to reopen that page, and the text switch button shows the index plus one.
 * The switch button and fab advance to the next page with wrap-around, while switchFB toggles the
 * current page's busy state, shows it as its icon and is visible only when that page reports
 * canLoadMore.
 */
package com.google.android.tvsdk.moduletv;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.tvsdk.R;
import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.tvsdk.moduletv.channel1.FragmentTV1;
import com.google.android.tvsdk.moduletv.channel2.FragmentTV2;
import com.google.android.tvsdk.moduletv.channel3.FragmentTV3;
import com.google.android.tvsdk.moduletv.channel4.FragmentTV4;
import com.google.android.tvsdk.moduletv.channel5.FragmentTV5;
import com.google.android.tvsdk.moduletv.channel6.FragmentTV6;
import com.google.android.tvsdk.moduletv.channel7.FragmentTV7;
import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.customview.CustomViewPager;
import com.google.android.utils.customview.ViewPagerAdapter;
import com.google.android.utils.server.MySetting;

import com.blankj.utilcode.util.SPUtils;

public class ChannelFragment extends LBaseFragment {
    /**
     * The useFloating flag is read back in initView through fargs to choose the fab over
     * ll_switchBtn as the next-page control.
     */
    static public ChannelFragment newInstance(boolean useFloating) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("useFloating", useFloating);
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ViewPagerAdapter<AbsChanelFragment> adapter;
    @BindView(R.id.pager) public CustomViewPager mPager;
    @BindView(R.id.switchBtn) public TextView switchBtn;
    @BindView(R.id.ll_switchBtn) public View ll_switchBtn;
    @BindView(R.id.fab) public FloatingActionButton fab;
    @BindView(R.id.toolbar) public Toolbar mToolbar;

    @BindView(R.id.switchFB) public FloatingActionButton switchFB;

    @OnClick(value = {R.id.ll_switchBtn, R.id.fab,R.id.switchFB})
    public void OnClick(View view) {
        if (view.getId() == R.id.switchFB) {
            // switchFB is set to GONE in initView when there is no page, so here a current page
            // exists to toggle.
            adapter.getItem(mPager.getCurrentItem()).toggleBusy();
            switchFB.setImageResource(adapter.getItem(mPager.getCurrentItem()).isBusy()
                    ?  R.drawable.ic_live
                    : R.drawable.ic_normal);

        } else if (adapter.getCount() > 0) {
            // With 3 pages and page 2 showing, (2 + 1) % 3 gives 0 and the pager wraps to the
            // first page; the count check keeps the modulo from dividing by zero.
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % adapter.getCount(), true);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_chaneltop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if(mToolbar != null)
            mActivity.get().setSupportActionBar(mToolbar);

        // The child fragment manager makes the pages children of this fragment.
        adapter = new ViewPagerAdapter<AbsChanelFragment>(getChildFragmentManager());

        // "3,1,7" gives three pages, FragmentTV3, FragmentTV1 and FragmentTV7 in that order; "1,1"
        // gives two FragmentTV1 pages, and entries are matched exactly, so " 2" with a space adds
        // nothing.
        String[] laterDays = MySetting.getInstance().getActiveApp().laterDays.split(",");

        for (String page : laterDays) {
            if (page.equals("1")) {
                adapter.addFragment(FragmentTV1.newInstance(), null);
            } else if (page.equals("2")) {
                adapter.addFragment(FragmentTV2.newInstance(), null);
            } else if (page.equals("3")) {
                adapter.addFragment(FragmentTV3.newInstance(), null);
            } else if (page.equals("4")) {
                adapter.addFragment(FragmentTV4.newInstance(), null);
            } else if (page.equals("5")) {
                adapter.addFragment(FragmentTV5.newInstance(), null);
            } else if (page.equals("6")) {
                adapter.addFragment(FragmentTV6.newInstance(), null);
            } else if (page.equals("7")) {
                adapter.addFragment(FragmentTV7.newInstance(), null);
            }
        }

        // A limit equal to the page count keeps every page created while swiping; with no pages
        // ViewPager uses its minimum of 1.
        mPager.setOffscreenPageLimit(adapter.getCount());
        mPager.setAdapter(adapter);
        // This listener runs alongside the @OnPageChange handler below: this one refreshes
        // switchFB for the new page, that one saves the index and updates the text.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                switchFB.setVisibility(adapter.getItem(mPager.getCurrentItem()).canLoadMore()
                        ? View.VISIBLE
                        : View.GONE);

                switchFB.setImageResource(adapter.getItem(mPager.getCurrentItem()).isBusy()
                        ?  R.drawable.ic_live
                        : R.drawable.ic_normal);
            }
        });
        // The saved index is taken modulo the count so an index from a longer list still opens a
        // page. Saved 5 with 3 pages opens index 2. With no page there is nothing to open.
        if (adapter.getCount() > 0)
            mPager.setCurrentItem(SPUtils.getInstance().getInt("nguon", 0) % adapter.getCount());
        // With one page or none there is nothing to switch to, so both next-page controls are
        // hidden but keep their layout space; otherwise only the control chosen by useFloating is
        // shown.
        if (adapter.getCount() <= 1) {
            ll_switchBtn.setVisibility(View.INVISIBLE);
            fab.setVisibility(View.INVISIBLE);
        } else if (fargs.getBoolean("useFloating")) {
            fab.setVisibility(View.VISIBLE);
        } else {
            ll_switchBtn.setVisibility(View.VISIBLE);
        }

        // Set directly so the button matches the opening page without relying on a page-change
        // callback. With no page it is hidden.
        switchFB.setVisibility(adapter.getCount() > 0 && adapter.getItem(mPager.getCurrentItem()).canLoadMore()
                ? View.VISIBLE
                : View.GONE);

        switchFB.setImageResource(adapter.getCount() > 0 && adapter.getItem(mPager.getCurrentItem()).isBusy()
                ?  R.drawable.ic_live
                : R.drawable.ic_normal);

        // Shows the opening page's index plus one, so page 0 shows "1".
        switchBtn.setText((mPager.getCurrentItem() + 1) + "");


    }

    @OnPageChange(R.id.pager)
    public void onPageSelected(int p) {

        // Saving first and then reading back makes the label p + 1, so page 0 shows "1".
        SPUtils.getInstance().put("nguon", p);
        switchBtn.setText((SPUtils.getInstance().getInt("nguon", 0) + 1) + "");
    }

}

package com.app.base;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.android.tvsdk.AbsMainActivity;
import com.google.android.tvsdk.schedule.FragmentSchedule;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.nfmedia.ohotivi.R;

import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import unnamed.TabController;
import unnamed.TabFragmentAdapter;
import unnamed.TabFragmentFactory;
import androidx.appcompat.app.AppCompatDelegate;

public class EKAFActivity extends AbsMainActivity implements TabController.TabChangeListener, TabController.FragmentProvider, BottomNavigationBar.OnTabSelectedListener{

    @BindView(R.id.bottom_navigation)
    public BottomNavigationBar bottomNavBar;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public TabController tabNavigator;


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        //------------------- Tab Setup Start --------------------//
        tabNavigator = new TabController(getSupportFragmentManager(), R.id.content);
        tabNavigator.setFragmentProvider(this);
        tabNavigator.setTabChangeListener(this);
        tabNavigator.setSwipeable(true);
        tabNavigator.setOffscreenLimit(2);
        tabNavigator.setAdapter(new TabFragmentAdapter(new TabFragmentFactory() { }));
        tabNavigator.restoreState(1, savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
        //------------------- Tab Setup end --------------------//

        //------------------- Bottom Navigation Setup Start --------------------//
        bottomNavBar.addItem(new BottomNavigationItem(R.drawable.ic_search, "Tìm kiếm CT"));
        bottomNavBar.addItem(new BottomNavigationItem(R.drawable.ic_live_tv_white, "Lịch Tivi 1"));
        bottomNavBar.addItem(new BottomNavigationItem(R.drawable.ic_live_tv_white, "Lịch Tivi 2"));
        bottomNavBar.addItem(new BottomNavigationItem(R.drawable.ic_live_tv_white, "Lịch Tivi 3"));
        bottomNavBar.setActiveColor(R.color.material_color_red_400);
        bottomNavBar.setTabSelectedListener(this);
        bottomNavBar.setFirstSelectedPosition(1);
        bottomNavBar.initialise();
        //------------------- Bottom Navigation Setup end --------------------//
    }

    @Override
    public int getTabCount() {
        return 4;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ekaf;
    }

    @Override
    public void onTabReselected(int position) {
        tabNavigator.refresh();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tabNavigator != null) {
            tabNavigator.saveState(outState);
        }
    }

    @Override
    public void onTabSelected(int newPosition) {
        tabNavigator.selectTab(newPosition);
        MyUtils.showFullAd(this, new FullAdListener() {
            @Override
            public void onAdCreate() {
                showAdDialog();
            }

            @Override
            public void onAdLoaded() {
                dismissLoadingDialog();
            }
        });
        if (getSupportActionBar() != null) {
            switch (newPosition) {
                case 0:
                    getSupportActionBar().setTitle("Tìm kiếm CT");
                    break;
                case 1:
                    getSupportActionBar().setTitle("Lịch Tivi 1 ");
                    break;
                case 2:
                    getSupportActionBar().setTitle("Lịch Tivi 2 ");
                    break;
                case 3:
                    getSupportActionBar().setTitle("Lịch Tivi 3");
                    break;


            }
        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public Fragment getRootFragment(int i) {
        switch (i){
            case 0:
                return SearchFragment.newInstance();
            case 1:
                return FragmentSchedule.newInstance("data/schedule/server4.json",  true, true);
            case 2:
                return FragmentSchedule.newInstance("data/schedule/server1.json",  true, true);
            case 3:
                return FragmentSchedule.newInstance("data/schedule/server2.json",  true, true);
            default:
                throw new IllegalArgumentException();
        }
    }
    @Override
    public void onFragmentChanged(Fragment fragment, TabController.TabInfo current) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!tabNavigator.isAtRoot());
        }
    }

    @Override
    public void onTabChanged(Fragment fragment, int current) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!tabNavigator.isAtRoot());
        }
    }

}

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

import unnamed.NavItem;
import unnamed.TabController;
import unnamed.TabFragmentAdapter;
import unnamed.TabFragmentFactory;
import unnamed.WindowHelper;

public class EKAFActivity extends AbsMainActivity implements TabController.TabChangeListener, TabController.FragmentProvider, BottomNavigationBar.c{

    @BindView(R.id.bottom_navigation)
    public BottomNavigationBar bottomNavBar;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public TabController tabNavigator;


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        a(toolbar);
        if (l() != null) {
            l().e(true);
        }
        //------------------- Tab Setup Start --------------------//
        tabNavigator = new TabController(g(), R.id.content);
        tabNavigator.setFragmentProvider(this);
        tabNavigator.setTabChangeListener(this);
        tabNavigator.setSwipeable(true);
        tabNavigator.setOffscreenLimit(2);
        tabNavigator.setAdapter(new TabFragmentAdapter(new TabFragmentFactory() { }));
        tabNavigator.restoreState(0, savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            WindowHelper.setFlag(true);
        }
        //------------------- Tab Setup end --------------------//

        //------------------- Bottom Navigation Setup Start --------------------//
        bottomNavBar.a(new NavItem(R.drawable.ic_search, "Tìm kiếm CT"));
        bottomNavBar.a(new NavItem(R.drawable.ic_live_tv_white, "Lịch Tivi 1"));
        bottomNavBar.a(new NavItem(R.drawable.ic_live_tv_white, "Lịch Tivi 2"));
        bottomNavBar.a(new NavItem(R.drawable.ic_live_tv_white, "Lịch Tivi 3"));
        bottomNavBar.b(R.color.material_color_red_400);
        bottomNavBar.a(this);
        bottomNavBar.d(1);
        bottomNavBar.c();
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
    public void d(int position) {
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
    public void a(int newPosition) {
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
        if (l() != null) {
            switch (newPosition) {
                case 0:
                    l().a("Tìm kiếm CT");
                    break;
                case 1:
                    l().a("Lịch Tivi 1 ");
                    break;
                case 2:
                    l().a("Lịch Tivi 2 ");
                    break;
                case 3:
                    l().a("Lịch Tivi 3");
                    break;


            }
        }
    }

    @Override
    public void c(int position) {

    }

    @Override
    public Fragment getRootFragment(int i) {
        switch (i){
            case 0:
                return SearchFragment .newInstance();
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
        if (l() != null) {
            l().d(!tabNavigator.isAtRoot());
        }
    }

    @Override
    public void onTabChanged(Fragment fragment, int current) {
        if (l() != null) {
            l().d(!tabNavigator.isAtRoot());
        }
    }

}

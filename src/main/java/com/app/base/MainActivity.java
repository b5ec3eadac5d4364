package com.app.base;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.tvsdk.AbsMainActivity;
import com.google.android.utils.base.LBaseFragment;
import com.nfmedia.ohotivi.R;

import androidx.fragment.app.FragmentTransaction;

public class MainActivity extends AbsMainActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setSupportActionBar(mToolbar);
        replaceFragment(getSupportFragmentManager().beginTransaction(), MainFragment.newInstance());

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }


    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof MainFragment && ((MainFragment) fragment).onBackPressed()) {
            //Intercept Back Clicked Event
            return;
        }
        super.onBackPressed();
    }

    public final void replaceFragment(FragmentTransaction fragmentTransaction, final LBaseFragment lBaseFragment) {
        fragmentTransaction.replace(R.id.container, lBaseFragment);
        // fade transition
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }
}

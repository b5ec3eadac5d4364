/*
 * Base dialog fragment that inflates a subclass layout, binds up to three optional ad containers
 * and fills them whenever the fragment is resumed, not hidden and has its menu visible; onResume,
 * setMenuVisibility(true) and network reconnection all retry through initBanner. When searchType()
 * is above zero it adds a search action whose history comes from MyConstants.getSearchHistory and
 * whose queries are posted on the event bus as "event_search", on each keystroke for type 1 or on
 * submit for type 2. The event bus registration from onCreateView is dropped in onDestroyView,
 * while the network listener, bindings and disposables are released in onDestroy.
 */
package com.google.android.utils.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.utils.MyConstants;
import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.server.MySetting;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import androidx.fragment.app.DialogFragment;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.EventBusHelper;
import com.blankj.utilcode.util.StringUtils;

public abstract class LBaseDialogFragment extends DialogFragment implements BaseInterface, NetworkUtils.OnNetworkStatusChangedListener {
    /**
     * Weak, so this reference alone does not keep the activity from being collected; set in
     * onAttach, where the cast throws ClassCastException unless the host is an
     * LBaseSupportActivity.
     */
    public WeakReference<LBaseSupportActivity> activityRef;
    /**
     * Disposed in onDestroy; RxJava disposes anything added to a CompositeDisposable after that at
     * once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public Bundle arguments;
    public Unbinder mUnbinder;
    @BindView(R.id.adView)
    public ViewGroup adView;
    @BindView(R.id.nadView)
    public ViewGroup nadView;
    @BindView(R.id.madView)
    public ViewGroup madView;
    public Unbinder viewBindingUnbinder;

    /**
     * Kept across view recreation: onCreateView inflates only while this is null and otherwise
     * returns the same view.
     */
    public View rootView;

    public void hideLoading() {
        // The isAdded guard makes this do nothing once the fragment is detached.
        if (isAdded()) {
            activityRef.get().dismissLoadingDialog();
        }
    }

    public void initBanner() {
        // All three checks must hold, so a request from onConnected while paused or off-screen
        // does nothing until a later onResume or setMenuVisibility(true).
        if (isMenuVisible() && !isHidden() && isResumed()) {
            if (adView != null) {
                AdsManager.loadBannerWithClose(adView, MySetting.getInstance().ads.units.banner, false);
            }
            if (nadView != null) {
                AdsManager.showNativeAd(nadView, MySetting.getInstance().ads.units.nativeAd);
            }
            if (madView != null) {
                AdsManager.loadBanner(madView, MySetting.getInstance().ads.units.banner);
            }
        }
    }

    /**
     * Subclasses may override; returning 0 skips inflation, and the search wiring then runs only
     * if the menu already holds a menu_search item.
     */
    public int menuRes() {
        return R.menu.search;
    }

    @Override
    public void onActivityResult(int request_code, int result_code, Intent result) {
        super.onActivityResult(request_code, result_code, result);
        // LBaseFragment's request code. The loading dialog shows while the ad is created and hides
        // once it has loaded.
        if (request_code == LBaseFragment.ADS_SW) {
            // An anonymous listener is used because this class does not implement FullAdListener
            // itself.
            AdsManager.showAdByType(activityRef.get(), 4, new FullAdListener() {
                @Override
                public void onAdCreate() {
                    showAdLoading();
                }

                @Override
                public void onAdLoaded() {
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityRef = new WeakReference<>((LBaseSupportActivity) getActivity());
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        initBanner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        // Without this the framework does not call onCreateOptionsMenu, so searchType() 0 means no
        // search UI.
        if (searchType() > 0) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        if (searchType() > 0) {
            if (menuRes() != 0) inflater.inflate(menuRes(), menu);
            MenuItem menuItem = menu.findItem(R.id.menu_search);
            if (menuItem != null) {
                final SearchView actionView = (SearchView) menuItem.getActionView();
                final SearchView.SearchAutoComplete searchText = actionView.findViewById(androidx.appcompat.R.id.search_src_text);
                searchText.setDropDownBackgroundResource(R.color.white);
                searchText.setDropDownAnchor(R.id.menu_search);
                searchText.setThreshold(0);
                // The adapter gets a copy of the history, so later history changes reach the
                // dropdown only through the clear and addAll in the collapse listener.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activityRef.get(), android.R.layout.simple_list_item_1, new ArrayList<>(MyConstants.getSearchHistory()));
                searchText.setAdapter(adapter);
                searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        String queryString = (String) parent.getItemAtPosition(pos);
                        // Fills the search box with the picked history entry.
                        searchText.setText(String.format("%s", queryString));
                    }
                });
                menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Only a non-empty query is recorded when the search action collapses; the
                        // adapter is then rebuilt from the full history.
                        if (!StringUtils.isEmpty(actionView.getQuery())) {
                            MyConstants.getSearchHistory().add(actionView.getQuery().toString());
                            ArrayAdapter<String> arrayAdapter = (ArrayAdapter<String>) searchText.getAdapter();
                            arrayAdapter.clear();
                            arrayAdapter.addAll(MyConstants.getSearchHistory());
                        }
                        return true;
                    }
                });
                actionView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String query) {
                        if (query.length() == 0) {
                            searchText.setTypeface(null, Typeface.ITALIC);
                        } else {
                            searchText.setTypeface(null, Typeface.NORMAL);
                        }
                        // Type 1 posts live, so clearing the box also posts an empty query.
                        if (searchType() == 1)
                            EventBusHelper.post("event_search", new MessageEvent(query, LBaseDialogFragment.this));
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        if (searchType() == 2)
                            EventBusHelper.post("event_search", new MessageEvent(query, LBaseDialogFragment.this));
                        // Returning false lets SearchView run its default submit handling after
                        // the post.
                        return false;
                    }
                });
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Default 0 disables search; subclasses return 1 or 2 to choose when queries are posted.
     */
    public int searchType() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getContentViewId(), container, false);
        }
        // Both ButterKnife and the explicit binding assign the optional ad containers; each has
        // its own Unbinder, released in onDestroy.
        mUnbinder = ButterKnife.bind(this, rootView);
        viewBindingUnbinder = new LBaseDialogFragment_ViewBinding(this, rootView);
        EventBusHelper.register(this);
        // initView runs after binding and event-bus registration, and on every view creation,
        // including when rootView is reused.
        initView(savedInstanceState);
        NetworkUtils.registerNetworkStatusChangedListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Each Unbinder nulls the fields it set, so the ad containers end null after these two
        // calls.
        if (viewBindingUnbinder != null) {
            viewBindingUnbinder.unbind();
        }
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        // Ad views are emptied before the view is torn down; the containers themselves stay
        // referenced until onDestroy unbinds them.
        if (adView != null) {
            adView.removeAllViews();
        }
        if (nadView != null) {
            nadView.removeAllViews();
        }
        if (madView != null) {
            madView.removeAllViews();
        }
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initBanner();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Only becoming visible triggers a load; initBanner still requires the fragment to be
        // resumed.
        if (menuVisible) {
            initBanner();
        }
    }

    public void showAdLoading() {
        if (isAdded()) {
            activityRef.get().showAdDialog();
        }
    }

    public abstract int getContentViewId();

    /**
     * Subclasses must cope with repeat calls on the same rootView, since onCreateView calls this
     * each time.
     */
    public abstract void initView(Bundle savedInstanceState);
}

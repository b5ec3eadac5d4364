/*
 * Base fragment for screens hosted by LBaseSupportActivity: it inflates a subclass layout once,
 * detaches and reuses it on later view creation, finds up to three ad containers by id and fills
 * them through initBanner whenever it is resumed, not hidden and has its menu visible. It forwards
 * loading and message dialogs to the host through a weak reference, mostly behind isAdded checks.
 * It is itself the FullAdListener for the ad shown after an activity result carrying ADS_SW, and
 * it offers the same searchType-driven search menu as LBaseDialogFragment. Event-bus registration
 * lives with the view, the network listener with the fragment.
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
import androidx.fragment.app.Fragment;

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

import io.reactivex.disposables.CompositeDisposable;
import unnamed.EventBusHelper;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

public abstract class LBaseFragment extends Fragment implements BaseInterface, NetworkUtils.OnNetworkStatusChangedListener, FullAdListener {
    /**
     * Request code matched in onActivityResult here and in LBaseDialogFragment; an activity result
     * with it triggers a full ad.
     */
    public static final int ADS_SW = 2807;

    /**
     * Not annotated for ButterKnife: set by findViewById in onCreateView, and looked up again in
     * initBanner while still null.
     */
    public ViewGroup adView;
    public ViewGroup nadView;
    public ViewGroup madView;
    public CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Set in onAttach only when the host is an LBaseSupportActivity; otherwise it stays null.
     */
    public WeakReference<LBaseSupportActivity> mActivity;
    public Unbinder mUnbinder;
    public Bundle fargs;

    public View rootView;

    public boolean isShowing() {
        // Returns false when detached instead of asking the host.
        if (isAdded()) {
            return mActivity.get().isLoadingDialogShowing();
        }
        return false;
    }

    public void hideAlertDialog() {
        if (isAdded()) {
            mActivity.get().dismissMessageDialog();
        }
    }

    public void hideLoading() {
        if (isAdded()) {
            mActivity.get().dismissLoadingDialog();
        }
    }

    public void initBanner() {
        // rootView is checked because onConnected and setMenuVisibility can fire before
        // onCreateView has run.
        if (rootView != null && isMenuVisible() && !isHidden() && isResumed()) {
            // Re-finds a container missing from the last lookup; a layout without that id keeps it
            // null and skips that ad.
            if (adView == null) adView = rootView.findViewById(R.id.adView);
            if (adView != null) {
                AdsManager.loadBannerWithClose(adView, MySetting.getInstance().ads.units.banner, false);
            }
            if (nadView == null) nadView = rootView.findViewById(R.id.nadView);
            if (nadView != null) {
                AdsManager.showNativeAd(nadView, MySetting.getInstance().ads.units.nativeAd);
            }
            if (madView == null) madView = rootView.findViewById(R.id.madView);
            if (madView != null) {
                AdsManager.loadBanner(madView, MySetting.getInstance().ads.units.banner);
            }
        }
    }

    public int menuRes() {
        return R.menu.search;
    }

    @Override
    public void onActivityResult(int request_code, int result_code, Intent result) {
        super.onActivityResult(request_code, result_code, result);
        if (request_code == ADS_SW) {
            // Passes this fragment as listener, so onAdCreate shows the ad dialog and onAdLoaded
            // hides the loading dialog.
            AdsManager.showAdByType(mActivity.get(), 4, this);
        }
    }

    @Override
    public void onAdClosed(int type) {
        // Any non-zero type shows a short error toast; type 0 closes silently.
        if (type != 0)
            ToastUtils.showShort(R.string.abc_endless_error);
    }

    @Override
    public void onAdCreate() {
        showAdLoading();
    }

    @Override
    public void onAdLoaded() {
        hideLoading();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof LBaseSupportActivity)
            mActivity = new WeakReference<>((LBaseSupportActivity) getActivity());
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        initBanner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fargs = getArguments();
        if (searchType() > 0) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        if (searchType() > 0) {
            if (menuRes() != 0) {
                // Removing an existing search item first keeps repeated menu creation from adding
                // a second one.
                menu.removeItem(R.id.menu_search);
                inflater.inflate(menuRes(), menu);
            }
            MenuItem menuItem = menu.findItem(R.id.menu_search);
            if (menuItem != null) {
                final SearchView actionView = (SearchView) menuItem.getActionView();
                final SearchView.SearchAutoComplete searchText = actionView.findViewById(androidx.appcompat.R.id.search_src_text);
                searchText.setDropDownBackgroundResource(R.color.white);
                searchText.setDropDownAnchor(R.id.menu_search);
                searchText.setThreshold(0);
                // The history copy goes stale; the collapse listener below refreshes it with clear
                // and addAll.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity.get(), android.R.layout.simple_list_item_1, new ArrayList<>(MyConstants.getSearchHistory()));
                searchText.setAdapter(adapter);
                searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        String queryString = (String) parent.getItemAtPosition(pos);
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
                        // Records a non-empty query on collapse and rebuilds the dropdown from the
                        // whole history.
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
                        // Type 1 posts each change, including the empty string when the box is
                        // cleared.
                        if (searchType() == 1)
                            EventBusHelper.post("event_search", new MessageEvent(query, LBaseFragment.this));
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        if (searchType() == 2)
                            EventBusHelper.post("event_search", new MessageEvent(query, LBaseFragment.this));
                        // False keeps SearchView's default submit handling after the post for type
                        // 2.
                        return false;
                    }
                });
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    public int searchType() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getContentViewId(), container, false);
        } else {
            // A reused rootView may still belong to the previous container, and a view can have
            // only one parent, so it is detached before being returned.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        mUnbinder = ButterKnife.bind(this, rootView);
        EventBusHelper.register(this);
        // Both initView overloads run, one-argument first; they do nothing here and run again on
        // every view creation.
        initView(savedInstanceState);
        initView(inflater, container, savedInstanceState);
        // The lookups follow the initView hooks, so any container a subclass assigns there is
        // replaced by this result.
        adView = rootView.findViewById(R.id.adView);
        madView = rootView.findViewById(R.id.madView);
        nadView = rootView.findViewById(R.id.nadView);
        NetworkUtils.registerNetworkStatusChangedListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The network listener, ButterKnife binding and subscriptions live until the fragment
        // itself is destroyed, while the event bus is dropped with the view.
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        disposable.dispose();
    }

    @Override
    public void onDestroyView() {
        // Emptied before the view goes away; the fields keep their references and are reassigned
        // on the next onCreateView.
        if (adView != null) adView.removeAllViews();
        if (nadView != null) nadView.removeAllViews();
        if (madView != null) madView.removeAllViews();
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again after being hidden reloads its ads.
        if (!hidden) initBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        initBanner();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Only becoming visible triggers a load; initBanner still checks the resumed and hidden
        // state.
        if (menuVisible) {
            initBanner();
        }
    }

    public void showAdLoading() {
        if (isAdded()) {
            mActivity.get().showAdDialog();
        }
    }

    public void showAlertDialog(String str) {
        if (isAdded()) {
            mActivity.get().showMessageDialog(str);
        }
    }

    public void showLoading() {
        if (isAdded()) {
            mActivity.get().showLoadingDialog();
        }
    }

    /**
     * Variant that passes a message to the host's loading dialog.
     */
    public void showLoading(String str) {
        if (isAdded()) {
            mActivity.get().showLoadingDialogWithMessage(str);
        }
    }

    /**
     * Default 0: subclasses must return a layout, since onCreateView inflates this id while
     * rootView is null.
     */
    public int getContentViewId() {
        return 0;
    }

    public void initView(Bundle savedInstanceState) {

    }

    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    public void invalidateOptionMenu() {
    }

    public boolean onBackPressed() {
        return false;
    }
}

/*
 * Screen for league tables: a tournament spinner, a season spinner and a filter button above a
 * TablesDetailFragment child that shows the rows. initView adds the child and fetches the filter
 * data, and once it arrives, only while the fragment is still added, the tournament spinner is
 * filled. Each tournament choice refills the season spinner with that tournament's seasons. A
 * filter click shows a full-screen ad and, once it closes, asks the child to reload for the
 * selected season; the first tournament selection enables the button and runs that same path once
 * without a click, guarded by isInitialLoad.
 */
package com.google.android.tvsdk.extended.tables;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.R2;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.tvsdk.extended.news.FilterTable;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.server.SimpleObserver;

import java.util.List;

import com.blankj.utilcode.util.FragmentUtils;

public class TablesFragment extends LBaseFragment {
    @BindView(R2.id.spinner_season)
    public Spinner mSpinnerSeason;
    @BindView(R2.id.spinner_tournament)
    public Spinner mSpinnerTournament;
    @BindView(R2.id.btn_filter)
    public Button btnFilter;

    /**
     * Set in initView; filterData calls through it, so a filter action must come after initView.
     */
    public TablesDetailFragment detailFragment;
    /**
     * Starts true and is cleared at the first tournament selection, so the automatic load runs
     * once per fragment instance.
     */
    public boolean isInitialLoad = true;

    @OnClick({R2.id.btn_filter})
    public void filterData(View view) {
        // The load waits for the ad to close; the status passed to onAdClosed is not read, so the
        // load runs however the ad ended.
        MyUtils.showFullAd(mActivity.get(), new FullAdListener() {
            @Override
            public void onAdClosed(int status) {
                // Always a fresh load (type 0). With no season selected (a tournament with no
                // seasons), getSelectedItem returns null and nothing is loaded.
                if (mSpinnerSeason.getSelectedItem() != null)
                    detailFragment.loadTables(0, ((FilterTable.Season) mSpinnerSeason.getSelectedItem()).id);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_content_tables;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        detailFragment = TablesDetailFragment.newInstance();
        // detailFragment is assigned before the filter fetch below is even started, so it is set
        // when any selection reaches loadTables.
        FragmentUtils.add(getChildFragmentManager(),detailFragment, R.id.container);

        SDKUtils.fetchFilterTables(new SimpleObserver<FilterTable>() {
            @Override
            public void onNext(FilterTable filterTable) {
                super.onNext(filterTable);

                // A reply arriving after the fragment has left its activity is dropped.
                if (isAdded()) {
                    // A second fetch starts from the first reply, and only this second result
                    // fills the spinners.
                    SDKUtils.fetchFilterTables(new SimpleObserver<FilterTable>() {
                        @Override
                        public void onNext(FilterTable filterTable) {
                            super.onNext(filterTable);
                            if (isAdded() ) {

                                // The adapter shows filterTable.data, the same list onItemSelected
                                // indexes by position, so the two stay aligned.
                                mSpinnerTournament.setAdapter(new ArrayAdapter<FilterTable.Datum>(mActivity.get(), R.layout.item_spinner, R.id.content, filterTable.data) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        return getCustomView(convertView, position);
                                    }

                                    @Override
                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                        return getCustomView(convertView, position);
                                    }

                                    // Used for both the closed and the drop-down view so each
                                    // shows icon and name; a recycled convertView carries its
                                    // SpinnerHolder in its tag, so findViewById runs only when a
                                    // view is first inflated.
                                    public final View getCustomView(View convertView, int position) {
                                        SpinnerHolder holder;
                                        FilterTable.Datum tournament = getItem(position);
                                        if (convertView == null) {
                                            holder = new SpinnerHolder();
                                            // Inflated with no parent, so the root's layout
                                            // parameters are not taken from a parent.
                                            convertView = LayoutInflater.from(mActivity.get()).inflate(R.layout.item_spinner, null, false);
                                            holder.text = convertView.findViewById(R.id.content);
                                            holder.icon = convertView.findViewById(R.id.icon);
                                            convertView.setTag(holder);
                                        } else {
                                            holder = (SpinnerHolder) convertView.getTag();
                                        }

                                        MyUtils.loadImageWithPlaceholder(tournament.image, holder.icon);

                                        holder.text.setText(tournament.name);
                                        return convertView;
                                    }

                                    public class SpinnerHolder {
                                        public ImageView icon;
                                        public TextView text;
                                    }
                                });
                                mSpinnerTournament.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        // position indexes the same list the tournament adapter
                                        // shows; a new season adapter resets the season choice to
                                        // its first entry, or to none when the tournament has no
                                        // seasons.
                                        List<FilterTable.Season> listSeason = filterTable.data.get(position).seasons;
                                        mSpinnerSeason.setAdapter(new ArrayAdapter<FilterTable.Season>(mActivity.get(), R.layout.item_season, R.id.content, listSeason));

                                        // the first selection loads the tables without a click
                                        if (isInitialLoad) {
                                            isInitialLoad = false;
                                            btnFilter.setEnabled(true);
                                            // Calls the click handler directly, so the first load
                                            // also goes through the full-screen ad.
                                            filterData(btnFilter);
                                        }
                                    }

                                    // Left empty: the season spinner and the tables keep their
                                    // last state.
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                            }
                        }
                    });
                }

            }
        });

    }

}

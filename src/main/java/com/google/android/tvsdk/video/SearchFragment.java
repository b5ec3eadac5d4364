package com.google.android.tvsdk.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.R;
import com.google.android.tvsdk.video.yt.FragmentYT;
import com.google.android.tvsdk.video.yt.ItemYT;
import com.google.android.tvsdk.video.yt.VideoModels;
import com.google.android.tvsdk.video.yt.YTModel;
import com.google.android.tvsdk.video.yt.YTPlayerActivity;
import com.google.android.tvsdk.video.yt.YoutubeUtils;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.base.AbstractItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import kotlin.math.MathKt;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * Shows search results in a grid and pages through them with nextPageToken.
 */
public class SearchFragment extends AbsRecyclerFragment implements FlexibleAdapter.EndlessScrollListener, FlexibleAdapter.OnItemClickListener {

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * Holds the key of the last search started with statusCode 0; load-more reuses it.
     */
    public String keyword;
    public String nextPageToken = null;

    @Override
    public void noMoreLoad(int newItemsSize) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The column count is screen width divided by item width in density-independent units,
        // with a minimum of 1. For example, width 1920 and an item 320 px at density 2 give 960 /
        // 160 = 6 columns.
        getRecyclerView().setLayoutManager(createNewGridLayoutManager(
                Math.max(1, MathKt.roundToInt(ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity()) / MathKt.roundToInt(getResources().getDimension(R.dimen.image_chanel_width) / ScreenUtils.getScreenDensity())))
        );
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed here because the screen width changes on rotation.
        getRecyclerView().setLayoutManager(createNewGridLayoutManager(
                Math.max(1, MathKt.roundToInt(ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity()) / MathKt.roundToInt(getResources().getDimension(R.dimen.image_chanel_width) / ScreenUtils.getScreenDensity())))
        );
    }

    @Override
    public boolean onItemClick(View view, final int position) {
        // The item opens only after the full-screen ad closes, using the position captured at
        // click time.
        MyUtils.showFullAd(mActivity.get(), new FullAdListener() {
            @Override
            public void onAdClosed(int result) {
                processItem(position);
            }
        });
        return false;
    }

    private void processItem(int position) {
        IFlexible item = mAdapter.getItem(position);
        if (item instanceof AbstractItem) {
            Object object = ((AbstractItem) item).getData();
            if (object instanceof YTModel.Data) {
                YTModel.Data data = (YTModel.Data) object;
                // Playlists open a FragmentYT over android.R.id.content; single videos start
                // YTPlayerActivity with the "videoId" extra.
                if (data.isPlaylist) {
                    FragmentUtils.add(getChildFragmentManager(), FragmentYT.newInstance(data.videoId, 0),
                            android.R.id.content, true);
                } else {
                    ActivityUtils.startActivity(new Intent(mActivity.get(), YTPlayerActivity.class)
                            .putExtra("videoId", data.videoId));
                }
            }
        }
    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        // past the last page (no next token) there is nothing more to load
        if (TextUtils.isEmpty(nextPageToken)) {
            mAdapter.onLoadMoreComplete(null);
            return;
        }
        // Load-more runs only when lastPosition > 0, and always with the stored keyword.
        if (lastPosition > 0) {
            search(keyword, 2);
        }
    }

    /**
     * statusCode 0 starts a new search and 2 loads the next page. Any other value restarts paging
     * without storing key or showing progress.
     */
    public void search(String key, int statusCode) {
        // When NetworkUtils.isConnected() is false, nothing is fetched. Load-more is closed out with null;
        // otherwise the current items are shown again.
        if (!NetworkUtils.isConnected()) {
            if (statusCode == 2) {
                mAdapter.onLoadMoreComplete(null);
            } else {
                mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
            }
            return;
        }
        //status code indicate the keyword is changed or it is just load more
        if (statusCode != 2) {
            // Only load-more keeps the token; every other status restarts from the first page.
            nextPageToken = null;
        }
        //a new keyword: remember it and show progress
        if (statusCode == 0) {
            this.keyword = key;
            showProgress();
        }
        YoutubeUtils.searchVideos(statusCode, key, nextPageToken, new YoutubeUtils.YoutubeResponse() {

            @Override
            public void onError(Throwable errorResponse) {
                // Callbacks can arrive after the fragment is detached, so views are touched only
                // while it is added.
                if (isAdded()) {
                    hideProgress();
                    getEmptyText().setText("Không có kết quả tìm kiếm");

                    // A failed load-more keeps the pages already loaded, while a failed first page
                    // clears the list.
                    if (statusCode == 2) {
                        mAdapter.onLoadMoreComplete(null);
                    } else {
                        mItems.clear();
                        mAdapter.clear();
                        // clearing an empty list updates nothing: the empty view is shown here
                        onUpdateEmptyView(0);
                    }
                }
            }

            @Override
            public void onVideosSearchReceived(VideoModels resVideos) {
                if (isAdded()) {
                    hideProgress();
                    nextPageToken = resVideos.nextToken;
                    List<AbstractFlexibleItem> listItems = DatabaseService.createYoutubeVideos(resVideos.items);
                    // Results are appended to mItems. Load-more hands the adapter only the new
                    // page; other modes replace its data with a copy of mItems.
                    // A new search (not load-more) starts from an empty list.
                    if (statusCode != 2) mItems.clear();
                    mItems.addAll(listItems);

                    if (mItems.size() <= 0) {
                        getEmptyText().setText("Không có kết quả tìm kiếm");
                    }

                    if (statusCode == 2) {
                        mAdapter.onLoadMoreComplete(listItems, 1000 * 2);
                        for (AbstractFlexibleItem item : listItems) {
                            mAdapter.expand(item, true);
                        }
                    } else {
                        mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
                    }
                }
            }

            @Override
            public void onVideosUpdated(YTModel.Data data) {
                super.onVideosUpdated(data);
                //update adapter here
                for (AbstractFlexibleItem item : mItems) {
                    if (item instanceof ItemYT) {
                        YTModel.Data curData = ((ItemYT) item).getData();
                        // Only the first matching item is refreshed.
                        if (curData.equals(data)) {
                            mAdapter.updateItem(item);
                            break;
                        }
                    }
                }
            }
        });
    }
}

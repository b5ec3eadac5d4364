/*
 * Shows YouTube entries in a grid whose column count follows the screen width. initView reads the
 * arguments into source and show, then loads only when mItems is empty. load fills mItems either
 * at once from the asset or asynchronously from the playlist, keeping nextPageToken for onLoadMore
 * to ask for the following page. A click first waits for the full-screen ad to end. processItem
 * then either opens a nested playlist in this fragment's own container or starts the player
 * activity.
 */
package com.google.android.tvsdk.video.yt;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.base.AbstractItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import kotlin.math.MathKt;

/**
 * A grid of YouTube videos, like SearchFragment. The source is either a JSON asset in the YTModel
 * shape (a path ending in ".json", e.g. the karaoke list), filtered by category, or a playlist id,
 * loaded page by page through YoutubeUtils.getPlaylistVideos.
 */
public class FragmentYT extends AbsRecyclerFragment implements FlexibleAdapter.EndlessScrollListener, FlexibleAdapter.OnItemClickListener {

    /**
     * show picks the category of an asset list: 0 all, otherwise only entries whose comma-separated
     * categoryIds name it (1 Vietnamese, 2 foreign music). It is ignored for a playlist.
     */
    public static FragmentYT newInstance(String assetOrPlaylist, int show) {
        // The arguments travel in a Bundle so they survive the fragment being recreated; initView
        // reads them back under the same keys.
        Bundle args = new Bundle();
        args.putString("source", assetOrPlaylist);
        args.putInt("show", show);
        FragmentYT fragment = new FragmentYT();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both are set from the arguments in initView, so they are null and 0 before it runs.
     */
    public String source;
    public int show;
    /**
     * Token of the next playlist page; null or empty when there is none.
     */
    public String nextPageToken = null;

    /**
     * A null source counts as a playlist. The check is an exact, case-sensitive suffix match, so
     * "list.JSON" is treated as a playlist id.
     */
    public boolean isAsset() {
        return source != null && source.endsWith(".json");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        source = fargs.getString("source");
        show = fargs.getInt("show");
        // Columns are the screen width in dp divided by the item width in dp, both rounded, with
        // integer division and at least one column. Example: a 1080 px screen at density 2.625
        // gives 411 dp; with a 160 dp item, 411 / 160 gives 2 columns.
        getRecyclerView().setLayoutManager(createNewGridLayoutManager(
                Math.max(1, MathKt.roundToInt(ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity()) / MathKt.roundToInt(getResources().getDimension(R.dimen.image_chanel_width) / ScreenUtils.getScreenDensity())))
        );
        // A view created again (back from a playlist) keeps the items already loaded.
        if (mItems.isEmpty()) {
            load(0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed here because the screen width changes on rotation.
        getRecyclerView().setLayoutManager(createNewGridLayoutManager(
                Math.max(1, MathKt.roundToInt(ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity()) / MathKt.roundToInt(getResources().getDimension(R.dimen.image_chanel_width) / ScreenUtils.getScreenDensity())))
        );
    }

    /**
     * statusCode 0 loads the first page and shows progress; 2 loads the next playlist page.
     */
    public void load(int statusCode) {
        // The asset branch ignores statusCode. It reads the whole file on the calling thread and
        // always replaces the list.
        if (isAsset()) {
            showProgress();
            mItems.clear();
            mItems.addAll(DatabaseService.createYoutubeVideos(readAsset(source, show)));
            hideProgress();
            if (mItems.isEmpty()) {
                getEmptyText().setText(R.string.empty);
            }
            // The adapter gets its own copy of mItems, so later changes to mItems reach it only
            // through updateDataSet or onLoadMoreComplete.
            mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
            return;
        }
        // Only code 0 clears the token and shows progress. Any code other than 2 still replaces
        // the list when the reply arrives, but requests the page named by the current token.
        if (statusCode == 0) {
            nextPageToken = null;
            showProgress();
        }
        disposable.add(YoutubeUtils.getPlaylistVideos(source, nextPageToken, new YoutubeUtils.YoutubeResponse() {
            @Override
            public void onError(Throwable e) {
                // The reply can come after the fragment has left its activity, so isAdded guards
                // every view and adapter access.
                if (isAdded()) {
                    hideProgress();
                    getEmptyText().setText(R.string.empty);
                    if (statusCode == 2) {
                        // Passing null tells the adapter no more items are coming, which ends the
                        // loading row while keeping the rows already shown.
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
            public void onVideosSearchReceived(VideoModels page) {
                if (isAdded()) {
                    hideProgress();
                    // The token is stored before the adapter is updated, so the next onLoadMore
                    // already reads this page's token.
                    nextPageToken = page.nextToken;
                    List<AbstractFlexibleItem> pageItems = DatabaseService.createYoutubeVideos(page.items);
                    // The first page replaces the list; a next page is appended.
                    if (statusCode != 2) {
                        mItems.clear();
                    }
                    mItems.addAll(pageItems);
                    if (mItems.isEmpty()) {
                        getEmptyText().setText(R.string.empty);
                    }
                    if (statusCode == 2) {
                        // For a next page, only the new items go to the adapter, which appends
                        // them. mItems already holds them as well, keeping the two lists in step.
                        mAdapter.onLoadMoreComplete(pageItems);
                    } else {
                        mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
                    }
                }
            }
        }));
    }

    /**
     * Reads a YTModel JSON asset and keeps the entries of category show (all when show is 0).
     */
    public static List<YTModel.Data> readAsset(String path, int show) {
        // Entries keep their order from the asset. Only the filter on show removes any.
        List<YTModel.Data> result = new ArrayList<>();
        String json = ResourceUtils.readAssets2String(path);
        // A null or empty read gives an empty list rather than a parse error.
        if (TextUtils.isEmpty(json)) return result;
        YTModel model = new Gson().fromJson(json, YTModel.class);
        if (model == null || model.data == null) return result;
        for (YTModel.Data data : model.data) {
            if (show == 0 || (data.categoryIds != null
                    && Arrays.asList(data.categoryIds.split(",")).contains(String.valueOf(show)))) {
                result.add(data);
            }
        }
        return result;
    }

    @Override
    public void noMoreLoad(int newItemsSize) {
    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        // An asset list has one page, and a playlist ends when no next token came back.
        if (isAsset() || TextUtils.isEmpty(nextPageToken)) {
            mAdapter.onLoadMoreComplete(null);
        } else {
            load(2);
        }
    }

    /**
     * position is captured now but read only when onAdClosed fires. processItem runs for any close
     * code, not only 0. Returning false leaves the item unactivated.
     */
    @Override
    public boolean onItemClick(View view, final int position) {
        // As in SearchFragment, the item opens after the full-screen ad closes.
        MyUtils.showFullAd(mActivity.get(), new FullAdListener() {
            @Override
            public void onAdClosed(int result) {
                processItem(position);
            }
        });
        return false;
    }

    private void processItem(int position) {
        // The row may be an ad or loading row rather than an entry; the type checks make a click
        // on such a row do nothing.
        IFlexible item = mAdapter.getItem(position);
        if (item instanceof AbstractItem) {
            Object object = ((AbstractItem) item).getData();
            if (object instanceof YTModel.Data) {
                YTModel.Data data = (YTModel.Data) object;
                // The new list goes into this fragment's own container, and adding it to the back
                // stack lets back restore this list with its loaded items, as initView keeps them.
                if (data.isPlaylist) {
                    // A playlist takes this list's place; back returns to it.
                    FragmentUtils.replace(getParentFragmentManager(), FragmentYT.newInstance(data.videoId, 0), getId(), true);
                } else {
                    // The player receives only the video id.
                    ActivityUtils.startActivity(new Intent(mActivity.get(), YTPlayerActivity.class)
                            .putExtra("videoId", data.videoId));
                }
            }
        }
    }
}

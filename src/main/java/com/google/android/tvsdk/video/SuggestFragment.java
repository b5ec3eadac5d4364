/*
 * Builds the suggestion list for the search dialog from two sources: saved searches matching the
 * text, then suggestions fetched from a remote service. The saved searches are read first and
 * replace mItems; the remote results are then appended on the main thread. The adapter shows the
 * combined list, or only the saved matches when the text is empty or the request fails. Tapping a
 * suggestion passes its key to the listener set by the dialog.
 */
package com.google.android.tvsdk.video;

import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.greendao.ApplicationModules;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.server.BaseRestClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

import eu.davidea.flexibleadapter.items.IFlexible;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

public class SuggestFragment extends AbsRecyclerFragment implements FlexibleAdapter.OnItemClickListener {

    public static SuggestFragment newInstance() {
        return new SuggestFragment();
    }

    /**
     * Receives the chosen keyword; when it is null, clicks are ignored.
     */
    public OnItemClickListener itemClickListener;

    /**
     * Holds the remote request for the latest text, so the next call can dispose it.
     */
    public Disposable remoteRequest;

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces the list for key. Saved matches always come first, and remote suggestions are
     * appended after them.
     */
    public void updateSuggestions(String key) {
        // When NetworkUtils.isConnected() is false, neither history nor remote suggestions are queried, and
        // the current items are shown again.
        if (!NetworkUtils.isConnected()) {

            mAdapter.updateDataSet(
                    new CopyOnWriteArrayList<>(mItems)
            );
            return;
        }

        // No scheduler is set on this Observable, so the database query and the subscriber run on
        // the calling thread before the remote request below begins.
        Observable.create((ObservableOnSubscribe<List<Search>>) e -> {
            final List<Search> localKeys = ApplicationModules.getInstance().getGreenDAOHelper().searchByKeyword(key);
            e.onNext(localKeys);
            e.onComplete();
        }).subscribe(localSuggests -> {
            mItems.clear();
            mItems.addAll(
                    DatabaseService.createSearches(localSuggests)
            );
            // With an empty key, no remote request follows, so the saved matches are displayed
            // now; for other keys they appear only once the remote call finishes.
            if (key.length() == 0) {
                mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
            }
        });

        //remote search suggests
        // the earlier text's request is cancelled, or its answer would join this text's list
        if (remoteRequest != null) remoteRequest.dispose();
        if (key.length() > 0) {
            // Uri.encode escapes the key for the query string, so a space becomes %20. The request
            // runs on an IO thread and its result is handled on the main thread.
            remoteRequest = BaseRestClient.fetchString("http://suggestqueries.google.com/complete/search?client=firefox&ds=yt&q=" + Uri.encode(key))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                        // The answer can arrive after the fragment's view is gone; in that case
                        // the adapter is left alone.
                        if (getView() != null) {
                            // the second element of the response holds the suggestion strings
                            List<String> remoteSuggests = new ArrayList<>();
                            // For example, a response of ["ca",["cake","car"]] gives two strings,
                            // and with one saved match "cat", mItems becomes cat, cake, car.
                            final JSONArray outArray = (JSONArray) new JSONArray(value).get(1);
                            for (int i = 0; i < outArray.length(); i++) {
                                remoteSuggests.add(outArray.getString(i));
                            }
                            mItems.addAll(
                                    DatabaseService.createStringSearches(remoteSuggests)
                            );

                            // display suggests
                            mAdapter.updateDataSet(
                                    new CopyOnWriteArrayList<>(mItems)
                            );
                        }
                    }, throwable -> {
                        // On failure, the saved matches already in mItems are shown alone.
                        if (getView() != null) {
                            mAdapter.updateDataSet(
                                    new CopyOnWriteArrayList<>(mItems)
                            );
                        }
                    });
        }
    }

    @Override
    public boolean onItemClick(View view, int position) {
        IFlexible item = mAdapter.getItem(position);
        // Only ItemSearch rows carry a keyword; other items are ignored. Returning false leaves
        // the adapter's own click handling unchanged.
        if (item instanceof ItemSearch) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(((ItemSearch) item).getKey());
            }
        }
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(String key);
    }
}

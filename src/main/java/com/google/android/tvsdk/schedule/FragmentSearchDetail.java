/*
 * Searches a remote schedule by keyword and lists the results page by page. loadPage drives each
 * load: it resets or advances page, then search first scrapes a token from an HTML page when none
 * is held yet and chains to requestSearchResults. That request posts keyword, page and token and
 * turns the returned HTML table into items through DatabaseService.createSearchSchedules. Results
 * come back on the main thread, get ads inserted and are appended through the adapter's load-more
 * path. token and page are shared by every request, so a token found once is reused by later
 * searches.
 */
package com.google.android.tvsdk.schedule;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.base.ItemAD;
import com.google.android.utils.server.SimpleObserver;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.schedulers.Schedulers;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import unnamed.RequestBuilder;
import io.reactivex.Observable;
import org.jsoup.nodes.Element;
import org.jsoup.Jsoup;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public class FragmentSearchDetail extends AbsRecyclerFragment implements SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.EndlessScrollListener {

    /**
     * An empty token makes search fetch one first; an empty keyword makes loadPage do nothing.
     */
    public String token = "",
            keyword = "";

    /**
     * Page number sent as page_act; loadPage sets it to 1 on a reset and increments it before each
     * append.
     */
    public int page = 1;

    public static FragmentSearchDetail newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        FragmentSearchDetail fragment = new FragmentSearchDetail();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the keyword and starts a fresh load with progress, dropping the current results.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        loadPage(0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.keyword = fargs.getString("keyword");
        loadPage(0);
    }

    @Override
    public void onLoadMore(int currentPage, int totalItemsCount) {
        // Only a positive page number from the adapter leads to an append.
        if (currentPage > 0) {
            loadPage(2);
        }
    }

    /**
     * Modes 0 and 1 reset to page 1 and empty the list (0 also shows progress). Any other
     * value appends the next page.
     */
    public final void loadPage(int mode) {
        // With no keyword nothing is cleared or requested, so the current list stays as it is.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (mode == 0) {
            showProgress();
        }
        if (mode == 1 || mode == 0) {
            mItems.clear();
            mAdapter.clear();
            page = 1;
        } else page++;
        search(keyword, new SimpleObserver<List<AbstractFlexibleItem>>() {
            @Override
            public void onNext(List<AbstractFlexibleItem> listItems) {
                super.onNext(listItems);
                hideProgress();
                // number of regular items since the last ad
                int count = 0;
                // The loop leaves count as the number of items after the last ad; for [a, b, AD,
                // c, d] it ends at 2, so ad spacing carries on across pages.
                for (AbstractFlexibleItem listItem : mItems) {
                    if (listItem instanceof ItemAD)
                        count = 0;
                    else
                        count++;
                }
                // Ads go into the new page before it joins mItems, with count telling
                // insertAdItems where the previous page left off.
                MyUtils.insertAdItems(count, listItems, getClass().getName());
                mItems.addAll(listItems);
                // Hands the new items to the adapter and ends its load-more state; after a reset
                // the adapter is empty, so this also fills the first page.
                mAdapter.onLoadMoreComplete(listItems);
                if (mItems.isEmpty()) onUpdateEmptyView(0); // adding no items never updates the empty view
            }
        });
    }

    @Override
    public void noMoreLoad(int newItemsCount) {
    }

    /**
     * The request body reads page and token when this method is called, so both must already be
     * set.
     */
    public final Observable<List<AbstractFlexibleItem>> requestSearchResults(final String word) {
        return RequestBuilder.post("http://htvc.vn/schedule/detail")
                .addBodyParameter("str_search", word)
                .addBodyParameter("page_act", String.valueOf(page))
                .addBodyParameter("token", token)
                .build()
                .getObjectObservable(SearchModel.class)
                .subscribeOn(Schedulers.computation())
                .map(new Function<SearchModel, List<AbstractFlexibleItem>>() {
                    @Override
                    public List<AbstractFlexibleItem> apply(SearchModel model) throws Exception {
                        // the response carries the result table as HTML; each row is one result
                        Element doc = Jsoup.parse(model.records);
                        List<SearchItem> items = new ArrayList<>();
                        for (Element element : doc.select("table.schedule-result-detail").select("tr")) {
                            SearchItem item = new SearchItem();
                            item.name = element.select("td.name").text();
                            // Comma separators in the day cell become line breaks, so "Mon, Tue"
                            // becomes "Mon" and "Tue" on two lines.
                            item.day = element.select("td.day").text().replaceAll(",\\s*", "\n").trim();
                            // Everything from the first hyphen on is cut, so "20:00 - 21:00"
                            // becomes "20:00".
                            item.time = element.select("td.time").text().replaceAll("-.*", "").trim();
                            item.channel = element.select("td.channel").text();
                            // Rows whose channel cell is missing or empty are skipped.
                            if (!TextUtils.isEmpty(item.channel))
                                items.add(item);
                        }
                        return DatabaseService.createSearchSchedules(items);
                    }
                });
    }

    public Observable<List<AbstractFlexibleItem>> search(String word, Observer<List<AbstractFlexibleItem>> observer) {
        Observable<List<AbstractFlexibleItem>> task;
        // Without a token, the schedule page is fetched and scanned for one before searching; with
        // one, the search request goes out at once.
        if (TextUtils.isEmpty(token)) {
            task = RequestBuilder.get("http://htvc.vn/lich-phat-song")
                    .build()
                    .getStringObservable()
                    .onErrorReturn(throwable -> null)
                    .subscribeOn(Schedulers.computation())
                    .map(new Function<String, Boolean>() {
                        @Override
                        public Boolean apply(String s) throws Exception {
                            // The pattern captures the text between the quotes after "token= '",
                            // up to the closing quote and semicolon; a match stores it in the
                            // shared token field.
                            Pattern p = Pattern.compile(".*token= '([^\\']+)';.*");
                            Matcher m = p.matcher(s);
                            if (m.find()) {
                                token = m.group(1);
                                return true;
                            }
                            return false;
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Boolean, ObservableSource<List<AbstractFlexibleItem>>>() {
                        @Override
                        public ObservableSource<List<AbstractFlexibleItem>> apply(Boolean tokenFound) throws Exception {
                            // When no token is found the chain ends with no items and no search
                            // request is sent.
                            if (tokenFound) {
                                return requestSearchResults(word);
                            }
                            return Observable.empty();
                        }
                    });
        } else task = requestSearchResults(word);
        // With an observer the task is also subscribed here, with results delivered on the main
        // thread; the returned observable is task itself, without that thread switch or the error
        // item.
        if (observer != null) {
            task.observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(new ArrayList<>()) // RxJava 2 refuses the null of onErrorReturn, so a failed search ends here as no result
                    .subscribeWith(observer);
        }
        return task;
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    /**
     * Gson shape of the search response; records holds the HTML table parsed in
     * requestSearchResults.
     */
    public static class SearchModel {

        @SerializedName("html_records")
        @Expose
        public String records;

        @SerializedName("html_pagination")
        @Expose
        public String pagination;

    }

    /**
     * One parsed table row, filled from its name, day, time and channel cells.
     */
    public static class SearchItem {
        public String name;
        public String day;
        public String time;
        public String channel;
    }
}

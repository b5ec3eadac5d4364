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

import unnamed.IoScheduler;
import unnamed.ItemAdapter;
import unnamed.ListItem;
import unnamed.MainThreadScheduler;
import unnamed.Mapper;
import unnamed.RequestBuilder;
import unnamed.Task;
import unnamed.bq0;
import unnamed.jp0;
import unnamed.xh0;
import unnamed.yh0;

/**
 * Search results come from a remote page's HTML table, one page at a time.
 */
public class FragmentSearchDetail extends AbsRecyclerFragment implements SwipeRefreshLayout.OnRefreshListener, ItemAdapter.LoadMoreListener {

    /**
     * The token stays empty until it is found on the schedule page, then it is reused for every
     * later search.
     */
    public String token = "",
            keyword = "";

    /**
     * Pages are 1-based and sent as page_act.
     */
    public int page = 1;

    public static FragmentSearchDetail newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        FragmentSearchDetail fragment = new FragmentSearchDetail();
        fragment.setArguments(args);
        return fragment;
    }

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
        // Page 0 is never requested here; the first page comes from initView or setKeyword.
        if (currentPage > 0) {
            loadPage(2);
        }
    }

    /**
     * Functions 0 and 1 reset to page 1 and empty the list (0 also shows progress). Any other
     * value appends the next page.
     */
    public final void loadPage(int function) {
        // With no keyword nothing is requested and the current list stays as it is.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (function == 0) {
            showProgress();
        }
        if (function == 1 || function == 0) {
            mItems.clear();
            mAdapter.clear();
            page = 1;
        } else page++;
        search(keyword, new SimpleObserver<List<ListItem>>() {
            @Override
            public void onNext(List<ListItem> listItems) {
                super.onNext(listItems);
                hideProgress();
                // number of regular items since the last ad
                int count = 0;
                // For [r0, ad, r1, r2] the count ends at 2, so ad spacing continues across pages.
                for (ListItem listItem : mItems) {
                    if (listItem instanceof ItemAD)
                        count = 0;
                    else
                        count++;
                }
                MyUtils.insertAdItems(count, listItems, getClass().getName());
                mItems.addAll(listItems);
                mAdapter.appendItems(listItems);
            }
        });
    }

    @Override
    public void noMoreLoad(int newItemsCount) {
    }

    public final Task<List<ListItem>> requestSearchResults(final String word) {
        return RequestBuilder.post("http://htvc.vn/schedule/detail")
                .put("str_search", word)
                .put("page_act", String.valueOf(page))
                .put("token", token)
                .build()
                .parseAs(SearchModel.class)
                .subscribeOn(IoScheduler.getComputation())
                .map(new Mapper<SearchModel, List<ListItem>>() {
                    @Override
                    public List<ListItem> apply(SearchModel model) throws Exception {
                        // the response carries the result table as HTML; each row is one result
                        bq0 doc = jp0.b(model.records);
                        List<SearchItem> items = new ArrayList<>();
                        for (bq0 element : doc.h("table.schedule-result-detail").a("tr")) {
                            SearchItem item = new SearchItem();
                            item.name = element.h("td.name").h();
                            // Comma-separated parts each go on their own line: "Mon, 12/3" becomes
                            // "Mon\n12/3".
                            item.day = element.h("td.day").h().replaceAll(",\\s*", "\n").trim();
                            // Everything from the first hyphen on is dropped, keeping the start
                            // time: "20:00 - 21:00" becomes "20:00".
                            item.time = element.h("td.time").h().replaceAll("-.*", "").trim();
                            item.channel = element.h("td.channel").h();
                            // Rows without a channel cell, such as header rows, are skipped.
                            if (!TextUtils.isEmpty(item.channel))
                                items.add(item);
                        }
                        return DatabaseService.toListItems(items);
                    }
                });
    }

    public Task<List<ListItem>> search(String word, yh0<List<ListItem>> observer) {
        Task<List<ListItem>> task;
        if (TextUtils.isEmpty(token)) {
            task = RequestBuilder.get("http://htvc.vn/lich-phat-song")
                    .build()
                    .asString()
                    .onErrorReturn(throwable -> null)
                    .subscribeOn(IoScheduler.getComputation())
                    .map(new Mapper<String, Boolean>() {
                        @Override
                        public Boolean apply(String s) throws Exception {
                            // This captures the text between the quotes after "token= '" anywhere
                            // in the page.
                            Pattern p = Pattern.compile(".*token= '([^\\']+)';.*");
                            Matcher m = p.matcher(s);
                            if (m.find()) {
                                token = m.group(1);
                                return true;
                            }
                            return false;
                        }
                    })
                    .observeOn(IoScheduler.get())
                    .flatMap(new Mapper<Boolean, xh0<List<ListItem>>>() {
                        @Override
                        public xh0<List<ListItem>> apply(Boolean used) throws Exception {
                            // If no token is found the stream completes empty, and the observer
                            // gets no onNext.
                            if (used) {
                                return requestSearchResults(word);
                            }
                            return Task.empty();
                        }
                    });
        } else task = requestSearchResults(word);
        // With a null observer the task is returned unsubscribed, for the caller to run.
        if (observer != null) {
            task.observeOn(MainThreadScheduler.get())
                    .subscribeWith(observer);
        }
        return task;
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    public static class SearchModel {

        /**
         * Only records is parsed below; pagination is not read in this class.
         */
        @SerializedName("html_records")
        @Expose
        public String records;

        @SerializedName("html_pagination")
        @Expose
        public String pagination;

    }

    public static class SearchItem {
        public String name;
        public String day;
        public String time;
        public String channel;
    }
}

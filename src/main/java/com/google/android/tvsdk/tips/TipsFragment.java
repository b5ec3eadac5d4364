/*
 * Shows one author's articles as a paged list with ads mixed in. loadData posts a signed request
 * for a page and parses the body on an io thread into QtResponseProto. It then decodes the data
 * bytes as a PersonNewsResponse and, on the main thread, either replaces or extends mItems and the
 * adapter. nextPage carries the paging token between calls, and message bus events apply a text
 * filter. Tapping an item first shows a full-screen ad and opens the article page only after that
 * ad closes.
 */
package com.google.android.tvsdk.tips;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.AbsApiRecyclerFragment;
import com.google.android.utils.base.ItemAD;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.server.SimpleObserver;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Converter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RequestBuilder;
import unnamed.RequestError;
import unnamed.ResponseCallback;

public class TipsFragment extends AbsApiRecyclerFragment {
    /**
     * Keyed by the exact author string. loadData sends the value found under the current author as
     * the HY-Signature header, and an author with no entry gets null from get.
     */
    public HashMap<String, String> signatures = new HashMap<String, String>() {{
        put("Tác giả", "g9Ka3O/HUg8sAVfcaZTvQTU0ApYrBOsHwuyFstK40LgDkJTvf+6y5hhE93EgAAxrGoEA6bvY6RF6koqICcfMvXD2FuDS0RiSRih4JvGB6Rhi5/ZObYila6H4qsMQ6VZUaW6C2oJ1Psjrxch7QdmKvX2LJuRb8Ri9qm3RFQDcDwSGsvbpdDz3dELtW9AoT0vByTd+tT/shsktCioCxIGJZWWX9z86Q9+k6pFoNl3hk0djicgyOC33Fu0OuBzLdDCebMDJplpMaZ7AKzmOpfOmcaMU74pIOnO7QdJi8eU2UP3EhF3MgpVqFA1gW1+SlMtmEm2a9pZ4nwciTJE6/smBYA==");
        put("Lan", "mURVLSlyv9IyTV1cDrF/YxsBjdhndeJI5+sZLvbp9qW3HCYrKrgtaiSyJJ6vTwFCHWx88WqUAU1Z25XR+UsMqdzmLJwMLc5nJaGF0FdkG/7qgUO6zP66BKIexUnZqj62iO6R3OWytedsdq7gh4LLTShGvoK2w/G5M4XR7ZPgDSlAKaWm9NhH60AsRVavmwEmrqAqcWKhNiBDFM+TNHUks/i2TYWEoXX/3NPgWnk57Za0T1mhgrd7sHYhLfUk5xNPviv7UWM1sC7Mr4daegUNB9C5k1dlX39ytnmvJ7nP+kFUT5by26wfg8PqXh2/JeaLJy6YIWWAyGSikcB7ZaPWGw==");
        put("Minh", "DQvLUdWSL7cHg7avIZxRMGLRXxquJ2pknijeSyfXgZegfWrBKnfE3IlWwd7BlLuzUBP7I6cktXcca3ERNpkaxtcWbT5WiwrKfworw7PjHr4tYyNHs7B+JNmCP+xeKzaDckcNx1vSA8JboTa4lJ8LRDynC+o4qUsKzQaNhQ3v24dpd6Az41gn2drFGf0t2azPj43UIJWAlDgNthFlJTLN/cqAcSi4DZ7/tQxQItmuL84t+Jav6A85T+uV/ZSpOE7Rh6LIoYG/5vbwlpA1lAApbiozZ8SS8OZFhFuay0Ydoj/G4tW9/890BlxWgaPp4b78dpjhyWW/TLBUOFB9opfbmQ==");
        put("Khoa", "YZCSk4ccR3LBMr1rXkIAG4uSxFEl/zKyqmF6cc2Xd/7jVVStRce3a4YV53prlk+GE6XzwJnDiK20zWsXEOIIITdeun0U0fiC3pEUkrbcKkPRBCblO/sHmCRNtyWobGxNs1pJ83ktvUBAm0D8zwhd7d47nV9T6sHoK1zG+5UgbZJS61OH5/9zOWZw2AS8xHtLktuwhH+Jwco7Ei/F9vXzGeozwO8ggF4V/YH627rAkOql0uXd3C6mM872kKaJOUaay8eBO4AiOjgykwCUp7016x1/K7BbL0W45kv3joCnxxVR5aZu6QdF7GmUKmI7MtjXxkJH8woYiP04xpoNqc8XBA==");
        put("Phong", "YbN7kEnsw0FjKxxjnPGOlJ6neLEt9b7g/7iWhSZaGc6Wv4Q71Zr9LkiE3EjVHMdGTxjS21Yw91T7hI2IVRMN9UFb/aKvTQQOBFclu93C2sAihL4n2/CQOOSaMwJmCCMs5lhWnSp/oxfgOtlXq7hefqsGfoWHmIvrKWdlMM3E7XnXln8/kUXg9ZkS2xItGB+ncg5+nM+xn7HoMnTdap7wF11W/pOOsrHusSaV7YIvti0MI4ujCQ4dU9dAbxRqO5OEeBewS/476rM0HIYETu9KqM+kEbauWF2f79GLUMy/NCHfrHrUfy3ncpUrKtgDZu9Jy8wc0AefzbRSRAwYhgs7gg==");
    }};
    public String author = "Tác giả";

    @Override public void initView(Bundle savedInstanceState) {
        // Set before super.initView so that whatever the base setup starts already sees this
        // author.
        author = fargs.getString("author");

        super.initView(savedInstanceState);
    }

    @Override public boolean onItemClick(View view, int position) {
        // Navigation waits for the ad: position is captured here, and the item is read from the
        // adapter only in onAdClosed.
        MyUtils.showFullAd(mActivity.get(), new FullAdListener() {

            @Override
            public void onAdClosed(int adsType) {
                ItemTips itemTips = (ItemTips) mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // The article id and title come from the tapped item's data, and the page opens
                // inside WrapActivity.
                bundle.putString("url", "https://m.portal.example/app/article.aspx?id=" + itemTips.getData().getArticleId() + "&from=1");
                WrapActivity.launch(9, itemTips.getData().getTitle(), bundle);
            }

            @Override
            public void onAdCreate() {
                // A loading overlay covers the wait for the ad and is removed once the ad has
                // loaded.
                showAdLoading();
            }

            @Override
            public void onAdLoaded() {
                hideLoading();
            }
        });
        return false;
    }

    public void onMessageEvent(MessageEvent messageEvent) {
        // args is expected to be Object[]{filterText, targetFragment}. Only events whose second
        // element is this fragment are handled.
        if (messageEvent.args[1] == this) {
            // Only a changed filter text triggers a rebuild. The adapter gets a fresh copy of
            // mItems, so later edits to mItems do not alter its list.
            if (mAdapter.hasNewFilter((String) messageEvent.args[0])) {
                mAdapter.setFilter((String) messageEvent.args[0]);
                mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
            }
        }
    }

    /**
     * 0 stands both for the first page when starting over and for no further page after a response
     * without a next token.
     */
    public int nextPage = 0;

    /**
     * mode 2 fetches the next page and appends it. Any other mode reloads from the first page and
     * replaces the list.
     */
    @Override public void loadData(final int mode) {
        // past the last page (no next token) there is nothing more to append
        if (mode == 2 && nextPage == 0) {
            // Ends the adapter's load-more state with nothing added.
            mAdapter.onLoadMoreComplete(null);
            return;
        }
        showProgress();
        // a first load or refresh starts from the first page again
        if (mode != 2) nextPage = 0;

        String baseUrl = "https://api.portal.example";
        // kind is always 0 and leagueIds is empty here. For example, author A on page 3 gives
        // /phone/News/NewsByPerson.aspx?author=A&kind=0&leagueIds=&lang=6&nextPage=3.
        RequestBuilder.Builder builder = RequestBuilder.post(baseUrl + buildPersonNewsPath(author, 0, "", nextPage));
        builder.addHeaders("HY-Signature", signatures.get(author));
        builder.addHeaders("HY-AppID", "YOUR_APP_ID");
        builder.addHeaders("HY-Client", "1");
        builder.build()
                .getAsOkHttpResponse(new ResponseCallback() {

                    @Override public void onResponse(okhttp3.Response response) {
                        // Progress is hidden as soon as the HTTP response arrives, before parsing
                        // starts.
                        hideProgress();

                        try {
                            // Parsing runs on an io thread, and the result is observed on the main
                            // thread, where mItems and the adapter are changed.
                            Observable.create(new ObservableOnSubscribe<QtResponseProto>() {
                                @Override
                                public void subscribe(ObservableEmitter<QtResponseProto> emitter) throws Exception {
                                    // QtResponseProto has a static parser(), so the factory takes
                                    // that path. The factory never uses its Retrofit argument,
                                    // which allows null here.
                                    Converter parser = ProtoParserFactory.create().responseBodyConverter(QtResponseProto.class, new Annotation[0], null);

                                    QtResponseProto result = (QtResponseProto) parser.convert(response.body());

                                    emitter.onNext(result);
                                }
                            }).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleObserver<QtResponseProto>() {

                                @Override
                                public void onNext(QtResponseProto result) {
                                    super.onNext(result);
                                    try {
                                        // The envelope's data bytes hold a serialized
                                        // PersonNewsResponse with the entries and the next page
                                        // token.
                                        PersonNewsResponse responseResult = PersonNewsResponse.parseFrom(result.getData());

                                        // mode 2 appends the next page, any other mode replaces the list
                                        if (mode != 2) {
                                            mItems.clear();
                                        }

                                        List<AbstractFlexibleItem> items = DatabaseService.createTipItems(responseResult);

                                        // An empty token means no more pages. Otherwise the token
                                        // must be numeric, and a non-numeric one throws into the
                                        // catch below.
                                        nextPage = TextUtils.isEmpty(responseResult.getNextToken()) ? 0 : Integer.valueOf(responseResult.getNextToken());

                                        // number of items after the last ad in the list
                                        int beginPos = 0;
                                        // Counting restarts at each ad, so for [item, ad, item,
                                        // item] beginPos ends at 2.
                                        for (AbstractFlexibleItem info : mItems) {
                                            if (info instanceof ItemAD) {
                                                beginPos = 0;
                                                continue;
                                            }
                                            beginPos++;
                                        }
                                        // Hands insertAdItems the count of plain items after the
                                        // last ad, together with a key built from className and
                                        // author.
                                        MyUtils.insertAdItems(beginPos, items, className + author);

                                        mItems.addAll(items);
                                        if (mode != 2) {
                                            // A refresh replaces the adapter's whole data set with
                                            // a snapshot of mItems.
                                            mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
                                        }
                                        else {
                                            // Load-more hands only the new items to the adapter,
                                            // then refreshes each of them.
                                            mAdapter.onLoadMoreComplete(items);

                                            for (AbstractFlexibleItem info : items) {
                                                mAdapter.updateItem(info, true);
                                            }
                                        }
                                    }
                                    catch (Exception e) {
                                        // Any failure while building the list is printed and not
                                        // rethrown.
                                        e.printStackTrace();
                                    }
                                }

                                @Override public void onError(Throwable e) {
                                    super.onError(e);
                                }

                            });
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override public void onError(RequestError ex) {
                        // A failed request only hides the progress indicator.
                        hideProgress();
                    }

                })
        ;
    }

    public final String buildPersonNewsPath(String author, int kind, String leagueIds, int nextPage) {
        // nextPage is appended only when nonzero, so a first-page request carries no nextPage
        // parameter.
        String address = "/phone/News/NewsByPerson.aspx?author=" + author + "&kind=" + kind + "&leagueIds=" + leagueIds + "&lang=6";

        if (nextPage != 0) {
            address += "&nextPage=" + nextPage;
        }

        return address;
    }

    @Override public int searchType() {
        return 1;
    }

}

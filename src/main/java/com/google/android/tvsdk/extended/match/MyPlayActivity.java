/*
 * Plays a match. start passes the match to the activity under "data", and showItem sets the title
 * from the two clubs and fetches the match's list of stream links. onItemSelected resolves the
 * chosen link to a URL off the main thread, then hands it to the player. The inherited playlist
 * field carries the links from the detail request to the selection handler, and a selection is
 * acted on only when playlist holds an entry at that position.
 */
package com.google.android.tvsdk.extended.match;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.tvsdk.PlayActivity;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.tvsdk.extended.news.LinkModel;
import com.google.android.utils.server.SimpleObserver;

import java.io.Serializable;
import java.util.concurrent.Callable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RequestBuilder;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class MyPlayActivity extends PlayActivity {

    public static void start(Context context, Serializable data) {
        Intent intent = new Intent(context, MyPlayActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public void showItem(Object item) {
        // The base class handles the item first; only a match item triggers the title and the link
        // request below.
        super.showItem(item);
        if (item instanceof FixturesMatch.Datum) {
            player.setTitle(((FixturesMatch.Datum) item).clubOne.name + " vs " + ((FixturesMatch.Datum) item).clubTwo.name);
            SimpleObserver<LinkModel> observer = new SimpleObserver<LinkModel>() {

                @Override
                public void onNext(LinkModel data) {
                    super.onNext(data);
                    // a failed request (null) or a reply without its links shows the player's error
                    if (data == null || data.data == null) {
                        player.showError();
                        return;
                    }
                    // The links replace the inherited playlist and the player is told their count,
                    // so the positions it later reports index into this list.
                    playlist = data.data;
                    player.setLinks(playlist.size(), true, MyPlayActivity.this);
                }

                // RxJava 2 hands on no null, so the null fallback of onErrorReturn ends in
                // onError; it goes on as the null reply that onNext handles
                @Override
                public void onError(Throwable e) {
                    onNext(null);
                }

            };
            // The endpoint is decrypted at call time and the match id goes in the request body.
            // The reply comes back on the main thread, where the player may be touched.
            RequestBuilder.post(SDKUtils.encryptWithCrypto("diO2#1cjdVb",
                            "opVWCsAb2wVjeEtSD3xDS+uHCitArDZwPSSub1K/5PT2HmcGv0wFID46i63GGNungtLnkhwqRfgTxGeiXVGCPw=="))
                    .addBodyParameter("package_name", "vn.tvbd.baobong24")
                    .addBodyParameter("method", "GET_MATCH_DETAIL")
                    .addBodyParameter("match_id", String.valueOf(((FixturesMatch.Datum) item).id))
                    .build()
                    .getObjectObservable(LinkModel.class)
                    .onErrorReturn(e -> null)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            // Kept in the inherited container, so the request can be disposed together with the
            // activity's other subscriptions.
            disposables.add(observer);
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
        super.onItemSelected(parent, view, position, id);
        // The size check keeps a position from reaching past the end of the list; with 3 links,
        // only positions 0 to 2 pass.
        if (playlist != null && playlist.size() > position) {
            final Object item = playlist.get(position);
            if (item instanceof LinkModel.Datum) {
                // resolve the stream URL off the main thread, then play it
                disposables.add(Observable.fromCallable(new Callable<String>() {
                    public String call() {
                        // If findMatchingLine returns null, fromCallable in RxJava 2 emits a
                        // NullPointerException, so the error consumer below shows the player's
                        // error.
                        return SDKUtils.findMatchingLine((LinkModel.Datum) item);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String url) throws Exception {
                                player.play(url, 2);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any exception thrown while the link is resolved ends up here, so
                                // a bad link shows the player's error instead of crashing.
                                player.showError();
                            }
                        }));
            }
        }
    }

}

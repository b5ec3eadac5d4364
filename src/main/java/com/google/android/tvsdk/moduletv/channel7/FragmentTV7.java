package com.google.android.tvsdk.moduletv.channel7;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.tvsdk.moduletv.channel7.model.ModelTV7;
import com.google.android.tvsdk.moduletv.channel7.p044e.CryptoUtils;
import com.google.android.tvsdk.moduletv.channel7.p044e.NetworkUtils;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.server.BaseRestClient;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.afollestad.materialdialogs.MaterialDialog;
import io.reactivex.schedulers.Schedulers;
import unnamed.EventBusHelper;
import io.reactivex.functions.Function;
import com.blankj.utilcode.util.SPUtils;
import io.reactivex.ObservableSource;

public class FragmentTV7 extends AbsChanelFragment {
    public ModelTV7.ChannelMetadata channelMetadata = null;

    public static FragmentTV7 newInstance() {
        return new FragmentTV7();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadCredentials();
        super.initView(savedInstanceState);
    }

    public static void loadCredentials() {
        TiviApplication application = TiviApplication.getInstance();
        try {
            if (TextUtils.isEmpty(application.getToken())) {
                application.setToken(CryptoUtils.decryptString(NetworkUtils.getTokenUrl(), CryptoUtils.getKey()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (TextUtils.isEmpty(application.getBaseUrl()))
                application.setBaseUrl(CryptoUtils.decryptString(NetworkUtils.getConfigUrlSource(), CryptoUtils.getKey()));
            if (TextUtils.isEmpty(application.getApiKey()))
                application.setApiKey(CryptoUtils.decryptString(NetworkUtils.getApiKeyUrl(), CryptoUtils.getKey()));
            if (TextUtils.isEmpty(application.getServerUrl()))
                application.setServerUrl(CryptoUtils.decryptString(NetworkUtils.getServerUrlSource(), CryptoUtils.getKey()));
            if (TextUtils.isEmpty(application.getImageUrl()))
                application.setImageUrl(CryptoUtils.decryptString(NetworkUtils.getBaseUrlSource(), CryptoUtils.getKey()));
            if (TextUtils.isEmpty(application.getStreamUrl()))
                application.setStreamUrl(CryptoUtils.decryptString(NetworkUtils.getStreamUrlSource(), CryptoUtils.getKey()));
            if (TextUtils.isEmpty(application.getConfigUrl()))
                application.setConfigUrl(CryptoUtils.decryptString(NetworkUtils.getImageUrlSource(), CryptoUtils.getKey()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toggleBusy() {
        super.toggleBusy();
        disposable.clear();
        loadPage(0);
    }


    public String getSecretKey() {
        return decrypt("5CInagiuGdYMrq924WEqFORfLPZ+/YPExwohzbWCM/M=", "com.example.app");
    }

    @Override
    public void loadPage(int page) {
        mItems.clear();
        disposable.add(BaseRestClient
                .fetchString(decrypt("FnYjkfqxt11ZNTYbZbwHDfK/ITd4ofIXbWgG+b+m64muVb/qMXS7dDSZqRjhCjGAduWhqssrngFFEIkDyY+D9R==", getSecretKey()))
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String items) {
                        try {
                            channelMetadata = new GsonBuilder()
                                    .excludeFieldsWithoutExposeAnnotation()
                                    .create()
                                    .fromJson(items, ModelTV7.ChannelMetadata.class);
                            if (channelMetadata != null) {
                                final SPUtils prefs = SPUtils.getInstance("crawledTokenPref", Context.MODE_PRIVATE);
                                for (ModelTV7.ChannelMetadata.TokenUrl tokenUrl : channelMetadata.tokenUrls) {
                                    if (!TextUtils.isEmpty(tokenUrl.name) && !TextUtils.isEmpty(tokenUrl.value)) {
                                        String realLink = NetworkUtils.resolveUrl(tokenUrl.value, tokenUrl.name.equals("viettel.com.vn"));
                                        if (!TextUtils.isEmpty(realLink)) {
                                            prefs.put(tokenUrl.name, CryptoUtils.encryptString(realLink, CryptoUtils.getKey()));
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                            return false;
                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                }, throwable -> {
                }));
        if (busy) {
            disposable.add(BaseRestClient
                    .fetchString(decrypt("FnYpnwbus54RYFGyQdeRQgk7jOW+yuHHM77uxaeZOjW85Tp1IchbvgdVuN4ZdiFY", getSecretKey()))
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            return BaseRestClient.fetchString(decrypt("kpK7ctLAp3UBY69UNKKmeh9Kgs38aEC+8NJwSIFtJNlZ+M8HTTiuY1L1QqgYK+6o8yl501Z5+zSQs1vBbLpp4UA4KjRhZUHCIUg7soNA3erG4oD2VSXLRxeBgUMlJ7eL", getSecretKey()));
                        }
                    })
                    .map(new Function<String, List<AbstractFlexibleItem>>() {
                        @Override
                        public List<AbstractFlexibleItem> apply(String s) throws Exception {
                            // the list is filled on the main thread, where it is shown and cleared
                            List<AbstractFlexibleItem> items = new ArrayList<>();
                            try {
                                if (!isJson(s)) {
                                    s = decrypt(s, getSecretKey());
                                }
                                if (isJson(s)) {
                                    ModelTV7 tvResource = new GsonBuilder()
                                            .excludeFieldsWithoutExposeAnnotation()
                                            .create()
                                            .fromJson(s, ModelTV7.class);
                                    items.add(DatabaseService.createFootballHeader(tvResource));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return items;

                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        mItems.addAll(0, o);
                        refreshItems();
                    }, throwable -> refreshItems())
            );
        } else {
            disposable.add(BaseRestClient
                    .fetchString(decrypt("FnYggemfp18LKNRqTwlQRPOitvHbBWTcQaBGSVE301C55K3UHAzSZ+zhWBqdV7k5", getSecretKey()))
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            return BaseRestClient.fetchString(decrypt("FnYggemfp18LKNRqTwlQRPOitvHbBWTcQaBGSVE301C55K3UHAzSZ+zhWBqdV7k5", getSecretKey()));
                        }
                    })
                    .map(new Function<String, List<AbstractFlexibleItem>>() {
                        @Override
                        public List<AbstractFlexibleItem> apply(String items) throws Exception {
                            List<AbstractFlexibleItem> groups = new ArrayList<>();
                            try {
                                if (!isJson(items)) {
                                    items = decrypt(items, getSecretKey());
                                }
                                if (isJson(items)) {
                                    ModelTV7 tvResource = new GsonBuilder()
                                            .excludeFieldsWithoutExposeAnnotation()
                                            .create()
                                            .fromJson(items, ModelTV7.class);
                                    Collections.sort(tvResource.channels, (o1, o2) -> o1.sortOrder - o2.sortOrder);
                                    groups.addAll(DatabaseService.createChannelGroups(tvResource));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return groups;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(b -> {
                        mItems.addAll(b);
                        refreshItems();
                    }, throwable -> refreshItems())
            );
        }
    }

    @Override
    public boolean canLoadMore() {
        return true;
    }

    @Override
    public boolean onItemClick(View view, int position) {
        IFlexible item = mAdapter.getItem(position);
        if (item instanceof ItemTV7) {

            final ModelTV7.Channel channel = ((ItemTV7) item).getData();
            if (channel.time != null && DateTimeFormat.forPattern("HH:mm dd/MM/yyyy").parseMillis(channel.time) > System.currentTimeMillis()) {
                MaterialDialog.Builder alertDialog = new MaterialDialog.Builder(mActivity.get());
                alertDialog.title("Thông tin");
                alertDialog.content("Link sẽ được cập nhật trước trận đấu ít nhất 10 phút.Bạn có muốn load lại?");
                alertDialog.positiveText("OK");
                alertDialog.onPositive((dialog, which) -> loadPage(0));
                alertDialog.negativeText("Cancel");
                alertDialog.show();
                return false;
            }
            if (channelMetadata != null) {
                channel.userAgent = channelMetadata.userAgent;
            }
            MyUtils.showFullAd(mActivity.get(), new FullAdListener() {
                @Override
                public void onAdClosed(int i) {
                    if (!(mActivity.get() instanceof ViewActivity) && !AbsChanelFragment.playerBlocked) {
                        ViewActivity.start(mActivity.get(), channel);
                    } else {
                        EventBusHelper.post("play", new MessageEvent(channel));
                    }
                }
            });
        }
        return false;
    }

    @Override
    public int searchType() {
        return 1;
    }


    public boolean isJson(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException ex) {
            try {
                new JSONArray(json);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    public String decrypt(String cipherText, String encryptionKey) {
        try {
            byte[] cipherData = Base64.decode(cipherText, Base64.NO_WRAP);

            byte[] secretKey = toFixedBytes(encryptionKey, 32);

            // all-zero IV
            byte[] iv = new byte[16];

            return new String(aesDecrypt(cipherData, secretKey, iv), "UTF-8");
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public byte[] aesDecrypt(byte[] encryptedDataWithMac, byte[] secretKey, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher aesCipherForDecryption = Cipher.getInstance("AES/CBC/PKCS7Padding");
        aesCipherForDecryption.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey, "AES"), new IvParameterSpec(iv));
        return aesCipherForDecryption.doFinal(encryptedDataWithMac);
    }

    // Zero-pads or truncates the UTF-8 bytes of src to exactly len bytes.
    public static byte[] toFixedBytes(String src, int len) throws UnsupportedEncodingException {
        byte[] out = new byte[len];
        byte[] tmp = src.getBytes("UTF-8");
        System.arraycopy(tmp, 0, out, 0, Math.min(tmp.length, len));
        return out;
    }
}

package com.google.android.tvsdk.moduletv.channel7;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

public class VideoWebChromeClient extends WebChromeClient {
    public Window window;
    public ViewGroup fullscreenContainer;
    public View contentView;
    public View customView;
    public CustomViewCallback customViewCallback;

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            request.grant(new String[]{PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID});
        }
    }

    @Override
    public void onHideCustomView() {
        if (customView != null) {
            fullscreenContainer.setVisibility(View.GONE);
            fullscreenContainer.removeView(customView);
            contentView.setVisibility(View.VISIBLE);
            customView = null;
            customViewCallback.onCustomViewHidden();
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            onHideCustomView();
            return;
        }
        customViewCallback = callback;
        customView = view;
        // fullscreen and keep the screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        contentView.setVisibility(View.GONE);
        fullscreenContainer.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenContainer.setVisibility(View.VISIBLE);
    }
}

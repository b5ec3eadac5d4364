/*
 * Builds and shows the premium offer as a bottom dialog on the UI thread;
 * PremiumManager.showProDialog fills the four public fields and then posts it through ThreadUtils.
 * It inflates pro_dialog, colors the background for night or day, and writes the title into the
 * summary text. It then hands the features to a vertical ProAdapter, which draws the feature rows
 * and the buy buttons.
 */
package com.google.android.utils.iap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.utils.R;
import com.google.android.utils.customview.BottomDialog;

import java.util.List;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;

public class PremiumManager$5 implements Runnable {
    public boolean isNight;
    public String title;
    public List<ProFeature> features;
    public PremiumManager manager;

    @Override
    public final void run() {
        // The activity is held through a weak reference, so it may already be collected when this
        // runnable runs; in that case no dialog is shown.
        if (PremiumManager.getActivityRef(manager).get() != null) {
            RecyclerView recyclerView;
            View view = LayoutInflater.from((Context) PremiumManager.getActivityRef(manager).get()).inflate(R.layout.pro_dialog, null);
            view.setBackgroundResource(this.isNight ? R.color.thankYouBackground : android.R.color.white);
            BottomDialog.Builder builder = new BottomDialog.Builder((Context) PremiumManager.getActivityRef(manager).get());
            builder.setView(view, 0, 0, 0, 0);
            builder.show();
            final TextView textView = (TextView) view.findViewById(R.id.summary);
            textView.setText(String.format(StringUtils.getString(R.string.abc_get_pro_title), this.title));
            textView.setTextColor(this.isNight ? ColorUtils.getColor(R.color.pro_title_night) : ColorUtils.getColor(R.color.pro_title));
            RecyclerView recyclerView2 = recyclerView = (RecyclerView) view.findViewById(R.id.pro_list);
            ProAdapter proAdapter = new ProAdapter((Context) PremiumManager.getActivityRef(manager).get(), this.isNight, manager, this.features);
            // Orientation 1 is vertical, and false means the list is not reversed.
            recyclerView2.setLayoutManager(new LinearLayoutManager((Context) PremiumManager.getActivityRef(manager).get(), 1, false));
            recyclerView.setAdapter(proAdapter);
        }
    }
}

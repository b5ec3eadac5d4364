/*
 * Feeds the RecyclerView of the premium dialog. Every entry of features except the last becomes a
 * row with a title, a summary and a tinted icon. The last position becomes one row of buy buttons,
 * one button per sku from the manager. Colors and the button background are chosen once from
 * isNight. Prices and purchased state come from PremiumManager.getSku, and a tap on a button goes
 * through purchaseSku to PremiumManager.purchase.
 */
package com.google.android.utils.iap;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.utils.R;

import java.util.List;

import androidx.core.util.Pair;
import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.SizeUtils;

public class ProAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ProFeature> features;

    public Context context;

    public PremiumManager manager;

    /**
     * These color ints and the drawable resource id are set by resolveColors; changing isNight
     * later does not update them.
     */
    public int priceColor, textColor, titlePriceColor, drawableRes;

    public boolean isNight = false;


    public ProAdapter(Context context, boolean isNight, PremiumManager manager, List<ProFeature> features) {
        this.context = context;
        this.features = features;
        this.isNight = isNight;
        this.manager = manager;
        // Colors must be resolved here, before any bind reads them.
        resolveColors();
    }

    /**
     * Static helper that the click listeners use to reach purchaseSku.
     */
    public static void requestPurchase(ProAdapter adapter, String sku) {
        adapter.purchaseSku(sku);
    }

    public final void resolveColors() {
        textColor = ContextCompat.getColor(context, isNight ? R.color.pro_text_night : R.color.pro_text);
        priceColor = ContextCompat.getColor(context, isNight ? R.color.pro_price_night : R.color.pro_price);
        titlePriceColor = ContextCompat.getColor(context, isNight ? R.color.pro_title_price_night : R.color.pro_title_price);
        drawableRes = isNight ? R.drawable.bg_ripple_night : R.drawable.bg_ripple;
    }

    public final void purchaseSku(String sku) {
        manager.purchase(sku);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the buttons row; every other position gets a feature row.
        if (viewType == 1) {
            return new ViewHolderButton(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.pro_row_buttons, parent, false)
            );
        }
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.pro_row, parent, false)
        );
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is type 1, so features needs an extra entry at the end for the
        // buttons; with three entries, positions 0 and 1 are feature rows and position 2 is the
        // buttons row.
        return position != features.size() - 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ProFeature feature = features.get(position);
        // A null entry leaves the row unbound, so the buttons row also needs a non-null entry at
        // the last position.
        if (feature == null) return;
        if (holder.getItemViewType() == 1) {
            if (!(holder instanceof ViewHolderButton)) return;
            // A recycled row may still hold buttons from an earlier bind, so the container is
            // emptied before the buttons are added again.
            ViewHolderButton viewHolder = (ViewHolderButton) holder;
            ((LinearLayout) viewHolder.itemView).removeAllViews();

            // A width of 0 with weight 1 splits the row evenly among the buttons, with a 4 dp
            // margin on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            params.setMargins(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);

            for (final Pair<String, String> pair : manager.getSkus()) {
                View rowView = LayoutInflater.from(holder.itemView.getContext())
                        .inflate(R.layout.pro_row_item_buttons, null, false);
                TextView title = rowView.findViewById(R.id.iap_title);
                TextView price = rowView.findViewById(R.id.iap_price);
                title.setTextColor(titlePriceColor);
                title.setText(pair.second);
                // getSku returns "0" until a price has been fetched and stored.
                price.setText(manager.getSku(pair.first).price);
                price.setTextColor(priceColor);
                rowView.setBackgroundResource(drawableRes);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestPurchase(ProAdapter.this, pair.first);
                    }
                });
                // A purchased sku hides its price and gets a multiply tint on its background;
                // mutate keeps the tint off other views that share the drawable's state.
                if (manager.getSku(pair.first).purchased) {
                    price.setVisibility(View.INVISIBLE);
                    if (rowView.getBackground() != null) {
                        rowView.getBackground().mutate();
                        rowView.getBackground().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(holder.itemView.getContext(),
                                android.R.color.holo_blue_bright), PorterDuff.Mode.MULTIPLY));
                    }
                }
                ((LinearLayout) viewHolder.itemView).addView(rowView, params);
            }
        } else {
            if (!(holder instanceof ViewHolder)) return;
            ViewHolder viewHolder = (ViewHolder) holder;
            // Title and icon use the feature's own color; the summary uses the night or day text
            // color.
            viewHolder.title.setText(feature.getTitle());
            viewHolder.title.setTextColor(feature.getColor());
            viewHolder.summary.setText(feature.getSummary());
            viewHolder.summary.setTextColor(textColor);
            viewHolder.icon.setImageResource(feature.getIcon());
            if (viewHolder.icon.getDrawable() != null) {
                // The icon drawable is mutated so its color filter does not spread to other users
                // of the same icon resource.
                viewHolder.icon.getDrawable().mutate();
                viewHolder.icon.getDrawable().setColorFilter(new PorterDuffColorFilter(
                        feature.getColor(), PorterDuff.Mode.MULTIPLY));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the buttons row, because that row is the last entry of features.
        if (features != null) {
            return features.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.summary)
        public TextView summary;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.icon)
        public ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderButton extends RecyclerView.ViewHolder {

        public ViewHolderButton(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

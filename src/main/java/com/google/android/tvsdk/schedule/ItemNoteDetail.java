/*
 * List row for a FavoriteItem: it shows the name and note and offers two dialogs, one to edit the
 * note and one to remove the favorite. Both write through the GreenDAO helper from
 * ApplicationModules. The row uses the item_favorite layout, and ButterKnife binds its views in
 * ViewHolder.
 */
package com.google.android.tvsdk.schedule;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.greendao.ApplicationModules;
import com.google.android.utils.base.AbstractItem;

import java.io.Serializable;
import java.util.List;

import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IHeader;
import com.afollestad.materialdialogs.MaterialDialog;

public class ItemNoteDetail extends AbstractItem<FavoriteItem, ItemNoteDetail.ViewHolder> implements ISectionable<ItemNoteDetail.ViewHolder, IHeader>, Serializable {

    public ItemNoteDetail(String identifier, FavoriteItem data) {
        super(identifier, data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_favorite;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, position, payloads);

        holder.tvName.setText(data.name);

        // An empty or null note shows a gray italic placeholder instead.
        if (TextUtils.isEmpty(data.note)) {
            holder.tvNote.setText("Chưa có ghi chú");
            holder.tvNote.setTypeface(holder.tvNote.getTypeface(), Typeface.ITALIC);
            holder.tvNote.setTextColor(Color.GRAY);
        } else {
            holder.tvNote.setText(data.note);
            // a recycled placeholder row's italic and gray are undone
            holder.tvNote.setTypeface(Typeface.create(holder.tvNote.getTypeface(), Typeface.NORMAL));
            holder.tvNote.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.schedule_secondary));
        }

        // Listeners are set again on every bind, so a recycled holder always acts on the
        // FavoriteItem it shows now.
        holder.btEdit.setOnClickListener(v -> {
            // Each click inflates its own note_layout, prefilled with the channel name and the
            // current note.
            View layout = LayoutInflater.from(v.getContext()).inflate(R.layout.note_layout, null);
            TextView tvChannel = layout.findViewById(R.id.tvChannel);
            tvChannel.setText(data.name);
            EditText edNote = layout.findViewById(R.id.edNote);
            edNote.setText(data.note);

            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            // false leaves the custom view without a wrapping scroll view.
            builder.customView(layout, false);
            builder.positiveText("Đồng ý");
            builder.onPositive((dialog, action) -> {
                // The edited note is written into data and saved only on the positive button;
                // cancelling leaves both unchanged.
                data.note = edNote.getText().toString();
                ApplicationModules.getInstance().getGreenDAOHelper().saveFavorite(data);
            });
            builder.negativeText("Huỷ");
            builder.show();
        });

        holder.btUnFavorite.setOnClickListener(v -> {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.content("Bạn có muốn bỏ yêu thích " + data.name + " ?");
            builder.positiveText("Đồng ý");
            builder.onPositive((dialog, action) -> {
                // Deletion is keyed by the favorite's channelId, not by this row's identifier.
                ApplicationModules.getInstance().getGreenDAOHelper().deleteFavoriteByChannelId(data.channelId);
            });
            builder.negativeText("Không");
            builder.show();
        });
    }

    public static class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tvName)
        public TextView tvName;

        @BindView(R.id.tvNote)
        public TextView tvNote;

        @BindView(R.id.btEdit)
        public ImageButton btEdit;

        @BindView(R.id.btUnFavorite)
        public ImageButton btUnFavorite;

        public ViewHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);
            // Fills the @BindView fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}

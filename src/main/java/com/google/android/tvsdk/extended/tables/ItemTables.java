/*
 * A list row for one league table entry, a TablesModel.Detail, shown in a FlexibleAdapter.
 * createViewHolder builds a ViewHolder whose constructor binds the row's views through
 * ButterKnife, and bindViewHolder then fills them from the entry: club logo and name, position,
 * won, drawn and lost with the matches played derived from them, goals and points. The entry is
 * passed in through the constructor and kept by the AbstractItem base as data.
 */
package com.google.android.tvsdk.extended.tables;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.R2;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbstractItem;

import java.io.Serializable;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IHeader;

public class ItemTables
        extends AbstractItem<TablesModel.Detail, ItemTables.ViewHolder>
        implements ISectionable<ItemTables.ViewHolder, IHeader>, Serializable {

    public ItemTables(String identifier, TablesModel.Detail data) {
        super(identifier, data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_tables;
    }

    @Override
    public ViewHolder createViewHolder(View convertView, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(convertView, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, ViewHolder holder, int position, List payloads) {
        super.bindViewHolder(itemAdapter, holder, position, payloads);

        // data.club must be non-null here; its logo is loaded through MyUtils with a placeholder.
        MyUtils.loadImageWithPlaceholder(this.data.club.logo,holder.img_logo_club);

        // The Integer values become text by string concatenation, so a null value shows as the
        // text "null" instead of throwing.
        holder.tv_stt.setText(this.data.positionOrder+"");
        holder.tv_name_club.setText(this.data.club.name);
        // Matches played is the sum of the three results, for example 10 won, 4 drawn and 3 lost
        // shows 17. The addition unboxes the Integers, so a null among them throws
        // NullPointerException, unlike the other fields.
        holder.tv_number_match.setText(""+(this.data.won+this.data.drawn+this.data.lost));
        holder.tv_won.setText(""+this.data.won);
        holder.tv_drawn.setText(""+this.data.drawn);
        holder.tv_lost.setText(""+this.data.lost);
        holder.tv_goals_for.setText(""+this.data.goalsFor);
        holder.tv_goals_against.setText(""+this.data.goalsAgainst);
        holder.tv_goals_different.setText(""+this.data.goalsDifferent);
        holder.tv_points.setText(""+this.data.points);

    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the ItemTables that created
     * it.
     */
    public class ViewHolder extends FlexibleViewHolder {

        /**
         * The annotations take R2 ids, which are constants; the binding class looks the same views
         * up by their R ids.
         */
        @BindView(R2.id.tv_stt)
        public AutofitTextView tv_stt;
        @BindView(R2.id.tv_name_club)
        public AutofitTextView tv_name_club;
        @BindView(R2.id.tv_number_match)
        public AutofitTextView tv_number_match;
        @BindView(R2.id.tv_won)
        public AutofitTextView tv_won;
        @BindView(R2.id.tv_drawn)
        public AutofitTextView tv_drawn;
        @BindView(R2.id.tv_lost)
        public AutofitTextView tv_lost;
        @BindView(R2.id.tv_goals_for)
        public AutofitTextView tv_goals_for;
        @BindView(R2.id.tv_goals_against)
        public AutofitTextView tv_goals_against;
        @BindView(R2.id.tv_goals_different)
        public AutofitTextView tv_goals_different;
        @BindView(R2.id.tv_points)
        public AutofitTextView tv_points;
        @BindView(R2.id.img_logo_club)
        public ImageView img_logo_club;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Must run after super so the fields are set before bindViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }

}

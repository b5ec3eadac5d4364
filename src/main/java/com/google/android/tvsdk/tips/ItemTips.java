/*
 * Presents one article as a row of a FlexibleAdapter list that can be sectioned and searched. The
 * adapter asks for the layout and builds a ViewHolder, whose views ButterKnife binds. It then
 * calls bindViewHolder, which writes the article's author, title and text. It labels the row with
 * the name and a palette colour of the league whose id matches the article's, and it loads the
 * item's image. filter lets the adapter keep only rows whose title contains a query.
 */
package com.google.android.tvsdk.tips;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.tvsdk.R;
import com.google.android.utils.MyConstants;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbstractItem;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.ExpandableViewHolder;

public class ItemTips extends AbstractItem<PersonNewsResponse.Article, ItemTips.ViewHolder> implements ISectionable<ItemTips.ViewHolder, IHeader>, IFilterable<String>, Serializable {
    /**
     * League list searched by id on every bind to name and colour the article's league; the item
     * only reads it.
     */
    public List<PersonNewsResponse.League> leagues;
    /**
     * Picked once, when the item is constructed: nextInt(20) yields 0 to 19, so the item keeps one
     * of twenty image names across rebinds, while two items for the same article may get different
     * ones.
     */
    public String imageUrl = MyConstants.BASE_URL+"data/imgs/tipfb/image" + new Random().nextInt(20) + ".jpg";//随机图片

    /**
     * Sixteen label colours, chosen by league id modulo the array length.
     */
    public static final int[] colorPalette = {
            Color.parseColor("#006666"),  // 湖绿
            Color.parseColor("#518ed2"),  // 柔蓝
            Color.parseColor("#e8811a"),  // 橙色
            Color.parseColor("#949720"),  // 橄榄绿
            Color.parseColor("#8f6dd6"),  // 紫色
            Color.parseColor("#53ac98"),  // 蓝绿
            Color.parseColor("#ff9966"),  // 橙桃
            Color.parseColor("#a2e76f"),  // 青苹果绿
            Color.parseColor("#8d8abd"),  // 烟熏色
            Color.parseColor("#996733"),  // 巧克力色
            Color.parseColor("#8c8a64"),  // 卡其绿
            Color.parseColor("#999012"),  // 橄榄绿
            Color.parseColor("#ff6633"),  // 番茄红
            Color.parseColor("#ca00ca"),  // 紫罗兰
            Color.parseColor("#1ba570"),  // 祖母绿
            Color.parseColor("#990099")   // 紫红色
    };


    public ItemTips(String id, PersonNewsResponse.Article content, List<PersonNewsResponse.League> leagues) {
        super(id, content);
        this.leagues = leagues;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_tips;
    }

    @Override
    public ViewHolder createViewHolder(View v, FlexibleAdapter adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> list) {
        super.bindViewHolder(adapter, holder, position, list);
        holder.tvAuthor.setText(data.getAuthor());
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent.setText(data.getContent());

        // no matching league leaves the label empty, not showing a recycled row's league
        holder.tvLeagueName.setText(null);
        holder.tvLeagueName.setBackground(null);
        // The loop does not stop at a match, so if several leagues share the article's league id,
        // the last one sets the label.
        for (PersonNewsResponse.League league : leagues) {
            if (league.getId() == data.getLeagueId()) {
                holder.tvLeagueName.setText(league.getName());
                // Example: league id 35 gives 35 % 16 = 3, the fourth colour, so ids sixteen apart
                // share a colour.
                holder.tvLeagueName.setBackgroundColor(colorPalette[league.getId() % colorPalette.length]);
            }
        }

        // Uses this item's randomly chosen URL, not the article's own imageUrl_ field.
        MyUtils.loadImageWithPlaceholder(imageUrl, holder.img);

    }

    @Override
    public boolean filter(String s) {
        // Only the title is lowercased and trimmed, so the query must already be lowercase to
        // match regardless of case. An empty query matches every non-null title, and a null title
        // never matches.
        return data.getTitle() != null && data.getTitle().toLowerCase().trim().contains(s);
    }

    public static final class ViewHolder extends ExpandableViewHolder {

        @BindView(R.id.tv_leagueName)
        public TextView tvLeagueName;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.img)
        public ImageView img;
        @BindView(R.id.tv_author)
        public TextView tvAuthor;
        @BindView(R.id.tv_status)
        public TextView tvStatus;

        public ViewHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);
            // Fills the six annotated fields from itemView; a layout lacking one of the ids fails
            // here, not later when the row is bound.
            ButterKnife.bind(this, itemView);
        }
    }
}

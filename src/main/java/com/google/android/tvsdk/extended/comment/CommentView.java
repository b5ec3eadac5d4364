/*
 * LinearLayout that inflates item_comment into itself and shows a NewDetailModel.Comment's date,
 * name and text, alternating the background by list position. The constructor stores its fields
 * before calling initViews, which finds the child views and then calls bindData. bindData needs
 * both the views and the comment, so this order must hold.
 */
package com.google.android.tvsdk.extended.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.tvsdk.extended.news.NewDetailModel;

public class CommentView extends LinearLayout {

    public NewDetailModel.Comment comment;
    public Context context;
    public int position;
    public LayoutInflater inflater;
    public TextView dateText;
    public TextView nameText;
    public TextView contentText;
    public LinearLayout layoutComment;

    public CommentView(Context context, NewDetailModel.Comment comment, int position) {
        super(context);
        this.position = position;
        this.comment = comment;
        this.context = context;
        // The inflater has to exist before initViews runs below.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
    }

    public final void initViews() {
        // Passing this as the root attaches the inflated layout inside this view.
        inflater.inflate(R.layout.item_comment, this);
        layoutComment = findViewById(R.id.layout_comment);
        dateText = findViewById(R.id.tv_date);
        nameText = findViewById(R.id.tv_name);
        contentText = findViewById(R.id.tv_content_comment);
        bindData();
    }

    public final void bindData() {
        // Here the date is a String, parsed with Long.parseLong, so a null or non-numeric value
        // throws NumberFormatException. The formatted result fills the R.string.date pattern.
        dateText.setText(String.format(context.getString(R.string.date), SDKUtils.formatDateTime(Long.parseLong(comment.date))));
        nameText.setText(comment.name);
        contentText.setText(comment.content);
        // Even positions get gray_light and odd ones white: 0 gray, 1 white, 2 gray.
        if (position % 2 == 0) {
            layoutComment.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        } else {
            layoutComment.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }
    }

}

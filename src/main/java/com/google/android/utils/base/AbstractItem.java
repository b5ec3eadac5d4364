/*
 * Base list item for FlexibleAdapter that pairs a typed data payload with a string identifier, an
 * optional section header and the Context of its last bind. Items compare equal by identifier
 * alone, every item starts draggable and swipeable, and a full bind gives the row a white
 * selectable background with a gray pressed color.
 */
package com.google.android.utils.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

abstract public class AbstractItem<D, VH extends FlexibleViewHolder>
    extends AbstractFlexibleItem<VH> implements ISectionable<VH, IHeader> {

  public D data;
  public String title = "";
  public String identifier;
  public Context context;
  public IHeader header;

  public AbstractItem(String identifier, D data) {
    this(identifier);
    this.data = data;
  }

  public AbstractItem(String identifier) {
    this.identifier = identifier;
    setDraggable(true);
    setSwipeable(true);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof AbstractItem) {
      AbstractItem inItem = (AbstractItem) o;
      // identifier must be non-null, or this call throws; data, title and header play no part, so
      // the adapter can find an item again by its id.
      return this.identifier.equals(inItem.identifier);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public IHeader getHeader() {
    return header;
  }

  @Override
  public void setHeader(IHeader header) {
    this.header = header;
  }

  public D getData() {
    return data;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public String toString() {
    return "id=" + identifier + ", title=" + title;
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int position, List<Object> payloads) {
    // Partial updates that carry payloads keep the existing background; only full binds rebuild
    // it.
    if (payloads.size() == 0) {
      Drawable selectableBackground = DrawableUtils.getSelectableBackgroundCompat(Color.WHITE, Color.parseColor("#a4a4a4"),
          DrawableUtils.getColorControlHighlight(holder.itemView.getContext()));
      DrawableUtils.setBackgroundCompat(holder.itemView, selectableBackground);
    }
    // context is refreshed on every bind, including partial ones.
    context = holder.itemView.getContext();
  }
}

/*
 * Base RecyclerView adapter that keeps a list of items and hands each one to a BaseViewHolder
 * subclass for binding, with an optional click callback that reports the tapped item and its
 * position. Subclasses create the holders, and this class stores the data and answers count and
 * view type. Every list change goes through a mutator that refreshes the whole list with
 * notifyDataSetChanged while autoNotify is set.
 */
package com.torlerio.alosong.streamer.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  protected final Context context;
  protected final LayoutInflater inflater;
  protected final List<T> items;
  protected ResultCallback<T> listener;
  private boolean autoNotify = true;

  public BaseRecyclerAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.items = new ArrayList<>();
  }

  /**
   * Holders that are not BaseViewHolder, such as loading rows, are left unbound and get no click
   * listener. The listener is attached only if one was set before this bind. Inside it, the
   * position is read again at click time and checked against the list size, because rows may have
   * moved or been removed since binding.
   */
  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof BaseViewHolder) {
      BaseViewHolder h = (BaseViewHolder) holder;
      h.bind(items.get(position), position);
      if (listener != null) {
        holder.itemView.setOnClickListener(view -> {
          if (listener != null) {
            int pos = holder.getAdapterPosition();
            if (pos >= 0 && pos < items.size()) {
              listener.onResult(items.get(pos), pos);
            }
          }
        });
      }
    }
  }

  public void replaceAll(List<T> objects) {
    items.clear();
    if (objects != null) {
      items.addAll(objects);
    }
    if (autoNotify) {
      notifyDataSetChanged();
    }
  }

  public void clear() {
    items.clear();
    if (autoNotify) {
      notifyDataSetChanged();
    }
  }

  protected LayoutInflater getInflater() {
    return inflater;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  /**
   * On an empty list this returns null instead of throwing, but an out-of-range position on a
   * non-empty list still throws.
   */
  public T getItem(int position) {
    if (items != null && !items.isEmpty()) {
      return items.get(position);
    }
    return null;
  }

  public void addAll(List<T> objects) {
    if (objects == null) return;
    items.addAll(objects);
    if (autoNotify) {
      notifyDataSetChanged();
    }
  }

  public void prependAll(List<T> objects) {
    if (objects == null) return;
    items.addAll(0, objects);
    if (autoNotify) {
      notifyDataSetChanged();
    }
  }

  public void add(T object) {
    if (object == null) return;
    items.add(object);
    if (autoNotify) {
      notifyDataSetChanged();
    }
  }

  public void setOnItemClickListener(ResultCallback<T> listener) {
    this.listener = listener;
  }

  @Override public int getItemViewType(int position) {
    return 1;
  }
}

/*
 * ViewHolder that keeps a data binding whose root becomes the item view; subclasses implement
 * bind, which BaseRecyclerAdapter calls with the item and its position.
 */
package com.torlerio.alosong.streamer.widget.recyclerview;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T, V extends ViewDataBinding>
    extends RecyclerView.ViewHolder {
  protected final V binding;

  public BaseViewHolder(V binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  public V getBinding() {
    return binding;
  }

  public Context getContext() {
    return itemView.getContext();
  }

  public abstract void bind(T item, int position);
}

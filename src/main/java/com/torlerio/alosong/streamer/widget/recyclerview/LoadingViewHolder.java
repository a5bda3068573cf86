/*
 * Holder for a loading row built from LoadingItemBinding; it is not a BaseViewHolder, so
 * BaseRecyclerAdapter's bind step skips it.
 */
package com.torlerio.alosong.streamer.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.databinding.LoadingItemBinding;

public class LoadingViewHolder extends RecyclerView.ViewHolder {
  private LoadingItemBinding binding;

  public LoadingViewHolder(LoadingItemBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }
}

/*
 * RecyclerView adapter for followed-streamer rows built from StreamerViewModel items and bound
 * through ItemFollowingBinding. setItems replaces the list and appendItems extends it, and each
 * ends with notifyDataSetChanged. Null entries get the loading view type, and tapping a streamer
 * row passes the wrapped Streamer to the click listener.
 */
package com.torlerio.alosong.streamer.following.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.callback.ResultCallback;
import com.torlerio.alosong.streamer.databinding.ItemFollowingBinding;
import com.torlerio.alosong.streamer.databinding.LoadingItemBinding;
import com.torlerio.alosong.streamer.following.StreamerViewModel;
import com.torlerio.alosong.streamer.network.model.Streamer;
import com.torlerio.alosong.streamer.widget.recyclerview.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Same layout as FollowersAdapter for StreamerViewModel rows.
 */
public class StreamersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_STREAMER = 0;
    private static final int TYPE_LOADING = 1;


    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;
    private ResultCallback<Streamer> clickListener;

    /**
     * Owned by the adapter: setItems and appendItems copy entries into it rather than keeping the
     * caller's list.
     */
    private List<StreamerViewModel> items = new ArrayList<>();

    public StreamersAdapter() {
        // Stable ids come from each streamer's id, so ids must be unique across all loaded pages.
        this.setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_STREAMER:
                ItemFollowingBinding itemStreamerBinding = ItemFollowingBinding.inflate(inflater, parent, false);
                viewHolder = new StreamerViewHolder(itemStreamerBinding);
                break;

            case TYPE_LOADING:
                LoadingItemBinding itemLoadingBinding = LoadingItemBinding.inflate(inflater, parent, false);
                viewHolder = new LoadingViewHolder(itemLoadingBinding);
                break;
        }
        return viewHolder;
    }

    public void setClickListener(ResultCallback<Streamer> listener) {
        this.clickListener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only streamer rows are bound; loading rows show their layout with no data.
        switch (getItemViewType(position)) {
            case TYPE_STREAMER:
                ((StreamerViewHolder) holder).bind(items.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null placeholder entry is shown as the loading row.
        return items.get(position) == null ? TYPE_LOADING : TYPE_STREAMER;
    }

    public void setItems(List<StreamerViewModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItems(List<StreamerViewModel> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public class StreamerViewHolder extends RecyclerView.ViewHolder {

        private ItemFollowingBinding binding;

        public StreamerViewHolder(ItemFollowingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Sets the row's item and replaces the click listener left by the row's previous item, so
         * a recycled view reports the streamer it now shows.
         */
        public void bind(StreamerViewModel model) {
            binding.setItem(model);

            binding.getRoot().setOnClickListener(v -> {
                // The listener is read at click time, so one set after binding still applies.
                if (StreamersAdapter.this.clickListener != null) {
                    StreamersAdapter.this.clickListener.onResult(model.getStreamer(), 0);
                }
            });
        }
    }
}

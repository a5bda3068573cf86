/*
 * RecyclerView adapter for follower rows built from SimpleUserViewModel items. The fragment fills
 * it with setItems for a first page and appendItems for later pages, and each of these ends with a
 * full data-set refresh. A null entry gets the loading view type; any other entry is bound to an
 * ItemFollowerBinding, and tapping it passes the wrapped SimpleUserModel to the click listener.
 */
package com.torlerio.alosong.streamer.following.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.callback.ResultCallback;
import com.torlerio.alosong.streamer.databinding.ItemFollowerBinding;
import com.torlerio.alosong.streamer.databinding.LoadingItemBinding;
import com.torlerio.alosong.streamer.following.SimpleUserViewModel;
import com.torlerio.alosong.streamer.network.model.SimpleUserModel;
import com.torlerio.alosong.streamer.widget.recyclerview.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FollowersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOLLOWER = 0;
    private static final int TYPE_LOADING = 1;


    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;
    private ResultCallback<SimpleUserModel> clickListener;

    /**
     * Owned by the adapter: setItems and appendItems copy entries into it rather than keeping the
     * caller's list.
     */
    private List<SimpleUserViewModel> items = new ArrayList<>();

    public FollowersAdapter() {
        // Stable ids come from each item's user id, so ids must be unique across all loaded pages.
        this.setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_FOLLOWER:
                ItemFollowerBinding itemFollowerBinding = ItemFollowerBinding.inflate(inflater, parent, false);
                viewHolder = new FollowerViewHolder(itemFollowerBinding);
                break;

            case TYPE_LOADING:
                LoadingItemBinding itemLoadingBinding = LoadingItemBinding.inflate(inflater, parent, false);
                viewHolder = new LoadingViewHolder(itemLoadingBinding);
                break;
        }
        return viewHolder;
    }

    public void setClickListener(ResultCallback<SimpleUserModel> listener) {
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

    public void appendItems(List<SimpleUserViewModel> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only follower rows are bound; loading rows show their layout with no data.
        switch (getItemViewType(position)) {
            case TYPE_FOLLOWER:
                ((FollowerViewHolder) holder).bind(items.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null placeholder entry is shown as the loading row.
        return items.get(position) == null ? TYPE_LOADING : TYPE_FOLLOWER;
    }

    public void setItems(List<SimpleUserViewModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public class FollowerViewHolder extends RecyclerView.ViewHolder {

        private ItemFollowerBinding binding;

        public FollowerViewHolder(ItemFollowerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Sets the row's data and replaces the click listener left by the row's previous item, so
         * a recycled view reports the item it now shows.
         */
        public void bind(SimpleUserViewModel model) {
            binding.setData(model);

            binding.getRoot().setOnClickListener(v -> {
                // The listener is read at click time, so one set after binding still applies.
                if (FollowersAdapter.this.clickListener != null) {
                    FollowersAdapter.this.clickListener.onResult(model.getUser(), 0);
                }
            });
        }
    }
}

/*
 * Keeps the live-stream screen's selected category id in step with its category spinner by writing
 * straight into the fragment's shared fields.
 */
package com.torlerio.alosong.streamer.screen.home;

import android.view.View;
import android.widget.AdapterView;

import com.torlerio.alosong.streamer.network.model.ContentCategory;

class CategorySelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * The fragment whose categories list is read and whose selectedCategoryId is written.
     */
    final LiveStreamFragment owner;

    CategorySelectionListener(LiveStreamFragment liveStreamFragment) {
        owner = liveStreamFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only positions inside the list are taken.
        if (position >= 0
                && owner.categories != null
                && owner.categories.size() > position) {
            ContentCategory contentCategory = owner.categories.get(position);
            // The id comes from the fragment's list at the same index, so the spinner adapter must
            // be backed by that same list.
            owner.selectedCategoryId = contentCategory.getId();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Clearing the id makes the fragment's Next button report that a category is required.
        owner.selectedCategoryId = null;
    }
}

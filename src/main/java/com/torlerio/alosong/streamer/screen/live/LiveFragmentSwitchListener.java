/*
 * Forwards each fragment transaction reported by FragNavController to
 * LiveActivity.onTransactionChanged with its transaction type; tab transactions are received and
 * ignored.
 */
package com.torlerio.alosong.streamer.screen.live;

import androidx.fragment.app.Fragment;

import com.ncapdevi.fragnav.FragNavController;

class LiveFragmentSwitchListener implements FragNavController.TransactionListener {
    final LiveActivity activity;

    LiveFragmentSwitchListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentTransaction(Fragment currentFragment, FragNavController.TransactionType transactionType) {
        // Only the transaction type reaches the activity; the current fragment argument is
        // dropped.
        activity.onTransactionChanged(transactionType);
    }

    @Override
    public void onTabTransaction(Fragment fragment, int index) {

    }
}

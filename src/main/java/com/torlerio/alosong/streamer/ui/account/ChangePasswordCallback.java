/*
 * Observes the change-password request on behalf of the fragment. The subscription is added to the
 * fragment's disposables. Success closes the screen by pressing back and shows a success snackbar,
 * and any error goes to the fragment's handleError.
 */
package com.torlerio.alosong.streamer.ui.account;

import com.torlerio.alosong.streamer.utils.ToastUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import vn.alosong.streamer.app.R;

class ChangePasswordCallback implements CompletableObserver {
    final ChangePasswordFragment fragment;

    ChangePasswordCallback(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        fragment.disposables.add(disposable);
    }

    @Override
    public void onComplete() {
        fragment.getActivity().onBackPressed();
        ToastUtils.showSnackbar(fragment.getFragmentContainer(), R.string
                .change_password_success);
    }

    @Override
    public void onError(Throwable e) {
        fragment.handleError(e);
    }
}

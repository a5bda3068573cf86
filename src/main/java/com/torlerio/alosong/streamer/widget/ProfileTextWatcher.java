package com.torlerio.alosong.streamer.widget;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Watches an ItemEditProfileLayout's field for two-way binding: each change goes to the optional
 * listener and then to the inverse listener, which writes the text back into the view model.
 */
public class ProfileTextWatcher implements TextWatcher {
    private final TextViewBindingAdapter.OnTextChanged listener;
    private final InverseBindingListener inverseListener;

    public ProfileTextWatcher(TextViewBindingAdapter.OnTextChanged listener, InverseBindingListener inverseListener) {
        this.listener = listener;
        this.inverseListener = inverseListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The optional listener hears the change first, then the inverse listener pushes the text into
     * the view model. A null listener is skipped.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
        if (inverseListener != null) {
            inverseListener.onChange();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Shows a bottom-anchored dialog of tappable text rows that are built by chained calls. The
 * constructor inflates the layout and wires the dismiss text, and each added row runs its action
 * and then closes the dialog. onCreate styles the window with a transparent background, bottom
 * gravity, an animation and, from KitKat on, a translucent status bar.
 */
package com.torlerio.alosong.streamer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.torlerio.alosong.streamer.databinding.DialogBottomBinding;

import vn.alosong.streamer.app.R;

public class LanguageDialog extends Dialog {
    private DialogBottomBinding binding;

    public LanguageDialog(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_bottom, null, false);
        setContentView(binding.getRoot());
        binding.dismissText.setOnClickListener(view -> dismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window styling is skipped when the dialog has no window.
        if (getWindow() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.BOTTOM);

            getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        }
    }

    public LanguageDialog addItem(String title, ItemAction action) {
        // Passes 0, which keeps the row layout's own text color.
        return addColoredItem(title, 0, action);
    }

    public LanguageDialog addColoredItem(final String title, int color, final ItemAction action) {
        TextView tv = (TextView) View.inflate(getContext(), R.layout.item_dialog_bottom, null);
        tv.setText(title);
        // 0 acts as the no-color marker, so a fully transparent color cannot be applied.
        if (color != 0) tv.setTextColor(color);
        tv.setOnClickListener(v -> {
            // The action runs before dismiss; a null action throws only when the row is tapped.
            action.run();
            dismiss();
        });

        // Rows appear in the order they were added, and this works before show because the binding
        // exists from construction.
        binding.container.addView(tv);
        return this;
    }

    public interface ItemAction {
        void run();
    }
}

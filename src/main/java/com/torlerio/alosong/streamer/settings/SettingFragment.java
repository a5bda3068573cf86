/*
 * Builds the settings screen from a data-bound layout. initViews wires each row's click and fills
 * in the version text, and initData has nothing to load. The language row opens a dialog whose
 * choice is stored through LocaleUtils, after which the host activity is recreated. The logout row
 * opens a confirmation dialog that hands off to UserUtils.logout. The update-info and password
 * rows push their fragments through openFragment, and the terms row opens a URL held as a string
 * resource.
 */
package com.torlerio.alosong.streamer.settings;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.base.NavigableFragment;
import com.torlerio.alosong.streamer.databinding.SettingsBinding;
import com.torlerio.alosong.streamer.profile.UpdateInfoFragment;
import com.torlerio.alosong.streamer.ui.account.ChangePasswordFragment;
import com.torlerio.alosong.streamer.utils.LocaleUtils;
import com.torlerio.alosong.streamer.utils.UserUtils;
import com.torlerio.alosong.streamer.widget.dialog.LanguageDialog;
import com.torlerio.alosong.streamer.widget.dialog.MessageDialog;

import vn.alosong.streamer.app.R;

/**
 * Settings tab: rows to update info, change password, pick the language, read the terms and log
 * out, and the app's version name.
 */
public class SettingFragment extends NavigableFragment<SettingsBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public String getTitle() {
        // The string is read through the application instance rather than the fragment, so it
        // resolves even when the fragment has no attached context.
        return AloSongApp.getInstance().getString(R.string.title_setting);
    }

    @Override
    public void initViews() {
        binding.updateInfoLayout.setOnClickListener(view -> openFragment(new UpdateInfoFragment()));
        binding.changePasswordLayout.setOnClickListener(view -> openFragment(new ChangePasswordFragment()));
        binding.languageLayout.setOnClickListener(view -> showLanguageDialog());
        binding.termsLayout.setOnClickListener(view -> getBaseActivity().openUrl(getString(R.string.terms_url)));
        binding.logoutLayout.setOnClickListener(view -> showLogoutDialog());

        // The version name comes from this app's own package info. If the lookup throws
        // NameNotFoundException, the text is set to empty instead of the screen failing.
        try {
            binding.versionText.setText(getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            binding.versionText.setText("");
        }
    }

    @Override
    public void initData() {
    }

    private void showLanguageDialog() {
        // Each item pairs a label with a language code, and choosing it runs changeLanguage with
        // "en" or "vi".
        new LanguageDialog(getContext())
                .addItem(getString(R.string.language_english), () -> changeLanguage("en"))
                .addItem(getString(R.string.language_vietnamese), () -> changeLanguage("vi"))
                .show();
    }

    /**
     * The locale is applied when an activity attaches its context, so the activity is recreated
     * to show the new language.
     */
    private void changeLanguage(String language) {
        LocaleUtils.setLanguage(getContext(), language);
        getActivity().recreate();
    }

    private void showLogoutDialog() {
        MessageDialog messageDialog = new MessageDialog(getContext());
        messageDialog.setTitleText(getString(R.string.label_item_logout));
        messageDialog.setMessage(getString(R.string.logout_confirm_message));
        // The roles are swapped from the usual pattern: Cancel is the positive button, and Logout
        // is the negative one, tinted with colorDanger.
        messageDialog.setPositiveButton(getString(R.string.cancel));
        messageDialog.setNegativeButton(getString(R.string.label_item_logout),
                ContextCompat.getColor(getContext(), R.color.colorDanger));
        messageDialog.setResultListener(which -> {
            // Anything but the positive (Cancel) result logs out. For example, BUTTON_NEGATIVE
            // (-2) from the Logout button calls UserUtils.logout, while BUTTON_POSITIVE (-1) does
            // nothing.
            if (which != DialogInterface.BUTTON_POSITIVE) {
                UserUtils.logout(getContext());
            }
        });
        messageDialog.show();
    }
}

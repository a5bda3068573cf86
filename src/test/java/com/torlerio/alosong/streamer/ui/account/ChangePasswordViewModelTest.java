/*
 * Builds one ChangePasswordViewModel and fixes its fields one step at a time, so that each step
 * breaks exactly the next rule and getValidationError must name that rule, until isValid holds.
 */
package com.torlerio.alosong.streamer.ui.account;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.AppTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.alosong.streamer.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The change-password rules, checked in order: the first one broken gives its message. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordViewModelTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    private static void assertError(int message, ChangePasswordViewModel form) {
        // Compares against the app's resolved string, so the rule provides a running application
        // instance.
        assertEquals(AloSongApp.getInstance().getString(message), form.getValidationError());
    }

    @Test
    public void eachRuleGivesItsMessageUntilTheFormIsValid() {
        ChangePasswordViewModel form = new ChangePasswordViewModel();
        assertError(R.string.change_password_error_old_password_empty, form);
        // "12345" has five characters and is refused, while "123456" with six is accepted, so six
        // is the shortest length that passes here.
        form.oldPassword.set("12345");
        assertError(R.string.change_password_error_old_password_invalid, form);
        form.oldPassword.set("123456");
        form.newPassword.set("abcde");
        assertError(R.string.change_password_error_new_password_invalid, form);
        form.newPassword.set("abcdef");
        // The confirmation differs from "abcdef" only in its last character, which is enough to
        // break the match rule.
        form.confirmPassword.set("abcdeg");
        assertError(R.string.change_password_error_confirm_password_invalid, form);
        // The new password now equals the old one, "123456", while the confirmation matches it, so
        // only the must-differ rule is broken.
        form.newPassword.set("123456");
        form.confirmPassword.set("123456");
        assertError(R.string.change_password_error_new_password_must_different, form);
        form.newPassword.set("abcdef");
        form.confirmPassword.set("abcdef");
        assertTrue(form.isValid());
    }
}

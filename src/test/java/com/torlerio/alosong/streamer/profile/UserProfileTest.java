/*
 * Checks UserProfile validation on its own. getValidationError reports the first rule that fails,
 * so each step fixes one field and exposes the next. Each limit is probed at its boundary: 21 and
 * 81 characters fail, while 20 and 80 pass.
 */
package com.torlerio.alosong.streamer.profile;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.AppTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.alosong.streamer.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The edit form's rules: a full name of 1 to 20 characters, an about of at most 80, each with its message. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void isValidNeedsANameUpTo20CharactersAndAnAboutUpTo80() {
        UserProfile profile = new UserProfile();
        // A new profile has no full name, so the fill-name message comes first.
        assertEquals(AloSongApp.getInstance().getString(R.string.edit_profile_fill_name), profile.getValidationError());
        profile.setFullName("n".repeat(21));
        assertEquals(AloSongApp.getInstance().getString(R.string.edit_profile_name_exceed_max_length), profile.getValidationError());
        profile.setFullName("n".repeat(20));
        // The name is set to its longest valid length, so the about rule is now the one reported.
        profile.setAbout("a".repeat(81));
        assertEquals(AloSongApp.getInstance().getString(R.string.edit_profile_about_exceed_max_length), profile.getValidationError());
        profile.setAbout("a".repeat(80));
        assertTrue(profile.isValid());
    }
}

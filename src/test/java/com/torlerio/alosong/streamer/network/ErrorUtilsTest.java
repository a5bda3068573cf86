/*
 * Checks how a business error from the API reaches callers. The test starts ApiServer on a free
 * port, logs in, and calls changePassword with a wrong old password. ErrorUtils must match only
 * that error's code, and handleReadError must show the server's text as a toast.
 */
package com.torlerio.alosong.streamer.network;

import com.torlerio.alosong.streamer.AppTestRule;
import com.torlerio.alosong.streamer.TestUtils;
import com.torlerio.alosong.streamer.network.repository.AuthRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vn.alosong.streamer.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A business error of the API reaches the callers with the code they check and the server's text. */
@RunWith(RobolectricTestRunner.class)
public class ErrorUtilsTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void wrongOldPasswordIsTheBusinessErrorChangePasswordChecks() throws Exception {
        // Port 0 lets the server pick a free port, and the returned URL is set where the app reads
        // it.
        System.setProperty("streamer.api.url", ApiServer.start(0));
        TestUtils.login("linh", "linh123");

        // toSingleDefault turns the Completable into a Single so awaitError can wait on it. The
        // empty string would be the value only on success, which fails the test.
        Object error = TestUtils.awaitError(AuthRepository.getInstance().changePassword("wrong", "new123").toSingleDefault(""));

        assertTrue(ErrorUtils.isBusinessErrorOfType((Throwable) error, "invalid.old.password"));
        assertFalse(ErrorUtils.isBusinessErrorOfType((Throwable) error, "bad.request"));
        ErrorUtils.handleReadError(null, (Throwable) error);
        // The toast is checked only after the main looper has run.
        ShadowLooper.idleMainLooper();
        assertEquals("The old password is not correct", ShadowToast.getTextOfLatestToast());
    }
}

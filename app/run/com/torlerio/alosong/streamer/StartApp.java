package com.torlerio.alosong.streamer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.torlerio.alosong.streamer.screen.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import vn.alosong.streamer.app.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's launcher (run by start.sh, not a test): starts the app from its launcher
 * activity through the real Application under Robolectric, lets it run, follows the activities it
 * starts, optionally logs in as a user would (-Dstart.login=user:password), and reports where it
 * landed: the resumed activity, and a PNG of its window drawn with Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Runs as a JUnit test so Robolectric's runner loads the manifest and the real Application;
     * nothing is asserted, so it passes whenever no exception is thrown.
     */
    @Test
    public void start() throws Exception {
        // setup() drives the splash through create, start, resume and visible, so it has a window
        // before the looper is run.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity = follow(activity);
        // An empty property, which is the default, skips the login step.
        String login = System.getProperty("start.login", "");
        // Typing only happens when the landed screen has a login button. The split limit of 2
        // keeps later colons in the password: "a:b:c" gives user "a" and password "b:c".
        if (!login.isEmpty() && activity.findViewById(R.id.btnLogin) != null) {
            ((EditText) activity.findViewById(R.id.txtUsername)).setText(login.split(":", 2)[0]);
            ((EditText) activity.findViewById(R.id.txtPassword)).setText(login.split(":", 2)[1]);
            // The click handler runs on the main thread, and follow then lets its work and any
            // started activity play out.
            activity.findViewById(R.id.btnLogin).performClick();
            activity = follow(activity);
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // getAbsoluteFile keeps getParentFile non-null even when start.png is a bare file name.
        File png = new File(System.getProperty("start.png", "target/start/screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Landed on: " + activity.getClass().getName());
        System.out.println("Window: " + png);
    }

    /** Runs the main looper for a few seconds at a time and moves to each activity started. */
    private static Activity follow(Activity activity) throws Exception {
        // There are at most 20 rounds. Each one advances the main looper clock by 1 s (10 × 100
        // ms) and waits about 0.5 s of real time.
        for (int round = 0; round < 20; round++) {
            for (int i = 0; i < 10; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // The real sleep lets background threads post their results before the next idle.
                Thread.sleep(50);
            }
            android.content.Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // A quiet round ends the loop only from round 3 on, so at least four rounds (4 s
                // of looper time) always run.
                if (round > 2) {
                    break;
                }
                continue;
            }
            // Each started activity is built from its own intent, so it sees the extras its
            // starter put there.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        // Runs whatever is already queued, without advancing the clock, before the caller inspects
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}

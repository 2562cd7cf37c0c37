/*
 * Walks the app's screens from launch and records each one. It runs with native graphics at a
 * fixed 360 by 640 dp xhdpi screen. After the launcher is built, each round idles the main looper
 * and records the activity unless it is finishing. It then waits up to ten seconds for the
 * activity to start another, and builds that one from the intent's class name. The walk ends when
 * no start arrives. Each recorded screen gets a numbered PNG and a text file.
 */
package standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.levelup.whitelabel.app.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.api.ApiStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: starts the API stand-in, launches the launcher under Robolectric
 * as a new user would, follows each screen the app opens, and writes a PNG and the visible texts
 * of every screen it reaches to target/screens/. Only the start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public final class StartScreens {

    /**
     * This path is relative to the working directory the test runs in.
     */
    private static final File OUT = new File("target/screens");

    @Test
    public void startTheApp() throws Exception {
        final ApiStandIn api = AppTestSupport.startApi();
        try {
            OUT.mkdirs();
            Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            int screen = 0;
            while (activity != null) {
                shadowOf(Looper.getMainLooper()).idle();
                // An activity that finishes at once, such as a launcher that hands off, is not
                // recorded, but the screen it starts is still followed.
                if (!activity.isFinishing()) {
                    record(++screen, activity);
                }
                final Activity current = activity;
                // The result is whichever start is seen first. If none arrives within ten seconds,
                // null ends the loop, so the last screen always costs that full wait.
                final Intent next = AppTestSupport.await(() -> {
                    final Intent started = shadowOf(current).getNextStartedActivity();
                    return started != null || !current.isFinishing() ? started : null;
                });
                // The activity is built with the intent itself, so its extras reach the next
                // screen. asSubclass throws if the named class is not an Activity.
                activity = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                        next).setup().get();
            }
            // The walk fails only if nothing was recorded, for example when every activity
            // finished.
            assertTrue("no screen was shown", screen > 0);
        } finally {
            // The API is stopped even when the walk throws, which frees its port for the next run.
            api.stop();
        }
    }

    private static void record(final int number, final Activity activity) throws Exception {
        final View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        final Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Names look like "1-LaunchActivity", so files sort in the order the screens were reached.
        final String name = number + "-" + activity.getClass().getSimpleName();
        try (FileOutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        final List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        // Files.write puts each collected text on a line of its own.
        Files.write(new File(OUT, name + ".txt").toPath(), texts, StandardCharsets.UTF_8);
        System.out.println("screen " + name + ": " + texts);
    }

    private static void collectTexts(final View view, final List<String> texts) {
        // isShown also looks at ancestors, so a hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            final CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}

/*
 * Walks the launcher start one hop at a time. Each hop builds the activity class named by the
 * intent the previous hop started, records its visible texts, renders it to a PNG, then polls for
 * the next started intent. The collected text is written in a finally block, so it survives an
 * exception or a failed hop. The test passes only if the first activity reached from the splash is
 * the usage-purpose screen. setUp initialises the messaging app and clears the preferences
 * singleton, and tearDown drops WorkManager's process-wide instance.
 */
package jp.co.ixvano.mydocomo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.co.ixvano.mydocomo.activity.CommunicationQualityUsagePurposeActivity;
import jp.co.ixvano.mydocomo.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start as the launcher does it (README "Start"): SplashActivity with ACTION_MAIN and
 * CATEGORY_LAUNCHER on a fresh install, then each activity it starts in turn, built with the intent
 * it got. What each screen shows goes to target/start-screen.txt, and a picture of it to
 * target/screens/ (Robolectric's native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        // Initialises the app once per JVM and sets the process name, without which WorkManager
        // runs no work.
        StartSupport.firebase(context);
        // The settings singleton outlives Robolectric's application between tests; a new process has none.
        app.prefs.AppPreferences.instance = null;
    }

    @After
    public void workManager() throws Exception {
        StartSupport.resetWorkManager();
    }

    /**
     * Polls up to 20 times with 100 ms sleeps, idling the main looper each round, because the next
     * start may be posted after background work. It checks the activity's own started-intent list
     * first, then the application's, where starts made through the application context are
     * recorded. Intents without a component are consumed and skipped. Returns null if no named
     * start appears in time.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses such as Button also match and are labelled by their simple class name. Empty
        // and null texts are left out.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append("  ").append(view.getClass().getSimpleName()).append(": ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static void picture(Activity activity, int hop) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that has not been laid out has width 0, and createBitmap would reject a zero
        // size. It is measured and laid out at exactly 1080x1920 first.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the splash at hop 0 becomes target/screens/0-SplashActivity.png. mkdirs
        // creates the directory on first use.
        File file = new File("target/screens/" + hop + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    @Test
    public void launcherStart() throws Exception {
        StringBuilder out = new StringBuilder();
        String first = null;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(context, SplashActivity.class);
            Class<? extends Activity> type = SplashActivity.class;
            // Stops after at most 4 screens, or earlier once a hop starts nothing.
            for (int hop = 0; hop < 4 && type != null; hop++) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
                // The launcher's start: SplashActivity is the root of a new task.
                shadowOf(controller.get()).setIsTaskRoot(hop == 0);
                // The splash only goes through onCreate, while later screens get the full setup()
                // lifecycle up to resumed.
                Activity activity = hop == 0 ? controller.create().get() : controller.setup().get();
                ShadowLooper.idleMainLooper();
                out.append(type.getName()).append('\n');
                texts(activity.getWindow().getDecorView(), out);
                picture(activity, hop);
                intent = nextStarted(activity);
                // The fallback applies only to the splash. Any other screen that starts nothing
                // ends the walk.
                if (intent == null && activity instanceof SplashActivity) {
                    // The version check runs through UpdateService, which is not bound here; go on
                    // as its success answer (ActionCallback kind 2) does.
                    out.append("  (version check answer not delivered; continuing as its success callback: updateAppKey)\n");
                    ((SplashActivity) activity).updateAppKey();
                    intent = nextStarted(activity);
                }
                if (intent == null) {
                    break;
                }
                // asSubclass throws if the started component is not an Activity, which ends the
                // test before the assertion.
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // Only the splash's direct target is kept; later hops are recorded in the text
                // only.
                if (first == null) {
                    first = type.getName();
                }
                out.append("  -> ").append(type.getName()).append('\n');
            }
        } finally {
            // Runs even when a hop throws, so the screens reached so far are still written out.
            File file = new File("target/start-screen.txt");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        }
        // If the splash started nothing, first stays null and this fails.
        assertEquals(CommunicationQualityUsagePurposeActivity.class.getName(), first);
    }
}

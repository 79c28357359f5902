package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.core.lib.common.model.TopDisplayItem;
import app.core.lib.common.storage.TopDisplayItemStore;
import app.prefs.AppPreferences;
import jp.co.ixvano.mydocomo.StartSupport;

/**
 * Job 30: home customisation. The top-display settings screen is started with the intent
 * SettingActivity's "topCardSetting" entry sends.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCustomJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        AppPreferences.instance = null;
    }

    @After
    public void endProcess() throws Exception {
        StartSupport.resetWorkManager();
    }

    private static List<Integer> ids(List<TopDisplayItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (TopDisplayItem item : items) {
            ids.add(item.id);
        }
        return ids;
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void hidingAndDraggingCardsIsStored() {
        ActivityController<TopDisplayItemSettingActivity> controller = Robolectric.buildActivity(
                TopDisplayItemSettingActivity.class, new Intent(context, TopDisplayItemSettingActivity.class));
        TopDisplayItemSettingActivity screen = controller.setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        // Without shortcut groups (no screen file) the custom-shortcut card 8 is left out.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), ids(screen.displayItems));

        // A tap on the first row hides that card.
        list.performItemClick(list.getChildAt(0), 0, 1);
        // A long press on the first row and a drop on the third moves it there.
        View row = list.getChildAt(0);
        touch(list, MotionEvent.ACTION_DOWN, row.getHeight() / 2f);
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 10, TimeUnit.MILLISECONDS);
        touch(list, MotionEvent.ACTION_MOVE, row.getHeight() * 2.5f);
        touch(list, MotionEvent.ACTION_UP, row.getHeight() * 2.5f);
        controller.pause().stop().destroy();

        TopDisplayItemStore store = new TopDisplayItemStore(context);
        List<TopDisplayItem> stored = store.loadItems(false, false);
        store.db.close();
        assertEquals(List.of(2, 3, 1, 4, 5, 6, 7, 8), ids(stored));
        assertFalse(stored.get(2).displayed);
        assertEquals(List.of(2, 3, 4, 5, 6, 7, 8), ids(storedShown()));
    }

    private List<TopDisplayItem> storedShown() {
        TopDisplayItemStore store = new TopDisplayItemStore(context);
        List<TopDisplayItem> shown = store.loadItems(true, false);
        store.db.close();
        return shown;
    }
}

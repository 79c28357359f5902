/*
 * Exercises the home customisation screens under Robolectric and reads back what they saved. The
 * card list screen is driven by item clicks and by synthetic touch events that make a long-press
 * drag; TopDisplayItemStore is then read for the stored card order and displayed flags. The
 * shortcut screen reads its groups from a file the test writes under files/Screen, and after
 * Complete, ShortcutDbHelper gives the saved shortcuts in their chosen order while the store gives
 * card 8's flag. Every store or helper opened for a read has its db closed afterwards.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.widget.CheckBox;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import app.core.lib.common.model.TopDisplayItem;
import app.main.core.impl.db.ShortcutDbHelper;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.Shortcut;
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
        // AppPreferences holds a static instance; clearing it makes the code build a fresh one for
        // this test's application instead of reusing one from an earlier test.
        AppPreferences.instance = null;
    }

    @After
    public void endProcess() throws Exception {
        StartSupport.resetWorkManager();
    }

    /**
     * Keeps list order, so assertions compare card order as plain lists of ids.
     */
    private static List<Integer> ids(List<TopDisplayItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (TopDisplayItem item : items) {
            ids.add(item.id);
        }
        return ids;
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // One-pointer event at the view's horizontal centre and the given y, with down time and
        // event time both now and no meta state; it is recycled once dispatched.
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
        // Presses the list at half a row height, the middle of the first row.
        touch(list, MotionEvent.ACTION_DOWN, row.getHeight() / 2f);
        // Waiting past the long-press timeout (by 10 ms, so a 500 ms timeout means 510 ms) lets
        // the long press fire before the move, which starts the drag.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 10, TimeUnit.MILLISECONDS);
        // At 2.5 row heights the pointer sits in the middle of the third row, given equal row
        // heights; lifting there drops card 1 into position 2.
        touch(list, MotionEvent.ACTION_MOVE, row.getHeight() * 2.5f);
        touch(list, MotionEvent.ACTION_UP, row.getHeight() * 2.5f);
        // The store is read only after destroy, so the checks hold whichever of these lifecycle
        // steps writes the changes.
        controller.pause().stop().destroy();

        TopDisplayItemStore store = new TopDisplayItemStore(context);
        // With both flags false the load includes hidden cards, and card 8 is stored at the end
        // even though the screen did not list it.
        List<TopDisplayItem> stored = store.loadItems(false, false);
        store.db.close();
        assertEquals(List.of(2, 3, 1, 4, 5, 6, 7, 8), ids(stored));
        // Index 2 holds card 1, moved there by the drag and hidden by the earlier tap.
        assertFalse(stored.get(2).displayed);
        // With the first flag true only displayed cards load, so card 1 drops out.
        assertEquals(List.of(2, 3, 4, 5, 6, 7, 8), ids(storedShown()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachRowNamesItsCardBesideItsBox() {
        // visible() attaches the activity to a window so rows are laid out, and native graphics
        // mode gives real text measurement for the sizes and positions checked below.
        TopDisplayItemSettingActivity screen = Robolectric.buildActivity(TopDisplayItemSettingActivity.class,
                new Intent(context, TopDisplayItemSettingActivity.class)).setup().visible().get();
        ListView list = screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.top_card_setting_name);
            View box = list.getChildAt(i).findViewById(R.id.top_card_setting_checkbox);
            int[] nameAt = new int[2], boxAt = new int[2];
            name.getLocationInWindow(nameAt);
            box.getLocationInWindow(boxAt);
            // The name must have text and width, start at or to the right of the box's right edge,
            // and overlap the box vertically, so the two sit side by side on one line.
            assertTrue(name.getText().length() > 0 && name.getWidth() > 0 && nameAt[0] >= boxAt[0] + box.getWidth()
                    && nameAt[1] < boxAt[1] + box.getHeight() && nameAt[1] + name.getHeight() > boxAt[1]);
        }
        // A tap on the row named "Points" hides card 4.
        assertEquals("Points", ((TextView) list.getChildAt(3).findViewById(R.id.top_card_setting_name)).getText().toString());
        // Position 3 with id 4: the fourth row holds card 4.
        list.performItemClick(list.getChildAt(3), 3, 4);
        // Read straight after the tap with no lifecycle step, so hiding a card is expected to be
        // saved at once.
        assertFalse(storedShown().contains(new TopDisplayItem(4)));
    }

    private List<TopDisplayItem> storedShown() {
        TopDisplayItemStore store = new TopDisplayItemStore(context);
        List<TopDisplayItem> shown = store.loadItems(true, false);
        store.db.close();
        return shown;
    }

    @Test
    public void chosenShortcutsAndCardSwitchAreSavedOnDone() throws Exception {
        // The screen file goes under files in the app's data directory, where the shortcut screen
        // reads its groups.
        File folder = new File(context.getApplicationInfo().dataDir, "files/Screen");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "screenconstruction.shortcut"))) {
            // One group, Fees, listing shortcut s1 (Bill) and then s2 (Points).
            out.write(("{\"shortcut_setting\":{\"shortcut_group\":[{\"group_id\":\"g1\",\"title\":\"Fees\",\"list\":["
                    + "{\"shortcut_id\":\"s1\",\"text\":\"Bill\",\"link\":\"https://example.com/bill\"},"
                    + "{\"shortcut_id\":\"s2\",\"text\":\"Points\",\"link\":\"https://example.com/points\"}]}]}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        ActivityController<ShortcutCustomSettingActivity> controller = Robolectric.buildActivity(
                ShortcutCustomSettingActivity.class, new Intent(context, ShortcutCustomSettingActivity.class));
        ShortcutCustomSettingActivity screen = controller.setup().get();
        RecyclerView groups = screen.findViewById(R.id.rv_shortcut_list);
        // The first child of the list is the Fees group; within it, children 1 and 2 are taken as
        // the Bill and Points boxes, in file order.
        android.view.ViewGroup fees = (android.view.ViewGroup) groups.getChildAt(0);

        // Checking "Points" then "Bill" puts them in that order; the card switch is turned off.
        ((CheckBox) fees.getChildAt(2)).performClick();
        ((CheckBox) fees.getChildAt(1)).performClick();
        SwitchCompat card = screen.findViewById(R.id.sc_shortcut_card_display);
        card.performClick();
        screen.findViewById(R.id.cToolbar_Complete).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();

        ShortcutDbHelper shortcuts = new ShortcutDbHelper(context);
        List<String> saved = new ArrayList<>();
        for (Shortcut shortcut : shortcuts.loadShortcuts()) {
            saved.add(shortcut.getId());
        }
        shortcuts.db.close();
        // Shortcuts load in the order they were checked, not file order: Points (s2) first, then
        // Bill (s1).
        assertEquals(List.of("s2", "s1"), saved);
        TopDisplayItemStore store = new TopDisplayItemStore(context);
        List<TopDisplayItem> all = store.loadItems(false, false);
        store.db.close();
        // Card 8 is the custom-shortcut card; turning the card switch off stored it as not
        // displayed.
        assertFalse(all.get(all.indexOf(new TopDisplayItem(8))).displayed);
    }

    @Test
    public void savedShortcutsStayChosenWhenOpenedAgain() throws Exception {
        // Runs the save test first, so two chosen shortcuts and the screen file are already stored
        // for this test.
        chosenShortcutsAndCardSwitchAreSavedOnDone();
        ShortcutCustomSettingActivity screen = Robolectric.buildActivity(ShortcutCustomSettingActivity.class,
                new Intent(context, ShortcutCustomSettingActivity.class)).setup().get();
        android.view.ViewGroup fees = (android.view.ViewGroup) ((RecyclerView) screen.findViewById(R.id.rv_shortcut_list)).getChildAt(0);
        // Both saved shortcuts come back checked when the screen is rebuilt.
        assertTrue(((CheckBox) fees.getChildAt(1)).isChecked() && ((CheckBox) fees.getChildAt(2)).isChecked());
        screen.findViewById(R.id.cToolbar_Complete).performClick();

        ShortcutDbHelper shortcuts = new ShortcutDbHelper(context);
        // Completing again with nothing changed still leaves two saved shortcuts, not four.
        assertEquals(2, shortcuts.loadShortcuts().size());
        shortcuts.db.close();
    }
}

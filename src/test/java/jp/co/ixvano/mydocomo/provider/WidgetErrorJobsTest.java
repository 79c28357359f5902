/*
 * Tests the error texts the data widgets show. placed saves a WidgetInfo under the widget id the
 * way WidgetSettingActivity does and binds that id to WidgetProviderAmountData in the shadow
 * AppWidgetManager, whose getViewFor then returns the drawn widget. Three cases are driven: an
 * update for a widget whose line is not in AccountManager, UpdateService refusing an update, and
 * the small widget given a fee too long to fit. setUp clears the preference and account singletons
 * before recording a terms date, so the date lands on fresh settings.
 */
package jp.co.ixvano.mydocomo.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;

import app.prefs.AppPreferences;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.gson.WidgetInfo;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.UserDataCache;
import jp.co.ixvano.mydocomo.model.WidgetInfoHelper;
import jp.co.ixvano.mydocomo.service.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Widgets (job 38): a set-up data widget shows the error its line or its last update left. */
@RunWith(RobolectricTestRunner.class)
public class WidgetErrorJobsTest {
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.firebase(app);
        AppPreferences.instance = null;
        AccountManager.instance = null;
        // the terms were agreed (else the widget asks for that first)
        app.getSettings().setAcceptTermsDate("20240101");
    }

    @After
    public void workManager() throws Exception {
        StartSupport.resetWorkManager();
    }

    /** A data widget placed and set up (as WidgetSettingActivity saves it) for the line with this id. */
    private ShadowAppWidgetManager placed(int widgetId, long accountId) {
        // The WidgetInfo is stored as JSON keyed by the widget id as text, the same key
        // loadWidgetInfo later reads by number.
        WidgetInfoHelper.saveWidgetInfo(app, WidgetInfo.toJson(new WidgetInfo(accountId, Arrays.asList(1, 2, 3, 4, 5), "0")),
                String.valueOf(widgetId));
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        // Binding registers the id with the provider class, so its drawn views are kept for
        // getViewFor.
        manager.bindAppWidgetId(widgetId, new ComponentName(app, WidgetProviderAmountData.class));
        return manager;
    }

    private static String message(View widget) {
        return ((TextView) widget.findViewById(R.id.error_message_1)).getText().toString();
    }

    @Test
    public void widgetOfARemovedLineAsksForALine() {
        ShadowAppWidgetManager manager = placed(31, 5L);
        new WidgetProviderAmountData().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, WidgetProviderAmountData.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {31}));
        // Idling runs any drawing the update posted before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        View widget = manager.getViewFor(31);
        assertEquals(app.getString(R.string.widget_detail_no_account), message(widget));
        // The widget_top area is hidden while the no-line message shows.
        assertEquals(View.GONE, widget.findViewById(R.id.widget_top).getVisibility());
    }

    /** The update service refuses a widget's update without the phone-state permission: the widget says the update failed. */
    @Test
    public void refusedUpdateShowsUpdateFailedOnTheWidget() {
        AccountStorage account = new AccountStorage(app);
        account.dHash = "hash1";
        account.rowId = 41L;
        AccountManager.getInstance(app).accounts.add(account);
        ShadowAppWidgetManager manager = placed(32, 41L);

        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        // setAccount before onStartCommand gives the service the line whose widget it updates.
        service.setAccount(account);
        // Nothing in this test grants the phone-state permission, so the service takes its refusal
        // path for this action.
        service.onStartCommand(new Intent(app, UpdateService.class).setAction("Action_Check_Network"), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        View widget = manager.getViewFor(32);
        assertEquals(app.getString(R.string.widget_detail_update_failed), message(widget));
        assertEquals(app.getString(R.string.widget_detail_update_failed_retry),
                ((TextView) widget.findViewById(R.id.error_message_2)).getText().toString());
        // The refusal is also kept: widget 32's saved WidgetInfo now carries update error id 15.
        assertEquals(15, WidgetInfoHelper.loadWidgetInfo(app, 32).getAccountUpdateErrorId());
    }

    /** The older small widget showing a fee with more digits than it fits sends the user to the app. */
    @Test
    public void smallWidgetWithAFeeTooLongToShowSaysSeeTheApp() {
        // The line's cached data needs the key the app's start makes, so the key store is
        // installed, the app initialized, the key prepared and the key-updated flag set, in that
        // order, before anything is saved.
        androidkeystore.AndroidKeyStoreStandIn.install(); // the key the start makes, for the line's stored data
        app.initialize(null);
        app.keyManager.prepareAndStore(null);
        app.getSettings().setCryptKeyUpdated();
        AccountStorage account = new AccountStorage(app);
        account.dHash = "hash2";
        account.rowId = 42L;
        AccountManager.getInstance(app).accounts.add(account);
        UserDataCache.createWithFee(app, "hash2", new HashMap<>(), "1234567", null).saveToFile();
        WidgetInfoHelper.saveWidgetInfo(app, WidgetInfo.toJson(new WidgetInfo(42L, new java.util.ArrayList<>(Arrays.asList(4)), "0")), "33");
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        // Bound to WidgetProviderSmall rather than the amount-data provider that placed uses, so
        // the older small layout is drawn.
        manager.bindAppWidgetId(33, new ComponentName(app, WidgetProviderSmall.class));
        new WidgetProviderSmall().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, WidgetProviderSmall.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {33}));
        shadowOf(Looper.getMainLooper()).idle();

        // Instead of a clipped fee, the error text asks the user to read more in the app.
        assertEquals(app.getString(R.string.widget_error_read_more),
                ((TextView) manager.getViewFor(33).findViewById(R.id.widget_text_error_message)).getText().toString());
    }
}

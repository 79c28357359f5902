package jp.co.ixvano.mydocomo.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import apiserver.ApiServer;
import app.widget.AccountManager;
import app.widget.ServerBase;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.WidgetInfo;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.WidgetInfoHelper;
import jp.co.ixvano.mydocomo.service.FetchJobsTest;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Widgets (jobs 37, 38): the home screen's update broadcast draws each placed widget; after a home
 * refresh of two lines against the API server stand-in, each widget shows its line's values.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
    }

    @After
    public void workManager() throws Exception {
        StartSupport.resetWorkManager();
    }

    /**
     * The home screen places a widget of the provider and the system delivers the update broadcast
     * to that provider (handed to it here: Robolectric's sendBroadcast gives an explicit broadcast to
     * every receiver of the action).
     */
    static View place(Context context, Class<? extends AppWidgetProvider> provider, int widgetId) throws Exception {
        return new WidgetJobsTest().place(provider, widgetId, null);
    }

    private View place(Class<? extends AppWidgetProvider> provider, int widgetId) throws Exception {
        return place(provider, widgetId, null);
    }

    private View place(Class<? extends AppWidgetProvider> provider, int widgetId, Bundle size) throws Exception {
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(context));
        manager.bindAppWidgetId(widgetId, new ComponentName(context, provider));
        if (size != null) {
            AppWidgetManager.getInstance(context).updateAppWidgetOptions(widgetId, size);
        }
        provider.getDeclaredConstructor().newInstance().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(context, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        shadowOf(Looper.getMainLooper()).idle();
        return manager.getViewFor(widgetId);
    }

    @Test
    public void unsetDataWidgetShowsTheSetUpPromptOpeningTheApp() throws Exception {
        View widget = place(WidgetProviderAmountData.class, 7);
        assertNotNull(widget);
        widget.findViewById(R.id.widget_root).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("key_widget_immediate_exec", 0));
    }

    @Test
    public void unsetOlderSmallWidgetOpensTheAppFromItsDetailsRow() throws Exception {
        View widget = place(WidgetProviderSmall.class, 8);
        assertNotNull(widget);
        widget.findViewById(R.id.widget_text_item_details).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("widget", opened.getStringExtra("key_widget_da_label"));
    }


    /** Every text a drawn widget (or list row) shows, in view order. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Two lines signed in against the server (line 1: 1.5 GB used, 3,480 yen, 1,200 points; line 2:
     * 2.75 GB, 5,000 yen, 300 points), each fetched by a home refresh, and the widgets the user set
     * up for them: the older small one (data as an Xi line's item 2, fee, points) and the points widget for line 1,
     * the older big list, the data and the fee widgets for line 2.
     */
    public static ApiServer.Account[] twoLinesWithWidgets(MyDocomoApplication app, ApiServer server) throws Exception {
        String month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        ApiServer.Account[] remotes = {new ApiServer.Account("user1"), new ApiServer.Account("user2")};
        long[] bytes = {1_500_000_000L, 2_750_000_000L};
        long[] fees = {3480, 5000};
        long[] points = {1200, 300};
        AccountStorage[] lines = new AccountStorage[2];
        app.getSettings().acceptTermsDate = "20240401"; // the terms the first run agreed to
        for (int i = 0; i < 2; i++) {
            remotes[i].contractCode = "18";
            remotes[i].dailyBytes.put(today, bytes[i]);
            remotes[i].fee(month).items.put("Basic", fees[i]);
            remotes[i].pointClubNo = "123456789" + i;
            remotes[i].availablePoints = points[i];
            lines[i] = FetchJobsTest.signedIn(app, server, remotes[i], true);
            lines[i].enabled = true;
            assertEquals(20000, FetchJobsTest.refresh(app, lines[i]));
        }
        WidgetInfoHelper.saveWidgetInfo(app, WidgetInfo.toJson(new WidgetInfo(lines[0].rowId, new java.util.ArrayList<>(Arrays.asList(2, 4, 6)), "0")), "11");
        WidgetInfoHelper.saveWidgetInfo(app, WidgetInfo.toJson(new WidgetInfo(lines[0].rowId, new java.util.ArrayList<>(Arrays.asList(6)), "0")), "15");
        WidgetInfoHelper.saveWidgetInfo(app, WidgetInfo.toJson(new WidgetInfo(lines[1].rowId, new java.util.ArrayList<>(Arrays.asList(3)), "0")), "13");
        WidgetInfoHelper.saveWidgetInfo(app, WidgetInfo.toJson(new WidgetInfo(lines[1].rowId, new java.util.ArrayList<>(Arrays.asList(4)), "0")), "14");
        ContentValues style = new ContentValues();
        style.put("widget_id", 12);
        app.getSettings().database.insert("ExtWidgets", null, style);
        ContentValues account = new ContentValues();
        account.put("widget_id", 12);
        account.put("account_id", lines[1].rowId);
        account.put("account_flag", 1);
        account.put("display_data", "[{\"a\":1,\"b\":1},{\"a\":2,\"b\":1},{\"a\":3,\"b\":1}]");
        app.getSettings().database.insert("ExtWidgetAccounts", null, account);
        return remotes;
    }

    /**
     * What each placed widget shows after its update broadcast (small, data, fee, points), and the
     * rows of the big list the home screen binds WidgetService for. (The big widget's own update
     * broadcast moves its stored rows into the newer widget settings, as loadWidgetInfo does.)
     */
    public static String[] drawn(Context context) throws Exception {
        Bundle size = new Bundle(); // the small widget at 2x2, which shows three items
        for (String key : new String[] {"appWidgetMinWidth", "appWidgetMaxWidth", "appWidgetMinHeight", "appWidgetMaxHeight"}) {
            size.putInt(key, 250);
        }
        String small = texts(new WidgetJobsTest().place(WidgetProviderSmall.class, 11, size));
        WidgetService service = Robolectric.buildService(WidgetService.class).create().get();
        RemoteViewsService.RemoteViewsFactory rows = service.onGetViewFactory(new Intent().setData(Uri.fromParts("widget", "12", null)));
        rows.onDataSetChanged();
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            big.append(texts(rows.getViewAt(i).apply(context, new FrameLayout(context))));
        }
        return new String[] {small, big.toString(), texts(place(context, WidgetProviderAmountData.class, 13)),
                texts(place(context, WidgetProviderUsageFee.class, 14)), texts(place(context, WidgetProviderDpoint.class, 15))};
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeRefreshOfTwoLinesShowsEachLinesValuesInItsWidgets() throws Exception {
        StartSupport.dropSocketFactories();
        ApiServer server = ApiServer.start();
        try {
            AccountManager.instance = null;
            app.core.lib.common.AccountRepository.reset();
            twoLinesWithWidgets((MyDocomoApplication) context, server);
            String[] shown = drawn(context);
            assertTrue(shown[0], shown[0].contains("1.5|") && shown[0].contains("3,480") && shown[0].contains("1,200"));
            assertTrue(shown[1], shown[1].contains("2.75GB") && shown[1].contains("5,000yen") && shown[1].contains("300pt"));
            assertTrue(shown[2], shown[2].contains("2.75|GB|"));
            assertTrue(shown[3], shown[3].contains("5,000"));
            assertTrue(shown[4], shown[4].contains("1,200"));
            RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(WidgetService.class).create().get()
                    .onGetViewFactory(new Intent().setData(Uri.fromParts("widget", "12", null)));
            rows.onDataSetChanged();
            for (int i = 1; i < 4; i++) { // the values stand at their full width, not squeezed to fit
                TextView value = rows.getViewAt(i).apply(context, new FrameLayout(context)).findViewById(R.id.widget_big_value);
                assertEquals(value.getText().toString(), 1f, value.getTextScaleX(), 0f);
            }
            // the data widget at the size its provider draws for (the format size, when the home screen reports none)
            View data = place(context, WidgetProviderAmountData.class, 13);
            data.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDimensionPixelSize(R.dimen.widget_size_px_format_other_width), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(context.getResources().getDimensionPixelSize(R.dimen.widget_size_px_format_other_height), View.MeasureSpec.EXACTLY));
            data.layout(0, 0, data.getMeasuredWidth(), data.getMeasuredHeight());
            TextView number = data.findViewById(R.id.amount_data_used_data_number), unit = data.findViewById(R.id.amount_data_used_data_unit);
            assertTrue(number.getHeight() >= number.getLineHeight() && unit.getHeight() >= unit.getLineHeight() && unit.getLeft() >= number.getRight());
        } finally {
            AccountManager.instance = null; // the lines stay with this test's application
            app.core.lib.common.AccountRepository.reset();
            api.UpdateManager.instance = null;
            server.close();
            System.clearProperty(ServerBase.PROPERTY);
            StartSupport.dropSocketFactories();
        }
    }
}

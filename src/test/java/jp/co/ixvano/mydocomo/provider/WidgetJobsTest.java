package jp.co.ixvano.mydocomo.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Widgets (jobs 37, 38): the home screen's update broadcast draws each placed widget. */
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
    private View place(Class<? extends AppWidgetProvider> provider, int widgetId) throws Exception {
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(context));
        manager.bindAppWidgetId(widgetId, new ComponentName(context, provider));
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
}

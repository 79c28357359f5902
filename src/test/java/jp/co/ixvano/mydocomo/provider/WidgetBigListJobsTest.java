/*
 * Tests WidgetService's list factory for a big widget. A style row in "ExtWidgets" and an account
 * row in "ExtWidgetAccounts" for widget id 21 are written straight into the app's settings
 * database. The service is then created and asked for the factory of the widget whose id is the
 * scheme-specific part of a "widget:" data URI. onDataSetChanged runs before getCount and
 * getViewAt, as the home screen calls it, so the rows are read first. With account_failure 2 the
 * list holds just the update-date row, showing "-", and an error row whose text is entry 2 of
 * widget_big_error_text.
 */
package jp.co.ixvano.mydocomo.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 37, big widget list: the home screen binds WidgetService for a placed big widget (its id in
 * the intent data) and draws the rows its factory gives, from the widget's stored settings rows.
 * Pending: WidgetService waits with WidgetSmallSettingActivity (BottomTabHostActivity's cycle).
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetBigListJobsTest {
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

    @Test
    public void accountNotSignedInShowsTheDateRowAndTheStoredErrorRowOnly() {
        // The rows go into the same database the application's settings use, which the service
        // reads.
        SQLiteDatabase database = ((MyDocomoApplication) context).getSettings().database;
        ContentValues style = new ContentValues();
        style.put("widget_id", 21);
        // Only widget_id is set here; the row just has to exist for widget 21.
        database.insert("ExtWidgets", null, style);
        ContentValues account = new ContentValues();
        account.put("widget_id", 21);
        account.put("account_id", 5L);
        account.put("account_flag", 1);
        account.put("display_data", "[{\"a\":3,\"b\":1}]");
        // account_failure 2 is the index the error row's text is checked against below.
        account.put("account_failure", 2);
        database.insert("ExtWidgetAccounts", null, account);

        WidgetService service = Robolectric.buildService(WidgetService.class).create().get();
        RemoteViewsService.RemoteViewsFactory factory =
                service.onGetViewFactory(new Intent().setData(Uri.fromParts("widget", "21", null)));
        factory.onDataSetChanged();

        assertEquals(2, factory.getCount());
        // apply inflates the RemoteViews into real views under a throwaway parent so the text can
        // be read.
        TextView date = factory.getViewAt(0).apply(context, new FrameLayout(context)).findViewById(R.id.widget_big_update);
        // "-" fills the update-time format because no update time was stored for this widget.
        assertEquals(context.getString(R.string.widget_tap_my_docomo_app_update_format, "-"), date.getText().toString());
        TextView error = factory.getViewAt(1).apply(context, new FrameLayout(context)).findViewById(R.id.widget_big_failure_text);
        assertEquals(context.getResources().getStringArray(R.array.widget_big_error_text)[2], error.getText().toString());
    }
}

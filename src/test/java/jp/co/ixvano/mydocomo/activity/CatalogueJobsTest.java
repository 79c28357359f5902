/*
 * Builds the catalogue screens (service list, support-service list, shop and procedures) from
 * explicit intents. Each test first writes the JSON screen file the screen reads from the app's
 * data directory. It then checks what is shown and which link a click opens, by idling the main
 * looper and reading the next started intent's data. The procedure tests first put the app in its
 * post-start state with a cipher key in place, because the search history is kept with the app's
 * cipher. They cover keyword search, the keyword length dialogs, history order and deleting a
 * history entry while online.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.AppPreferences;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;

/**
 * Job 16: the service and support-service catalogues, procedures and shop, each started with an
 * explicit intent (the manifest entries; no screen in the tree sends the catalogue ones), reading the
 * screen files the app keeps under its data directory.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        // Dropping the static preferences instance keeps each test from seeing preferences built
        // by an earlier one.
        AppPreferences.instance = null;
    }

    @After
    public void endProcess() throws Exception {
        StartSupport.resetWorkManager();
    }

    /**
     * Writes the given JSON as UTF-8 to files/<dir>/<name> under the data directory, creating the
     * folder first, which is where these screens look for their data.
     */
    private void screenFile(String dir, String name, String json) throws Exception {
        File folder = new File(context.getApplicationInfo().dataDir, "files/" + dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void serviceListShowsSectionsAndButtonOpensLink() throws Exception {
        // One section, "Mail", holding one item whose single button links to the mail page.
        screenFile("Screen", "screenconstruction.service", "{\"service\":{\"mydocomo_service_h1\":["
                + "{\"title\":\"Mail\",\"list\":[{\"title\":\"Mail app\",\"text\":\"About mail\","
                + "\"button\":[{\"text\":\"Open\",\"link\":\"https://example.com/mail\"}]}]}]}}");
        ServiceListActivity screen = Robolectric.buildActivity(ServiceListActivity.class,
                new Intent(context, ServiceListActivity.class)).setup().get();

        // With data present, the no-data view is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.servicelist_no_data).getVisibility());
        assertEquals("Mail app", ((TextView) screen.findViewById(R.id.servicelist_content_title)).getText().toString());
        ((Button) screen.findViewById(R.id.service_list_button)).performClick();
        // Runs whatever the click posted to the main looper before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The button's link arrives as the started intent's data string.
        assertEquals("https://example.com/mail", next.getDataString());
    }

    @Test
    public void serviceListOpensOnTheSectionOfTheScreenItCameFrom() throws Exception {
        // Two sections; only the second, "Shop", lists screen content 0500, the value the intent
        // passes as from_screen_id.
        screenFile("Screen", "screenconstruction.service", "{\"service\":{\"mydocomo_service_h1\":["
                + "{\"title\":\"Mail\",\"list\":[{\"title\":\"Mail app\"}]},"
                + "{\"title\":\"Shop\",\"screen\":[{\"content\":\"0500\"}],\"list\":[{\"title\":\"Shop app\"}]}]}}");
        ServiceListActivity screen = Robolectric.buildActivity(ServiceListActivity.class,
                new Intent(context, ServiceListActivity.class).putExtra("from_screen_id", "0500")).setup().get();
        // The test sends window focus itself, so the screen's focus handling, where the section
        // choice is checked, actually runs.
        screen.onWindowFocusChanged(true);

        android.view.ViewGroup main = screen.findViewById(R.id.servicelist_main);
        // Section views are tagged by index: 0 (Mail) is expected hidden and 1 (Shop, matching
        // 0500) shown.
        assertEquals(View.GONE, main.findViewWithTag(0).getVisibility());
        assertEquals(View.VISIBLE, main.findViewWithTag(1).getVisibility());
    }

    @Test
    public void serviceListWithoutScreenFileShowsNoData() {
        // No screen file is written in this test, so the screen has no data and is expected to
        // show its no-data view.
        ServiceListActivity screen = Robolectric.buildActivity(ServiceListActivity.class,
                new Intent(context, ServiceListActivity.class)).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.servicelist_no_data).getVisibility());
    }

    @Test
    public void supportServiceListShowsItemAndLinkOpensIt() throws Exception {
        // The support-service file lives in the ScreenNew folder, not Screen, and its item carries
        // a text link instead of a button list.
        screenFile("ScreenNew", "screenconstruction.supportservice", "{\"support_service\":{\"mydocomo_support_service_h1\":["
                + "{\"title\":\"Help\",\"list\":[{\"title\":\"Repairs\",\"text\":\"About repairs\","
                + "\"linktext\":\"Details\",\"link\":\"https://example.com/repair\"}]}]}}");
        SupportServiceListActivity screen = Robolectric.buildActivity(SupportServiceListActivity.class,
                new Intent(context, SupportServiceListActivity.class)).setup().get();
        screen.onWindowFocusChanged(true);

        assertEquals(View.GONE, screen.findViewById(R.id.supportservicelist_no_data).getVisibility());
        // The item's web-link view is clicked directly; its link should become the started
        // intent's data.
        screen.findViewById(R.id.supportservicelist_content_weblink).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://example.com/repair", next.getDataString());
    }

    @Test
    public void shopShowsMyShopAndItsSiteLinkOpens() throws Exception {
        // The shop file holds only the my-shop site entry with its link.
        screenFile("Screen", "screenconstruction.shop", "{\"shop\":{"
                + "\"myshop_site\":{\"title\":\"My shop site\",\"link\":\"https://example.com/myshop\"}}}");
        // The home screen opens the shop for its signed-in account (ShopActivity.launch).
        MyDocomoApplication app = (MyDocomoApplication) context;
        // One account is added to the repository's account manager before the shop starts.
        app.getRepository().accountManager.accounts.add(new AccountStorage(app));
        // The shop name comes from the basic_data extra, parsed from JSON, not from the screen
        // file.
        Intent start = new Intent(context, ShopActivity.class)
                .putExtra("basic_data", BasicData.fromJson("{\"myshopName\":\"Shop A\"}"));
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, start).setup().get();

        assertEquals("Shop A", ((TextView) shop.findViewById(R.id.shop_myshop_name)).getText().toString());
        // With only a name and a site in the data, the change control and the recommendation block
        // are expected to stay hidden.
        assertEquals(View.GONE, shop.findViewById(R.id.shop_change_myshop).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.linear_recommend_item_base).getVisibility());
        shop.findViewById(R.id.shop_myshop_site_link).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://example.com/myshop", shadowOf(shop).getNextStartedActivity().getDataString());
    }

    /**
     * One heading, "Mobile", holding two procedures: p1 with an Apply button linking to the SIM
     * page, and p2 with no button.
     */
    private static final String PROCEDURES = "{\"procedures\":{\"mydocomo_procedures_h1\":[{\"title\":\"Mobile\",\"list\":["
            + "{\"title\":\"SIM change\",\"product_id\":\"p1\",\"text\":\"How to\","
            + "\"button\":[{\"text\":\"Apply\",\"link\":\"https://example.com/sim\"}]},"
            + "{\"title\":\"Plan change\",\"product_id\":\"p2\",\"text\":\"Plans\"}]}]}}";

    /** The app after its start: settings read and the crypt key in the key store. */
    private void startedWithCryptKey() {
        // The device's key store (absent under Robolectric); the procedure search stores its
        // history with the app's cipher, whose key SplashActivity's start has put there.
        androidkeystore.AndroidKeyStoreStandIn.install();
        MyDocomoApplication app = (MyDocomoApplication) context;
        // Marks the crypt key as already updated, as it is after the app's start.
        app.getSettings().cryptKeyUpdated = true;
        // Puts a 32-byte AES key into the app key store so the history cipher has a key to use.
        new core.AppKeyStore(app).setKey(new javax.crypto.spec.SecretKeySpec(new byte[32], "AES"));
    }


    @Test
    public void procedureSearchShowsMatchingProcedureAndItsButtonOpensLink() throws Exception {
        startedWithCryptKey();
        screenFile("Screen", "screenconstruction.procedures", PROCEDURES);
        // The search data goes to the app's private files dir; it ties ids p1 and p2 to keywords,
        // and the screen uses those ids to pick procedures from the screen file.
        try (FileOutputStream out = context.openFileOutput("search.search", Context.MODE_PRIVATE)) {
            out.write(("{\"procedures_search_data\":[{\"id\":\"p1\",\"title\":\"SIM change\",\"sort_order\":\"1\","
                    + "\"keyword\":[{\"keyword_element\":\"sim card\"}]},{\"id\":\"p2\",\"title\":\"Plan change\","
                    + "\"keyword\":[{\"keyword_element\":\"plan\"}]}]}").getBytes(StandardCharsets.UTF_8));
        }
        // A keyword handed over in the intent is searched at once.
        ProcedureActivity screen = Robolectric.buildActivity(ProcedureActivity.class,
                new Intent(context, ProcedureActivity.class).putExtra("key_word", "ＳＩＭ")).setup().get();

        TextView title = screen.findViewById(R.id.servicelist_content_title);
        // The full-width keyword ＳＩＭ is expected to match p1's keyword "sim card", so the first
        // item shown is SIM change.
        assertEquals("SIM change", title.getText().toString());
        // The result hint, the heading and its one matching procedure; "Plan change" is left out.
        assertEquals(3, ((android.view.ViewGroup) screen.findViewById(R.id.servicelist_main)).getChildCount());
        ((android.view.ViewGroup) screen.findViewById(R.id.servicelist_content_button_area)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://example.com/sim", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void procedureKeywordRulesAndHistory() throws Exception {
        startedWithCryptKey();
        ProcedureActivity screen = Robolectric.buildActivity(ProcedureActivity.class,
                new Intent(context, ProcedureActivity.class)).setup().get();
        // A one-letter keyword is refused, with the too-short dialog added under its tag.
        screen.search("a");
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("dialog_tag_keyword_min"));
        // Six single-letter words are refused, with the too-long dialog added under its tag.
        screen.search("a b c d e f");
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("dialog_tag_keyword_max"));
        // An accepted keyword goes to the head of the history once, its spaces collapsed.
        screen.search("sim   card");
        // Trace: "sim   card" is collapsed and stored as ["sim card"], "plan" goes to the head
        // giving ["plan", "sim card"], and "sim card" again moves to the head giving ["sim card",
        // "plan"] with no second copy.
        screen.search("plan");
        screen.search("sim card");
        assertEquals(java.util.List.of("sim card", "plan"), screen.historyList);
    }

    /** Online, the delete mark of a history row removes the entry and shows no network error. */
    @Test
    public void procedureHistoryEntryDeletedOnline() throws Exception {
        startedWithCryptKey();
        // Gives the active network the internet capability, so the screen sees the device as
        // online.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ProcedureActivity screen = Robolectric.buildActivity(ProcedureActivity.class,
                new Intent(context, ProcedureActivity.class)).setup().get();
        // Leaves exactly one history entry, "plan".
        screen.search("plan");
        ProcedureActivity.SuggestAdapter adapter = (ProcedureActivity.SuggestAdapter)
                ((android.widget.AutoCompleteTextView) screen.findViewById(R.id.search_et)).getAdapter();
        ProcedureActivity.SuggestAdapter.SuggestFilter filter = (ProcedureActivity.SuggestAdapter.SuggestFilter) adapter.getFilter();
        // Filtering with an empty string and publishing the result loads the history into the
        // suggestion adapter so that row 0 exists.
        filter.publishResults("", filter.performFiltering(""));
        // Builds the view for row 0, the "plan" entry, with a list view as its parent.
        View row = adapter.getView(0, null, new android.widget.ListView(screen));
        // Clears earlier toasts so that any toast found afterwards comes from the delete click.
        org.robolectric.shadows.ShadowToast.reset();

        row.findViewById(R.id.search_history_delete_linear).performClick();

        // The entry is gone from both the screen's history and the adapter, and no toast was shown
        // because the device is online.
        assertEquals(java.util.List.of(), screen.historyList);
        assertEquals(0, adapter.getCount());
        assertEquals(null, org.robolectric.shadows.ShadowToast.getLatestToast());
    }
}

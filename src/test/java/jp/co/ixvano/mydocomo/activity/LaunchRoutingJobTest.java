package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import apiserver.ApiServer;
import app.core.lib.common.AccountRepository;
import app.prefs.AppPreferences;
import app.util2.AppUtils;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.service.UpdateService;
import storage.FileStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 2 from the launcher: SplashActivity's version check runs as the bound UpdateService's steps
 * (network, app-control JSON, version compare) against the API server stand-in's app-control
 * values, and its answer routes the fresh install; a passing answer runs the rest of the chain
 * (notice information, mapping table, screen files) before the first screen; the first-run screens
 * follow up to the first login (jobs 6, 7: the service description's agree needs the terms date of
 * the app's term/term.xml), its sign-in and the home with its tabs. An optional newer version opens
 * the prompt whose Close goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingJobTest {
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();
    private ApiServer server;
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        StartSupport.firebase(app);
        AppPreferences.instance = null;
        AccountManager.instance = null;
        AccountRepository.reset();
        androidkeystore.AndroidKeyStoreStandIn.install();
        // Activities get a context of their own (the tabs measure the screen through its display).
        System.setProperty("robolectric.createActivityContexts", "true");
        StartSupport.dropSocketFactories();
        server = ApiServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        StartSupport.dropSocketFactories();
        api.UpdateManager.instance = null;
        AccountManager.instance = null;
        MainActivity.sIsShowingViewDialog = false;
        System.clearProperty("robolectric.createActivityContexts");
        StartSupport.resetWorkManager();
    }

    /** The launcher's start with UpdateService bound; returns the first screen the splash opens. */
    private Intent launch() throws Exception {
        StartSupport.bindUpdateService(app);
        // The application's manager bound before the service was registered here (and the static one
        // outlives Robolectric's application between tests); a device's process binds the service.
        api.UpdateManager.instance = null;
        app.serviceManager = null;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class));
        shadowOf(controller.get()).setIsTaskRoot(true);
        splash = controller.create().get();
        return next();
    }

    private Intent next() throws Exception {
        Intent next = null;
        for (int i = 0; i < 600 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    /** The server requires a version above the installed one: the update prompt in its forced mode (0). */
    @Test
    public void launcherStartWithRequiredNewerVersionOpensForcedUpdatePrompt() throws Exception {
        server.versionUp = AppUtils.getVersionCode(app, app.getPackageName()) + 1;

        Intent next = launch();

        assertEquals(UpdatePromotionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("update_mode", -1));
        assertEquals(1, server.requests.stream().filter(r -> r.path.endsWith("/dims_mydapp_control.json")).count());
    }

    /**
     * A new user's first run (jobs 2, 6-8, 10-12, 17): no update required, so the chain stores the
     * server's notice information and opens consent, the service description (its agree needs the
     * terms date of term/term.xml) and the first login, whose sign-in adds the ID the ID manager holds;
     * the home then shows the account fetched from the API server, and so do its tabs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void freshInstallGoesFromLauncherToHomeShowingTheFetchedAccount() throws Exception {
        server.versionUp = AppUtils.getVersionCode(app, app.getPackageName());
        server.putFile("mydocomo/dims/dims_myd_info.json", "{\"app_data\":[{\"n1\":{\"news_id\":\"N1\","
                + "\"date\":\"2026年12月1日 午前9時0分\",\"information\":\"Planned maintenance\","
                + "\"url\":\"https://127.0.0.1/n1\",\"disp_flag\":\"11111111\",\"display_target\":\"0\","
                + "\"emg_disp_flag\":\"0\"}}]}");
        server.accounts.put("user01", TabsJobsTest.account("user01"));

        Intent next = launch();

        assertEquals(CommunicationQualityUsagePurposeActivity.class.getName(), next.getComponent().getClassName());
        String stored = FileStorage.readFile(app, "maintenancedata.maintenancedata").content;
        assertTrue(stored, stored.contains("Planned maintenance") && stored.contains("\"idString\":\"N1\""));

        // Consent (the location request's answer, whatever it is, goes on), the service description, the first login.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CommunicationQualityUsagePurposeActivity consent = Robolectric.buildActivity(
                CommunicationQualityUsagePurposeActivity.class, next).setup().get();
        consent.mCheckbox.performClick();
        consent.findViewById(R.id.btStart).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(consent).getLastRequestedPermission();
        shadowOf(consent).getNextStartedActivity();
        consent.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        ServiceDescriptionActivity description = Robolectric.buildActivity(ServiceDescriptionActivity.class,
                shadowOf(consent).getNextStartedActivity()).setup().get();
        assertEquals("20240401", app.dataVersion);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        description.findViewById(R.id.agree_button).performClick();
        Intent login = shadowOf(description).getNextStartedActivity();
        assertEquals(DAccountFirstLoginActivity.class.getName(), login.getComponent().getClassName());
        Intent home = SignInJobsTest.firstLogin(app, login, "user01");

        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("user01", app.getRepository().getCurrentAccount().getDAccountId());
        TabsJobsTest.homeAndTabsShowTheAccount(Robolectric.buildActivity(MainActivity.class, home).setup().get());
    }

    /** An optional newer version opens the prompt (update_mode 1); its Close goes on to the first screen. */
    @Test
    public void optionalUpdateCloseGoesOnWithTheStart() throws Exception {
        int installed = AppUtils.getVersionCode(app, app.getPackageName());
        server.versionUp = installed;
        server.optionalVersionUp = installed + 1;

        Intent next = launch();
        assertEquals(UpdatePromotionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("update_mode", -1));
        ActivityController<UpdatePromotionActivity> prompt = Robolectric.buildActivity(UpdatePromotionActivity.class, next).setup();
        // The start waits while the prompt is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        prompt.get().findViewById(R.id.close_button).performClick();
        // The system ends the finished prompt.
        prompt.pause().stop().destroy();

        assertEquals(CommunicationQualityUsagePurposeActivity.class.getName(), next().getComponent().getClassName());
    }
}

package jp.co.ixvano.mydocomo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.ConnectType;
import api.ResultListener;
import api.UpdateManager;
import apiserver.ApiServer;
import app.widget.ServerBase;
import app.prefs.AppPreferences;
import app.widget.AccountManager;
import json.GsonHolder;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.activity.SplashActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Job 33: the fee notice UpdateService keeps in the settings is armed as an alarm when a screen
 * binds the service (UpdateManager), and the alarm's start of the service shows it as a
 * notification of the push account that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceJobsTest {
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();
    private ServiceController<UpdateService> controller;

    @Before
    public void setUp() {
        StartSupport.firebase(app);
        AppPreferences.instance = null;
        AccountManager.instance = null;
        controller = Robolectric.buildService(UpdateService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.resetWorkManager();
    }

    /** The notice as the service's fee step stores it (PushNotices.notifyFee), due in an hour. */
    private long storeFeeFixedNotice(long dueIn) {
        AppPreferences prefs = app.getSettings();
        long time = System.currentTimeMillis() + dueIn;
        prefs.feeFixedNoticeInfo = new GsonHolder().create().toJson(
                new UpdateService.PushInfo("Fee fixed", 5, "Your May fee is fixed", null, null));
        prefs.feeFixedNoticeTime = time;
        return time;
    }

    private AccountStorage pushAccount() {
        AccountStorage account = new AccountStorage(app);
        account.rowId = 4242L;
        AccountManager manager = AccountManager.getInstance(app);
        manager.accounts.add(account);
        manager.setPushAccount(account.rowId);
        return account;
    }

    /** A screen's UpdateManager binds the service; the system calls onBind and hands its binder over. */
    private UpdateManager bind() {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class),
                controller.get().onBind(new Intent(app, UpdateService.class)));
        UpdateManager manager = new UpdateManager(app);
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void feeFixedNoticeIsArmedOnBindAndShownWhenItFires() throws Exception {
        pushAccount();
        long time = storeFeeFixedNotice(3_600_000L);
        UpdateManager manager = bind();
        assertNotNull(manager.service);

        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(time, alarm.getTriggerAtMs());
        assertTrue(alarm.isAllowWhileIdle());

        // The alarm goes off: the system starts the service with the alarm's intent. The service
        // reads the phone state first.
        shadowOf(app).clearStartedServices();
        alarm.operation.send();
        Intent fired = shadowOf(app).getNextStartedService();
        assertEquals("Action_Time_To_Notice_Fee_Fixed", fired.getAction());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller.withIntent(fired).startCommand(0, 1);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "q_usage_notification_options_channel_id".equals(n.getChannelId())).findFirst().get();
        assertEquals("Fee fixed", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your May fee is fixed", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(4242L, opens.getLongExtra("account", 0));
    }

    @Test
    public void passedNoticeIsNotArmedAndNoAccountShowsNothing() {
        storeFeeFixedNotice(-60_000L);
        bind();
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());

        // A notice that fires without a push account is dropped.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller.withIntent(new Intent(app, UpdateService.class).setAction("Action_Time_To_Notice_Fee_Increase")
                .putExtra("PushTitle", "Fee up")).startCommand(0, 1);
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .noneMatch(n -> "q_usage_notification_options_channel_id".equals(n.getChannelId())));
    }

    /**
     * Job 32's answer path: a screen's request (UpdateManager.startUpdate) runs as the bound
     * service's steps and their result reaches the screen's listener. With the API server not
     * answering, the version check's app-control request fails as a network error.
     */
    @Test
    public void serverNotAnsweringReachesTheListenerAsNetworkError() throws Exception {
        ApiServer server = ApiServer.start();
        server.close();
        try {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            UpdateManager manager = bind();
            final int[] answer = {-1};
            manager.startUpdate(null, ConnectType.CONNECT_GET_VERSION_DATA, false, false, new ResultListener() {
                @Override
                public void onSuccess(AccountStorage result) {
                    answer[0] = 20000;
                }

                @Override
                public void onError(int status, AccountStorage result) {
                    answer[0] = status;
                }
            }, "", false);
            for (int i = 0; i < 200 && answer[0] == -1; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertEquals(90001, answer[0]);
        } finally {
            System.clearProperty(ServerBase.PROPERTY);
        }
    }

    /**
     * Starts the given update of user1's account (signed in at the server) and collects the chain's
     * end reports until one arrives, then half a second more; beforeStart runs once the service is bound.
     */
    private List<Integer> chainEnds(ApiServer server, ConnectType type, Runnable beforeStart) throws Exception {
        List<Integer> ends = new ArrayList<>();
        BroadcastReceiver results = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ends.add(intent.getIntExtra("what", 0));
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(results,
                new IntentFilter("com.ixvano.android.mydocomo.updateservice.callback"));
        try {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            AccountStorage account = FetchJobsTest.signedIn(app, server, new ApiServer.Account("user1"));
            UpdateManager manager = bind();
            beforeStart.run();
            manager.startUpdate(account, type, false, false, null, "", false);
            for (int i = 0; i < 200 && ends.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ends;
        } finally {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(results);
        }
    }

    /** A chain whose last step ends at once (the screen update's app key check) reports its end once. */
    @Test
    public void chainEndingInAnImmediateStepReportsItsEndOnce() throws Exception {
        StartSupport.dropSocketFactories();
        ApiServer server = ApiServer.start();
        try {
            assertEquals(Collections.singletonList(20000),
                    chainEnds(server, ConnectType.CONNECT_FORCE_SCREEN_UPDATE, () -> { }));
        } finally {
            server.close();
            System.clearProperty(ServerBase.PROPERTY);
            StartSupport.dropSocketFactories();
        }
    }

    /** The push registration of the APL base flow gets no answer: each pass fails, and the last one ends the chain as failed. */
    @Test
    public void failingRetryableRegistrationEndsTheChainAsFailed() throws Exception {
        StartSupport.dropSocketFactories();
        ApiServer server = ApiServer.start();
        try {
            assertEquals(Collections.singletonList(90000),
                    chainEnds(server, ConnectType.CONNECT_ONLY_APL_BASE_NOTIFICATION, server::close));
        } finally {
            System.clearProperty(ServerBase.PROPERTY);
            StartSupport.dropSocketFactories();
        }
    }

    /** A step that throws (the APL base sign-in's crypt key step, with no key manager) ends the chain as failed instead of leaving it waiting. */
    @Test
    public void stepThatThrowsEndsTheChainAsFailed() throws Exception {
        StartSupport.dropSocketFactories();
        ApiServer server = ApiServer.start();
        try {
            assertEquals(Collections.singletonList(90000),
                    chainEnds(server, ConnectType.CONNECT_AUTH_APL_BASE, () -> app.keyManager = null));
        } finally {
            server.close();
            System.clearProperty(ServerBase.PROPERTY);
            StartSupport.dropSocketFactories();
        }
    }
}

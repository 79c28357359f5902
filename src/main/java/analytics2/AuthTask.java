/*
 * Runs one of three authentication steps on a worker thread, chosen by mode and driven through the
 * shared owner activity. Mode 0 ends authentication unless the owner's state is usable and no
 * flags are set. Mode 1 re-checks the state, launches the external auth activity and records
 * analytics. Any other mode binds the ID service, waits on the connection latch and sends the
 * session UUID with the service callbacks. Every failing path ends in owner.finishAuth(), so this
 * task closes the flow itself.
 */
package analytics2;

import android.content.Intent;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;

import idservice.OidcServiceProxy;
import idservice.ServiceCallbacks;

/**
 * 認証処理スレッド.
 */
public final class AuthTask implements Runnable {
    
    // Activity
    public final BaseAuthActivity owner;
    
    // モード
    public final int mode;

    /**
     * コンストラクタ
     *
     * @param owner
     * @param mode
     */
    public AuthTask(final BaseAuthActivity owner, final int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
        case 0:
            // 状態確認
            
            int stat = owner.getState();
            // The error code only matters when state is -10; otherwise -1 is used, which matches
            // neither accepted code, so state 5 gives code -1 and fails the test below.
            int code = (stat == -10) ? owner.getErrorCode() : -1;
            // Passes only when state is 1 or -12, or state is -10 with error code 0 or 2, and the
            // flags are 0; any other combination, or non-zero flags, closes authentication.
            if (!(stat == 1 || stat == -12 || code == 0 || code == 2) || owner.getFlags() != 0) {
                owner.finishAuth();
            }
            break;
        case 1:
            // 連携アプリ画面遷移
            
            // Status情報取得
            int state = owner.getState();
            int errCode = (state == -10) ? owner.getErrorCode() : -1;

            // Same acceptance rule as mode 0 but without the flags check; on rejection, control
            // falls through to finishAuth below.
            if (state == 1 || state == -12 || errCode == 0 || errCode == 2) {
                try {
                    // Intent生成
                    Intent intent = new Intent();
                    intent.setClassName("com.ixvano.android.idmanager",
                            "com.ixvano.android.idmanager.activity.OIDCAuthActivity");
                    intent.setAction(Intent.ACTION_VIEW);
                    // The extras copied from the owner are what the analytics block below reads
                    // back (SERVICE_KEY, AUTH_TYPE), so this must come before that block.
                    owner.attachExtras(intent);
                    
                    // Analytics is optional: a null event skips reporting but not the launch.
                    if (owner.analyticsEvent != null) {
                        AnalyticsEvent sentEvent = owner.analyticsEvent.createChildEvent(7, "OIDCAuth");
                        AuthUtils.currentMethodName();
                        if (intent.hasExtra("SERVICE_KEY")) {
                            sentEvent.putParam("serviceKey", intent.getStringExtra("SERVICE_KEY"));
                        }
                        if (intent.hasExtra("AUTH_TYPE")) {
                            sentEvent.putParam("AUTH_TYPE", String.valueOf(intent.getIntExtra("AUTH_TYPE", 0)));
                        }
                        AuthUtils.currentMethodName();
                        sentEvent.send(owner);
                    }
                   
                    // 連携アプリ起動
                    owner.startActivityForResult(intent, 1);
                    
                    // Activity起動完了
                    owner.activityLaunched = true;
                    // Returning here skips the finishAuth after the try, which is reached only on
                    // rejection or after an exception.
                    return;
                } catch (Exception e) {
                    // Any exception from building the intent, reporting or launching is recorded
                    // on the parent event, and then authentication is finished below.
                    if (owner.analyticsEvent != null) {
                        owner.analyticsEvent.setException(e);
                        owner.analyticsEvent.setMethodName("startIdApp");
                    }
                }
            }
            // 起動失敗
            owner.finishAuth();
            break;
        default:
            // 実行ID更新
            
            // 実行ID取得
            String execId = owner.sessionUuid;
        
            // Preferences取得
            ServiceCallbacks pref = owner.serviceCallbacks;
        
            boolean updExecIdMsg = true;
            // Serializes this branch with any other code that synchronizes on owner, because it
            // replaces the shared latch and then waits on it.
            synchronized (owner) {
                try {
                    // A fresh one-count latch, counted down by ServiceConnectionListener on
                    // connect or disconnect; it must exist before bindService so the callback
                    // finds it.
                    owner.latch = new CountDownLatch(1);
                    if (owner.bindService()) {
                        // Blocks until the connection callback has stored owner.idService.
                        owner.latch.await();
                        // 実行ID更新
                        int res = ((OidcServiceProxy) owner.idService).updateExecutionId(execId, pref);
                        // Only a 0 result counts as success; any other code, a failed bind or an
                        // exception leaves updExecIdMsg true, and authentication is finished.
                        if (res == 0) {
                            if (owner.analyticsEvent != null) {
                                AnalyticsEvent sentEvent = owner.analyticsEvent.createChildEvent(7, "updateExecutionIdInduction");
                                sentEvent.send(owner);
                            }
                            updExecIdMsg = false;
                        }
                    }
                } catch (InterruptedException | RemoteException e) {
                    if (owner.analyticsEvent != null) {
                        owner.analyticsEvent.setException(e);
                        owner.analyticsEvent.setMethodName("updateExecutionIdInduction");
                    }
                } finally {
                    // cleanup runs on every outcome, including a failed bind and exceptions.
                    owner.cleanup();
                }
            }
        
            if (updExecIdMsg) {
                owner.finishAuth();
                return;
            }
            break;
        }
    }
}

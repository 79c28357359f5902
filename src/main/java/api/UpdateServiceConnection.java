/*
 * Receives bind and unbind notifications for two kinds of owner. Kind 0 stores the update service
 * from an UpdateBinder in an UpdateManager and releases its ready latch. Any other kind stores an
 * id service interface in a GetIdStatusActivity and releases that activity's latch on connect and
 * on disconnect alike.
 */
package api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixvano.android.openidconnectsdk.auth.GetIdStatusActivity;

import app.task2.ContainerParser;
import app.update.UpdateBinder;
import idservice.BasicServiceInterface;
import idservice.ServiceApi;

/**
 * サービスとのコネクション.
 *
 */
public final class UpdateServiceConnection implements ServiceConnection {
	public final int kind;
    public final Object owner;

    /**
     * コンストラクタ.
     *
     * @param kind 接続の種類
     * @param owner 接続先の保持者
     */
    public UpdateServiceConnection(final int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        switch (kind) {
        case 0:
            ((UpdateManager) this.owner).service = null;

            break;
        default:
            ContainerParser.warmUpResources();
            final GetIdStatusActivity activity = (GetIdStatusActivity) this.owner;
            activity.idService = null;
            // Counting down on disconnect as well releases a waiter even when the binding is lost.
            activity.bindLatch.countDown();

            break;
        }
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        switch (kind) {
        case 0:
            // A binder of any other class leaves service null and the ready latch unreleased.
            if (service instanceof UpdateBinder) {
                final UpdateBinder binder = (UpdateBinder) service;
                UpdateManager manager = (UpdateManager) this.owner;
                manager.service = binder.service;
                manager.ready.countDown();
            }
            break;
        default:
            ContainerParser.warmUpResources();
            BasicServiceInterface idService = ServiceApi.asInterface(service);
            final GetIdStatusActivity activity = (GetIdStatusActivity) this.owner;
            activity.idService = idService;
            activity.bindLatch.countDown();

            break;
        }
    }
}

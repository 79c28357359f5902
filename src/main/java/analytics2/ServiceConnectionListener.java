/*
 * Receives bind results for the owner activity and stores the matching service interface on it:
 * mode 0 for apiService, mode 1 for customService, and any other mode for idService. Both connect
 * and disconnect count down owner.latch. A thread waiting after bindService, as AuthTask does,
 * therefore resumes either way and finds either the interface or null in the field.
 */
package analytics2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import idservice.CustomService;
import idservice.CustomServiceProxy;
import idservice.CustomServiceStub;
import idservice.OidcService;
import idservice.OidcServiceProxy;
import idservice.OidcServiceStub;
import idservice.ServiceApi;

/**
 * サービス結合応答処理.
 */
public final class ServiceConnectionListener implements ServiceConnection {
    
    // Activity
    public final BaseAuthActivity owner;
    
    // モード
    public final int mode;

    /**
     * コンストラクタ
     *
     * @param owner
     */
    public ServiceConnectionListener(final BaseAuthActivity owner, final int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        switch (mode) {
        case 0: {
            this.owner.apiService = ServiceApi.asInterface(service);
            // The field is assigned before countDown, so the waiting thread sees it once released.
            this.owner.latch.countDown();
            break;
        }
        case 1: {
            int transactionBase = CustomServiceStub.transactionBase;
            CustomService customService = null;
            // A null binder leaves customService null.
            if (service != null) {
                // A same-process binder registered under this descriptor is used directly;
                // otherwise calls go through a proxy that wraps the remote binder.
                IInterface local = service.queryLocalInterface("com.ixvano.android.idmanager.IDimServiceAppServiceCustom");
                if (local instanceof CustomService) {
                    customService = (CustomService) local;
                } else {
                    CustomServiceProxy proxy = new CustomServiceProxy();
                    customService = proxy;
                    proxy.remote = service;
                }
            }
            this.owner.customService = customService;
            this.owner.latch.countDown();
            break;
        }
        default: {
            int transactionBase = OidcServiceStub.transactionBase;
            OidcService idService = null;
            if (service != null) {
                // Same local-or-proxy lookup as mode 1, under the OIDC descriptor.
                IInterface local = service.queryLocalInterface("com.ixvano.android.idmanager.IDimServiceAppOIDCService");
                if (local instanceof OidcService) {
                    idService = (OidcService) local;
                } else {
                    OidcServiceProxy proxy = new OidcServiceProxy();
                    idService = proxy;
                    proxy.remote = service;
                }
            }
            this.owner.idService = idService;
            this.owner.latch.countDown();
            break;
        }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        switch (mode) {
        // Clears the field and releases the latch so that no waiter stays blocked after a
        // disconnect; counting down a latch that is already released has no effect.
        case 0:
            this.owner.apiService = null;
            this.owner.latch.countDown();
            break;
        case 1:
            this.owner.customService = null;
            this.owner.latch.countDown();
            break;
        default:
            this.owner.idService = null;
            this.owner.latch.countDown();
            break;
        }
    }
}

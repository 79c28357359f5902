/*
 * Receives the binder of one of three services for OIDCGetOneTimeTokenActivity, chosen by kind: 0
 * stores an OidcService, 1 a ServiceApi interface, and any other value a CustomService. Each
 * connect or disconnect sets or clears the matching activity field and then counts down
 * serviceLatch. A thread awaiting the latch therefore wakes whether the binding succeeded or
 * dropped.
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
import app.task2.ContainerParser;
import com.ixvano.android.openidconnectsdk.auth.OIDCGetOneTimeTokenActivity;

public final class ServiceConnectionHandler implements ServiceConnection {
    public final int kind;
    public final OIDCGetOneTimeTokenActivity activity;

    public ServiceConnectionHandler(OIDCGetOneTimeTokenActivity gotActivity, int kind) {
        this.kind = kind;
        activity = gotActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName visionService, IBinder visionServiceObj) {
        OIDCGetOneTimeTokenActivity activity = this.activity;
        switch (kind) {
            case 0: {
                ContainerParser.warmUpResources();
                int code = OidcServiceStub.transactionBase;
                OidcService oidcService = null;
                // A null binder leaves the field null, and the latch is still counted down.
                if (visionServiceObj != null) {
                    IInterface idImInterface = visionServiceObj.queryLocalInterface("com.ixvano.android.idmanager.IDimServiceAppOIDCService");
                    // A binder in the same process can return its own local object, which is then
                    // used directly; otherwise the binder is wrapped in a proxy that forwards
                    // calls across processes.
                    if (idImInterface != null && idImInterface instanceof OidcService) {
                        oidcService = (OidcService) idImInterface;
                    } else {
                        OidcServiceProxy oidcServiceProxy = new OidcServiceProxy();
                        oidcService = oidcServiceProxy;
                        oidcServiceProxy.remote = visionServiceObj;
                    }
                }
                activity.oidcService = oidcService;
                // Counting down after the assignment means a thread returning from await on this
                // latch sees the new field value.
                activity.serviceLatch.countDown();
                return;
            }

            case 1:
                ContainerParser.warmUpResources();
                activity.dimService = ServiceApi.asInterface(visionServiceObj);
                activity.serviceLatch.countDown();
                return;

            default: {
                ContainerParser.warmUpResources();
                int code = CustomServiceStub.transactionBase;
                CustomService customService = null;
                if (visionServiceObj != null) {
                    // The same local-or-proxy choice as kind 0 is made here, for the custom
                    // service descriptor.
                    IInterface ucmImInterface = visionServiceObj.queryLocalInterface("com.ixvano.android.idmanager.IDimServiceAppServiceCustom");
                    if (ucmImInterface != null && ucmImInterface instanceof CustomService) {
                        customService = (CustomService) ucmImInterface;
                    } else {
                        CustomServiceProxy customServiceProxy = new CustomServiceProxy();
                        customService = customServiceProxy;
                        customServiceProxy.remote = visionServiceObj;
                    }
                }
                activity.customService = customService;
                activity.serviceLatch.countDown();
                return;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName visionService) {
        switch (kind) {
            case 0:
                ContainerParser.warmUpResources();
                activity.oidcService = null;
                // Disconnect also counts down, so a waiter can wake to a null service and must
                // check the field.
                activity.serviceLatch.countDown();
                return;
            case 1:
                ContainerParser.warmUpResources();
                activity.dimService = null;
                activity.serviceLatch.countDown();
                return;
            default:
                ContainerParser.warmUpResources();
                activity.customService = null;
                activity.serviceLatch.countDown();
        }
    }
}

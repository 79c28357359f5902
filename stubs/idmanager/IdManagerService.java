package idmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for the ID-manager app's bound services: the bind intent's action names the service
 * (IdManagerStandIn.BASIC_SERVICE, OIDC_SERVICE or CUSTOM_SERVICE) and the binder answers its
 * calls from the stand-in's state. Tests hand the binder to the app's bind with
 * ShadowApplication.setComponentNameAndServiceForBindServiceForIntent.
 */
public class IdManagerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return IdManagerStandIn.get().binderFor(intent.getAction());
    }
}

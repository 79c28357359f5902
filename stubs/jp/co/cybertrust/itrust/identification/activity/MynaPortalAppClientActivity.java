package jp.co.cybertrust.itrust.identification.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the signing client library's activity that hands a signing request to the
 * government ID portal app (package jp.go.cas.mpa) and returns its answer. The library itself
 * cannot be had; this relays the caller's extras (mode, tbsData, hashAlgorithm) to the portal
 * app's launch intent and passes the app's result code and data back unchanged. A request without
 * mode or tbsData, or a device without the app, ends cancelled.
 */
public class MynaPortalAppClientActivity extends AppCompatActivity {
    static final String PORTAL_PACKAGE = "jp.go.cas.mpa";
    private static final int REQUEST_PORTAL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent request = getIntent();
        String mode = request.getStringExtra("mode");
        String[] tbsData = request.getStringArrayExtra("tbsData");
        if (mode == null || tbsData == null || tbsData.length == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent portal = getPackageManager().getLaunchIntentForPackage(PORTAL_PACKAGE);
        if (portal == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        portal.putExtra("mode", mode);
        portal.putExtra("tbsData", tbsData);
        portal.putExtra("hashAlgorithm", request.getStringExtra("hashAlgorithm"));
        try {
            startActivityForResult(portal, REQUEST_PORTAL);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PORTAL) {
            setResult(resultCode, data);
            finish();
        }
    }
}

/*
 * Tests MyDocomoToDAMAppProvider's /useconsent path. Rows written straight into the "useconsent"
 * table of ConsentStore.database come back through query, filtered by its selection, but only for
 * the MANAGER package signed with a certificate the app accepts. acceptedCertificate pulls that
 * certificate from the compiled AppUtils class, and providerCalledBy installs the calling package
 * with a chosen signature and makes it the provider's caller. A wrong signature, a wrong package,
 * or another path such as /eula each give a null cursor.
 */
package jp.co.ixvano.mydocomo.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.net.Uri;

import app.consent.ConsentStore;
import app.prefs.AppPreferences;
import app.util2.AppUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowSigningInfo;

/** Job 36: the application manager reads the stored use consent through /useconsent. */
@RunWith(RobolectricTestRunner.class)
public class ToDAMAppProviderTest {
    /**
     * The package name that, with the accepted certificate, may read consent rows.
     */
    private static final String MANAGER = "com.ixvano.android.applicationmanager";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.firebase(context);
        AppPreferences.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.resetWorkManager();
        AppPreferences.instance = null;
    }

    /** A certificate the app's own signature check accepts, taken from its compiled class (not copied here). */
    private static String acceptedCertificate() throws Exception {
        // The class file is read as a resource beside AppUtils on the test class path, and the
        // stream is closed by try-with-resources.
        try (InputStream in = AppUtils.class.getResourceAsStream("AppUtils.class")) {
            // ISO-8859-1 maps each byte to exactly one char, so the regex can scan the class
            // file's raw bytes; it looks for a run of at least 1000 lowercase hex digits beginning
            // "3082".
            Matcher m = Pattern.compile("3082[0-9a-f]{1000,}").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            // The result of find is not checked; with no match, group() throws
            // IllegalStateException and the test errors out.
            m.find();
            return m.group();
        }
    }

    /**
     * Same pairing as in the downloader provider test, but taking a ready Signature so a test can
     * pass one built from raw bytes.
     */
    private MyDocomoToDAMAppProvider providerCalledBy(String callingPackage, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = callingPackage;
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        ((ShadowSigningInfo) Shadow.extract(signingInfo)).setSignatures(new Signature[]{signature});
        info.signingInfo = signingInfo;
        shadowOf(context.getPackageManager()).installPackage(info);
        MyDocomoToDAMAppProvider provider = Robolectric.setupContentProvider(MyDocomoToDAMAppProvider.class);
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(callingPackage);
        return provider;
    }

    /**
     * Inserts one row directly into the store's table, bypassing the provider, so the query reads
     * back what the app itself stored.
     */
    private static void storeConsent(String name, int consent, String agreeDate) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("consent", consent);
        // agreeDate may be null, which stores a SQL NULL in agree_date.
        values.put("agree_date", agreeDate);
        ConsentStore.database.insert("useconsent", null, values);
    }

    @Test
    public void applicationManagerReadsTheStoredConsentRows() throws Exception {
        MyDocomoToDAMAppProvider provider = providerCalledBy(MANAGER, new Signature(acceptedCertificate()));
        storeConsent("terms", 1, "20261217");
        storeConsent("analytics", 0, null);

        // Both cursors sit in try-with-resources so they are closed even when an assertion fails.
        try (Cursor agreed = provider.query(Uri.parse("content://x/useconsent"), null, "consent = ?", new String[]{"1"}, null);
             Cursor all = provider.query(Uri.parse("content://x/useconsent"), null, null, null, null)) {
            // The selection "consent = ?" with "1" matches only the "terms" row; "analytics" was
            // stored with 0.
            assertEquals(1, agreed.getCount());
            agreed.moveToFirst();
            assertEquals("terms", agreed.getString(agreed.getColumnIndexOrThrow("name")));
            assertEquals("20261217", agreed.getString(agreed.getColumnIndexOrThrow("agree_date")));
            // Without a selection both stored rows come back.
            assertEquals(2, all.getCount());
        }
    }

    @Test
    public void otherCallersOrPathsGetNothing() throws Exception {
        Uri useConsent = Uri.parse("content://x/useconsent");
        // A signature built from arbitrary bytes is refused even for the MANAGER package.
        assertNull(providerCalledBy(MANAGER, new Signature("test-made key".getBytes())).query(useConsent, null, null, null, null));
        assertNull(providerCalledBy("com.example.other", new Signature(acceptedCertificate())).query(useConsent, null, null, null, null));
        // The right caller still gets null for /eula, a path this provider does not answer.
        assertNull(providerCalledBy(MANAGER, new Signature(acceptedCertificate())).query(Uri.parse("content://x/eula"), null, null, null, null));
    }
}

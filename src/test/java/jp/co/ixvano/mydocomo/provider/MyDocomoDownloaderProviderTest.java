/*
 * Tests that MyDocomoDownloaderProvider answers /eula queries only for the package
 * "com.ixvano.android.initialization" signed with RELEASE_CERT. providerCalledBy installs a
 * package with a chosen name and signing certificate in the shadow package manager, sets up the
 * provider, and makes that package the provider's caller, so a query runs as if that app had made
 * it. With the right caller the whole table has two rows and /eula/2 returns the row with that id;
 * another package, or the right package with another certificate, gets a null cursor. Start-up
 * support is run before each test, and WorkManager and the preferences singleton are reset after
 * it.
 */
package jp.co.ixvano.mydocomo.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowSigningInfo;

/** Setup-app agreements (job 36): the setup app reads the terms through /eula. */
@RunWith(RobolectricTestRunner.class)
public class MyDocomoDownloaderProviderTest {

    @org.junit.Before
    public void startSupport() {
        jp.co.ixvano.mydocomo.StartSupport.firebase(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @org.junit.After
    public void workManager() throws Exception {
        jp.co.ixvano.mydocomo.StartSupport.resetWorkManager();
        // The preferences singleton is cleared last so the next test builds its settings anew.
        app.prefs.AppPreferences.instance = null;
    }
    /** The release certificate the provider trusts (public, from the code's own list). */
    private static final String RELEASE_CERT =
            "308203963082027ea00302010202020af3300d06092a864886f70d01010b0500304c310b3009060355040613024a5031193017060355040a13104e545420444f434f4d4f2c20496e632e31223020060355040313194e545420444f434f4d4f20436f64655369676e696e67204341301e170d3135303131343036313734385a170d3335303431393031323532315a3067310b3009060355040613024a5031193017060355040a13104e545420444f434f4d4f2c20496e632e31273025060355040b131e4e545420444f434f4d4f20416e64726f696420436f64655369676e696e67311430120603550403130b64636d6576616c3230343830820122300d06092a864886f70d01010105000382010f003082010a0282010100973b1588cce56049d9627d7c1f1339b3657a5b04d99347796dbc925e0f4b21c18ba0c82b7c8b82bd2bdfafa10105f5c40134a9165137384db72c550cbbb8aa21bb32c19361eafcb1f967e555754719e0b1288abca5cee5ba2d3c66c0cd021d92f2c90823ace92ceaee4f5e1b5db3ce29b551cdc009e68bd862cc4bae22a65ee6e873c82ba4210d4f0a4ca7e3b3d64d3389bf4cbc6670721b87c19501912dd870f1f8005e5413429cf37ee142e578e88384b68469622785b0d53458b9f16ddf5b7ae16dd7ac242bfb0cba377df9ddff5f15961356b6f493cf73d5c388ab40e38a82ec527be4f64176c825496707bb145260ab804e964ae360ff2b54c1b45f12af0203010001a3673065300e0603551d0f0101ff04040302078030130603551d25040c300a06082b06010505070303301f0603551d230418301680148b5036b12212c32d20757b90a8e34e12fddb6470301d0603551d0e04160414cd2d71ec650c6021670809e73156eb20c7818a52300d06092a864886f70d01010b05000382010100bd0b1de3a84c5f7151f9792d0f1206cf0383ab4af47011e3da5a093d03bd472aea8961978cf321d5bfa09d18befe0ec8b0355cf3ad0af0fd97eb0f4fb092903bdfe6ef3ff97f0915f10eef6e0449cc353b3d412a004e40a4d1d30c19271a59fc62b61c9612a7ae0c9159ee8737f841fa9d66d16a8daf2557ed09891641c812cb38b5ff8ba8940b9bbfa4a97bbb296faccb4df81c2d70ec4cf3e1515957c3056755601075a6bb2de441722cea7dab7d68bd5886bf52027d3b96be1bdbdd0b3e02590c1e576acf8f2ca505bfb18afb425a62076fd8ca7db6339a5bea8cad50cb0bc1e9352dada967b8ccef2ac028db2c4ab72bebab2281c574343f21b48231f94e";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Pairs the two fakes a caller check needs: an installed package with the given name and
     * certificate, and the provider's calling package set to that same name.
     */
    private MyDocomoDownloaderProvider providerCalledBy(String callingPackage, String cert) {
        PackageInfo info = new PackageInfo();
        info.packageName = callingPackage;
        // SigningInfo offers no public way to set signatures, so Robolectric creates it and its
        // shadow sets them.
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        ((ShadowSigningInfo) Shadow.extract(signingInfo)).setSignatures(new Signature[]{new Signature(cert)});
        info.signingInfo = signingInfo;
        shadowOf(context.getPackageManager()).installPackage(info);
        // setupContentProvider creates the provider and runs its onCreate, as the system would
        // before the first query.
        MyDocomoDownloaderProvider provider = Robolectric.setupContentProvider(MyDocomoDownloaderProvider.class);
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(callingPackage);
        return provider;
    }

    @Test
    public void setupAppReadsTheTermsRows() {
        MyDocomoDownloaderProvider provider = providerCalledBy("com.ixvano.android.initialization", RELEASE_CERT);
        // The test expects the authority "x" to be accepted, so the path alone picks the table;
        // the projection asks for "_id" and "url".
        Cursor all = provider.query(Uri.parse("content://x/eula"), new String[]{"_id", "url"}, null, null, null);
        assertEquals(2, all.getCount());
        // Appending 2 to the path selects one row by id; the cursor's column 0 is "url", the only
        // projected column.
        Cursor second = provider.query(Uri.parse("content://x/eula/2"), new String[]{"url"}, null, null, null);
        second.moveToFirst();
        assertEquals("https://www.carrier.example/app/rules/simple_app.html", second.getString(0));
    }

    @Test
    public void otherPackagesOrSignaturesGetNothing() {
        // The right certificate under another package name still gets null.
        assertNull(providerCalledBy("com.example.other", RELEASE_CERT).query(Uri.parse("content://x/eula"), null, null, null, null));
        // The right package with a different certificate gets null too, so both the name and the
        // signature are checked.
        assertNull(providerCalledBy("com.ixvano.android.initialization", "3082").query(Uri.parse("content://x/eula"), null, null, null, null));
    }
}

/*
 * Hosts the face-verification screen. On creation it reads the verification type, customer type
 * and review-screen flag from the launch intent's argument bundle, applies defaults, and adds a
 * FaceVerificationFragment carrying those values into its container once. Each lifecycle callback
 * touches lifecycleGuard. When the activity pauses while finishing, it hands releaseResources to
 * an executor kept in DispatcherHolder; that method stops processing threads, sets a group of
 * static holders to null and releases the face analyzer if one exists.
 */
package asia.liquidinc.ekyc.applicant.face;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.Token;
import asia.liquidinc.ekyc.repackage.FragmentArgument;
import asia.liquidinc.ekyc.repackage.ContextWrapping;
import asia.liquidinc.ekyc.repackage.DispatcherHolder;
import asia.liquidinc.ekyc.repackage.EmptyGuard;
import asia.liquidinc.ekyc.repackage.ConfigCache;
import asia.liquidinc.ekyc.repackage.FaceAnalyzer;
import asia.liquidinc.ekyc.repackage.FaceAnalyzerHolder;
import asia.liquidinc.ekyc.repackage.CryptoHolder;
import asia.liquidinc.ekyc.repackage.StaticHolder2;
import asia.liquidinc.ekyc.repackage.StaticHolder;
import asia.liquidinc.ekyc.repackage.ClientHolder;
import asia.liquidinc.ekyc.repackage.GatewayHolder;
import asia.liquidinc.ekyc.repackage.ServiceHolder4;
import asia.liquidinc.ekyc.repackage.HasherHolder;
import asia.liquidinc.ekyc.repackage.TimerHolder;
import asia.liquidinc.ekyc.repackage.ResourcesHolder;
import asia.liquidinc.ekyc.repackage.FaceHolder;
import asia.liquidinc.ekyc.repackage.RetryStateHolder;
import asia.liquidinc.ekyc.repackage.ApiHolder;
import asia.liquidinc.ekyc.repackage.StateHolderCache;
import asia.liquidinc.ekyc.repackage.StatusHolder;
import asia.liquidinc.ekyc.repackage.KeyStoreProvider;
import asia.liquidinc.ekyc.repackage.TimestampStoreProvider;
import asia.liquidinc.ekyc.repackage.FaceVerificationFragment;
import asia.liquidinc.ekyc.repackage.FaceVerificationView;
import asia.liquidinc.ekyc.applicant.external.FaceVerificationType;
import asia.liquidinc.ekyc.repackage.ProcessingThreads;
import asia.liquidinc.ekyc.repackage.HandlerThreadExecutor;
import asia.liquidinc.ekyc.repackage.ScopeFactory;
import asia.liquidinc.ekyc.repackage.CustomerType;
import asia.liquidinc.ekyc.repackage.WindowUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

/**
 * 顔認証画面を実装するActivity
 */
public class FaceVerificationActivity extends AppCompatActivity implements FaceVerificationView, Token {

    /**
     * Created once per activity instance; each lifecycle method reads it and calls getClass(),
     * whose only possible effect is a NullPointerException if the field were null.
     */
    public final EmptyGuard lifecycleGuard = ScopeFactory.create();

    /**
     * Reads the window's brightness override; under the Android WindowManager.LayoutParams
     * contract, a negative value means no override and 0 to 1 is a forced level.
     */
    public final float getScreenBrightness() {
        return getWindow().getAttributes().screenBrightness;
    }

    /**
     * The base context is wrapped before AppCompatActivity receives it, so resources and
     * configuration looked up through this activity come from the wrapped context.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextWrapping.wrap(newBase));
    }

    // 顔認証の処理で保持している状態を解放する
    public final void releaseResources() {
        // This call runs first, so the holders below are cleared only after
        // ProcessingThreads.stopThreads has returned.
        ProcessingThreads.stopThreads(2);

        // Nulling these static fields drops the references kept across the flow; any code reading
        // them afterwards sees null until something assigns them again.
        StatusHolder.instance = null;
        StaticHolder2.instance = null;
        ClientHolder.instance = null;
        ServiceHolder4.sharedInstance = null;
        GatewayHolder.instance = null;
        CryptoHolder.instance = null;
        HasherHolder.instance = null;
        ApiHolder.instance = null;
        StateHolderCache.instance = null;
        ConfigCache.instance = null;
        StaticHolder.sharedEngine = null;
        ResourcesHolder.instance = null;
        TimerHolder.instance = null;
        TimestampStoreProvider.instance = null;
        FaceHolder.instance = null;
        RetryStateHolder.instance = null;
        KeyStoreProvider.clear();

        // Reading the field into a local means the null check and release() use the same
        // reference; FaceAnalyzerHolder.analyzer itself is not cleared and still points to the
        // released analyzer.
        FaceAnalyzer analyzer = FaceAnalyzerHolder.analyzer;
        if (analyzer != null) {
            analyzer.release();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EmptyGuard tag = this.lifecycleGuard;
        tag.getClass();
        WindowUtils.setupEdgeToEdge(this);
        setContentView(R.layout.activity_face_verification);

        // The launching intent must carry this bundle extra, because getBundleExtra returns null
        // when it is absent and the getSerializable call below would then throw.
        final Bundle bundle = getIntent().getBundleExtra("liquid_function_arguments");
        final FragmentArgument faceTypeEnum = FragmentArgument.FACE_VERIFICATION_TYPE;
        final Serializable faceTypeSerializable = bundle.getSerializable(faceTypeEnum.key);
        // If the key is missing or holds another type, the value falls back to ACTIVE; instanceof
        // is false for null, so a bundle without this key yields FaceVerificationType.ACTIVE.
        final FaceVerificationType faceType = faceTypeSerializable instanceof FaceVerificationType ?
                (FaceVerificationType) faceTypeSerializable : FaceVerificationType.ACTIVE;

        final FragmentArgument specialCustomerEnum = FragmentArgument.SPECIAL_CUSTOMER_TYPE;
        final Serializable specialCustomerSerializable = bundle.getSerializable(specialCustomerEnum.key);
        // The same fallback applies here: an absent or differently typed value becomes
        // CustomerType.NORMAL.
        final CustomerType specialCustomerType = specialCustomerSerializable instanceof CustomerType ?
                (CustomerType) specialCustomerSerializable : CustomerType.NORMAL;

        final FragmentArgument showReviewFlagEnum = FragmentArgument.IS_SHOW_REVIEW_SCREEN;
        final boolean isShowReview = bundle.getBoolean(showReviewFlagEnum.key, false);

        FragmentManager transaction = getSupportFragmentManager();
        // After a configuration change the FragmentManager restores the previously added fragment
        // into this container, so this check keeps a second fragment from being added on top of
        // it.
        if (transaction.findFragmentById(R.id.fragment_face_verification) == null) {
            FragmentTransaction call = transaction.beginTransaction();
            Fragment fragment = new FaceVerificationFragment();
            Bundle arguments = new Bundle();
            // The fragment receives the resolved values, defaults included, under the same keys
            // the activity read them from.
            arguments.putBoolean(showReviewFlagEnum.key, isShowReview);
            // 顔認証タイプ
            arguments.putSerializable(faceTypeEnum.key, faceType);
            // 特別顧客タイプ
            arguments.putSerializable(specialCustomerEnum.key, specialCustomerType);
            fragment.setArguments(arguments);
            call.add(R.id.fragment_face_verification, fragment);
            call.commit();
        }
    }

    @Override
    public final void onDestroy() {
        final EmptyGuard tag = this.lifecycleGuard;
        tag.getClass();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        final EmptyGuard tag = this.lifecycleGuard;
        tag.getClass();
    }

    @Override
    public final void onPause() {
        super.onPause();
        final EmptyGuard tag = this.lifecycleGuard;
        tag.getClass();

        // Cleanup happens only when the activity is actually finishing, not on an ordinary pause
        // such as switching apps.
        if (this.isFinishing()) {

            // The executor is created lazily and kept in a static field, so later finishing
            // activities reuse the same instance.
            if (DispatcherHolder.logger == null) {
                DispatcherHolder.logger = new HandlerThreadExecutor("cleanUp");
            }
            // releaseResources is passed as a lambda rather than called directly, so it runs when
            // that executor handles the event, not inside onPause.
            DispatcherHolder.logger.onEvent(() -> releaseResources());
        }
    }

}

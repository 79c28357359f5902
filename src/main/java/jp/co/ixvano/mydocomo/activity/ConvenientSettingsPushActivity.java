/*
 * Shows an animated introduction screen with a button that returns to the tab host, and an
 * optional details link taken from the screenconstruction.convenientsettings2 file. onCreate sets
 * up the toolbar, applies tablet margins for the current orientation and starts five animators
 * together. It also wires the two buttons and logs a screen event. onConfigurationChanged
 * reapplies the tablet margins. The details button is visible only when the loaded notes section
 * is valid, and a click on it hands those notes to DeepLinkHandler.openLinkPattern.
 */
package jp.co.ixvano.mydocomo.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import app.common.core.main.anim.InterpolatorFactory;
import app.widget.DeepLinkHandler;
import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import android.text.TextUtils;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionConvenientSettings2;

public class ConvenientSettingsPushActivity extends BaseMainActivity {

    /**
     * Assigned in onCreate from the parsed file. It stays null when the file does not parse, and
     * then notesClickListener does nothing.
     */
    public ScreenConstructionConvenientSettings2.ConvenientSettings convenientSettings;


    public Button widgetUseButton;
    public Button detailsButton;

    public ScreenConstructionConvenientSettings2 screenSettings;

    public ScreenJsonLoader screenConstructionLoader = new ScreenJsonLoader();

    /**
     * Sets the repository's selected tab and pending event before starting BottomTabHostActivity.
     * It then finishes this screen, so back does not return to it.
     */
    public View.OnClickListener homeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AccountRepository accountRepository = ((MyDocomoApplication) getApplication()).getRepository();
            accountRepository.setSelectedTab(3);
            accountRepository.setPendingEvent(4);
            Intent intent = new Intent(getApplicationContext(), BottomTabHostActivity.class);
            startActivity(intent);
            finish();
        }
    };

    public View.OnClickListener notesClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Guards against a click when no settings were loaded, even though the listener is
            // attached only when the notes are valid.
            if(convenientSettings != null) {
                ScreenConstructionConvenientSettings2.ConvenientSettings.Notes notes = convenientSettings.getNotes();
                DeepLinkHandler.openLinkPattern(ConvenientSettingsPushActivity.this, notes);
            }
        }
    };


    /**
     * Does nothing on phones. On tablets, portrait uses the margin_vertical_80dp, 64dp and 96dp
     * dimens for the image top, text top and button bottom margins. Any other orientation value
     * uses the 4dp, 16dp and 4dp ones. All other margins are copied from the current params.
     */
    public final void applyTabletMargins(int type) {
        if(getResources().getBoolean(R.bool.is_tablet)) {
            RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
            TextView textView = (AppCompatTextView) findViewById(R.id.WidgetMsgContent);
            Button button = (AppCompatButton) findViewById(R.id.confirm_use_applock_details);

            ViewGroup.MarginLayoutParams layoutParamsImageLayout = (ViewGroup.MarginLayoutParams) imageLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParamsTextView = (ViewGroup.MarginLayoutParams)textView.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParamsButton = (ViewGroup.MarginLayoutParams) button.getLayoutParams();

            if (type == Configuration.ORIENTATION_PORTRAIT) {
                layoutParamsImageLayout.setMargins(
                        layoutParamsImageLayout.leftMargin,
                        (int) getResources().getDimension(R.dimen.margin_vertical_80dp),
                        layoutParamsImageLayout.rightMargin,
                        layoutParamsImageLayout.bottomMargin);

                layoutParamsTextView.setMargins(
                        layoutParamsTextView.leftMargin,
                        (int) getResources().getDimension(R.dimen.margin_vertical_64dp),
                        layoutParamsTextView.rightMargin,
                        layoutParamsTextView.bottomMargin);

                layoutParamsButton.setMargins(
                        layoutParamsButton.leftMargin,
                        layoutParamsButton.topMargin,
                        layoutParamsButton.rightMargin,
                        (int) getResources().getDimension(R.dimen.margin_vertical_96dp)
                );
            } else {

                layoutParamsImageLayout.setMargins(
                        layoutParamsImageLayout.leftMargin,
                        (int) getResources().getDimension(R.dimen.margin_vertical_4dp),
                        layoutParamsImageLayout.rightMargin,
                        layoutParamsImageLayout.bottomMargin);

                layoutParamsTextView.setMargins(
                        layoutParamsTextView.leftMargin,
                        (int) getResources().getDimension(R.dimen.margin_vertical_16dp),
                        layoutParamsTextView.rightMargin,
                        layoutParamsTextView.bottomMargin);

                layoutParamsButton.setMargins(
                        layoutParamsButton.leftMargin,
                        layoutParamsButton.topMargin,
                        layoutParamsButton.rightMargin,
                        (int) getResources().getDimension(R.dimen.margin_vertical_4dp)
                );
            }

            // Reassigning the params makes each view request a new layout with the changed
            // margins.
            imageLayout.setLayoutParams(layoutParamsImageLayout);
            textView.setLayoutParams(layoutParamsTextView);
            button.setLayoutParams(layoutParamsButton);
        }
    }

    /**
     * Reads the orientation from the updated resources rather than from newConfig, then reapplies
     * the tablet margins.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(getResources().getBoolean(R.bool.is_tablet)) {
            int currentOrientation = getResources().getConfiguration().orientation;
            applyTabletMargins(currentOrientation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.convenient_setting);
        Toolbar toolbar = (Toolbar)findViewById(R.id.cToolbar);
        setSupportActionBar(toolbar);
        if(getResources().getBoolean(R.bool.is_tablet)) {
            int currentOrientation = getResources().getConfiguration().orientation;
            // Margins are applied right after setContentView, so the first layout already uses the
            // orientation-specific values.
            applyTabletMargins(currentOrientation);
        }

        widgetUseButton = (Button) findViewById(R.id.confirm_use_widget_use);
        detailsButton = (Button) findViewById(R.id.confirm_use_applock_details);

        // The toolbar title is set and layout_to_left hidden only if setSupportActionBar produced
        // an action bar.
        if (getSupportActionBar() != null) {

            findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);

            View layout_left = findViewById(R.id.layout_to_left);
            layout_left.setVisibility(View.GONE);

            TextView header = (TextView) findViewById(R.id.cToolbar_CenterTitle);
            header.setText(R.string.confirm_use_widget_title);
            header.setVisibility(View.VISIBLE);
        }

        // アニメーション再生
        AnimatorSet animatorSet = new AnimatorSet();
        // All five animators start at the same moment through playTogether. Their durations,
        // delays and repeats come from the animator resources.
        Animator back = AnimatorInflater.loadAnimator(this, R.animator.widget_caution_phone_background);
        back.setTarget(findViewById(R.id.pushImageView));

        Animator dialogAlpha = AnimatorInflater.loadAnimator(this, R.animator.widget_caution_phone_dialog_alpha);
        dialogAlpha.setTarget(findViewById(R.id.dialogImageView));

        Animator dialogScale = AnimatorInflater.loadAnimator(this, R.animator.widget_caution_phone_dialog_scale);
        dialogScale.setTarget(findViewById(R.id.dialogImageView));
        // Only the dialog scale animator gets the interpolator from InterpolatorFactory; the
        // others keep the ones defined in their resources.
        dialogScale.setInterpolator(InterpolatorFactory.create());

        Animator walletNotice = AnimatorInflater.loadAnimator(this, R.animator.widget_caution_notice_wallet);
        walletNotice.setTarget(findViewById(R.id.noticeWalletmageView));

        Animator dataNotice = AnimatorInflater.loadAnimator(this, R.animator.widget_caution_notice_data);
        dataNotice.setTarget(findViewById(R.id.noticeDataImageView));

        animatorSet.playTogether(back, dialogAlpha, dialogScale, walletNotice, dataNotice);
        animatorSet.start();

        widgetUseButton.setOnClickListener(homeClickListener);

        // loadScreenFile fills screenConstructionLoader.json, which fromJson parses. A null result
        // hides the details button.
        screenConstructionLoader.loadScreenFile(getApplicationContext(), "screenconstruction.convenientsettings2");
        this.screenSettings = ScreenConstructionConvenientSettings2.fromJson(screenConstructionLoader.json);

        if (this.screenSettings != null) {
            this.convenientSettings = this.screenSettings.getConvenientSettings();
            if (this.convenientSettings != null && this.convenientSettings.getNotes() != null
                    && AppUtils.isValid(this.convenientSettings.getNotes())) {
                // A missing title leaves the button text empty, but the button stays visible and
                // clickable.
                String linkText = "";
                if (!TextUtils.isEmpty(this.convenientSettings.getNotes().getTitle())) {
                    linkText = this.convenientSettings.getNotes().getTitle();
                }
                detailsButton.setText(linkText);
                detailsButton.setOnClickListener(notesClickListener);
            } else {
                // INVISIBLE keeps the button's space in the layout, so the rest of the screen does
                // not shift.
                detailsButton.setVisibility(View.INVISIBLE);
            }
        } else {
            detailsButton.setVisibility(View.INVISIBLE);
        }

        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        // The event and the screen name are reported only when the analytics instance is
        // available.
        if (tracker.firebaseAnalytics != null) {
            tracker.logEvent("Application", "First", "push_info");

            FirebaseAnalytics firebaseAnalytics = tracker.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setCurrentScreen(this, "First/push_info", null);
            }
        }
    }
}

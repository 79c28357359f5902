/*
 * Shows the d account setting screen with one of two toolbar setups, chosen by the isFirstStart
 * extra: a back button for normal entry, or a continue button and an ignored back key on first
 * start. A progress dialog is shown on creation and is dismissed when a dialog option is chosen or
 * the activity is destroyed. On tablet layouts, adjustLayoutMargins and adjustButtonMargin set
 * margins from screen width and orientation, and onConfigurationChanged reruns both so the margins
 * follow rotation.
 */
package jp.co.ixvano.mydocomo.activity;

import app.notice.ActivityProgressDialog;
import app.ui.BaseMainActivity;
import app.ui.SettingClickListener;
import app.util2.AppUtils;
import app.widget.ApiRequest;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.view.SubLinearLayoutCompat;

public class DAccountSettingActivity extends BaseMainActivity {

    /**
     * Result code sent by the back key when a caller is waiting for a result; 0 is the same value
     * as Activity.RESULT_CANCELED.
     */
    public static final int DEFAULT_RESULT_CODE = 0;

    /**
     * Read from the "mode" extra in onCreate, and left at 1 when the extra is absent.
     */
    public int mode = 1;
    public ActivityProgressDialog progressDialog;
    /**
     * Set only by the "isFirstStart" extra; it decides which toolbar button appears and whether
     * the back key is swallowed.
     */
    public boolean isFirstStart = false;

    // 戻るボタン
    public ImageButton backButton;

    /**
     * Centres a sub layout on tablets by giving each side half the width left after the internal
     * margin, but never less than the margin dimension. For example, a 1600 px screen with an 800
     * px internal margin and a 40 px margin leaves 800 px, so each side gets 400 px; if only 60 px
     * were left (not above 80), each side would get 40 px. On phones the layout is unchanged, and
     * the cast throws unless the params are MarginLayoutParams.
     */
    public final void adjustLayoutMargins(SubLinearLayoutCompat subLayout) {

        boolean isTab = AppUtils.isTabletLayout(this);
        if (isTab) {
            int screenWidth = AppUtils.getScreenWidth(this);

            ViewGroup.LayoutParams layoutPrams = subLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams tMarginLayoutParams = (ViewGroup.MarginLayoutParams) layoutPrams;

            int internalMargin = (int) getResources().getDimension(R.dimen.internal_margin);
            int margin = (int) getResources().getDimension(R.dimen.margin);
            int layoutWidth = screenWidth - internalMargin;
            if (layoutWidth <= 2 * margin) {
                tMarginLayoutParams.leftMargin = margin;
                tMarginLayoutParams.rightMargin = margin;
            } else {
                tMarginLayoutParams.leftMargin = layoutWidth / 2;
                tMarginLayoutParams.rightMargin = layoutWidth / 2;
            }

            subLayout.setLayoutParams(tMarginLayoutParams);
        }
    }

    /**
     * Sets the right margin of the continue button in the toolbar on tablets from a landscape or a
     * portrait dimension; any other orientation keeps the current margin. The button is looked up
     * whether or not it is visible, so it must exist in the toolbar layout.
     */
    public final void adjustButtonMargin() {

        boolean isTab = AppUtils.isTabletLayout(this);
        if (isTab) {
            Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);

            AppCompatButton countinueButton = (AppCompatButton) toolbar.findViewById(R.id.countinue_back_button_d_account_setting);

            ViewGroup.LayoutParams layoutPrams = countinueButton.getLayoutParams();
            ViewGroup.MarginLayoutParams tMarginLayoutParams = (ViewGroup.MarginLayoutParams) layoutPrams;

            int orientation = getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tMarginLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.imagefile_detail_width);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                tMarginLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.remaining_data_amount_imagefile_detail_width);
            }

            countinueButton.setLayoutParams(tMarginLayoutParams);
        }
    }

    @Override
    public final void onOptionSelected(int id, String action) {
        AppUtils.resetFlagDelayed(getApplicationContext());

        // The progress dialog from onCreate is closed on every dialog choice, including the error
        // actions that are not forwarded.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The listed error actions are consumed here and never reach ApiRequest. Every
        // other action is forwarded with its button id.
        if (!"network_error".equals(action)
                && !"input_account_error".equals(action)
                && !"account_exist_error".equals(action)
                && !"network_error".equals(action)) {
            // エラー表示ウィンドウからのアクションハンドリング
            ApiRequest.handleDialogAction(this, action, id);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_account_setting);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = new ActivityProgressDialog(this);
        progressDialog.show();

        // インテントを取得
        if (getIntent() != null) {
            Intent intent = getIntent();

            mode = intent.getIntExtra("mode", 1);
            isFirstStart = intent.getBooleanExtra("isFirstStart", false);
        }

        // タイトル部分に文字列をセット
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // ホームボタンを表示する
        View favicon = toolbar.findViewById(R.id.favicon_d_account_setting);
        favicon.setVisibility(View.VISIBLE);

        // 戻るボタン
        backButton = (ImageButton) findViewById(R.id.back_button);
        // Only normal entry shows and wires the back button; on first start it is left untouched.
        if (!isFirstStart) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new SettingClickListener(this, 0));
        }

        TextView titleTextView = (TextView) toolbar.findViewById(R.id.title_text_view);
        titleTextView.setText(R.string.d_account_setting_toolbar_title);
        titleTextView.setVisibility(View.VISIBLE);

        if (isFirstStart) {
            // タイトルバー「次へ」ボタン
            AppCompatButton countinueBackButton = (AppCompatButton) toolbar.findViewById(R.id.countinue_back_button_d_account_setting);
            countinueBackButton.setVisibility(View.VISIBLE);
            countinueBackButton.setOnClickListener(new SettingClickListener(this, 1));
            // Applies the tablet margin as soon as the button is shown, not only after a rotation.
            adjustButtonMargin();
        }

        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public final void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity it
        // belongs to.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        super.onDestroy();

    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // On first start the back key is consumed by returning true, so it cannot leave the
            // screen.
            if (isFirstStart) {
                return true;
            } else {
                // Otherwise an empty result intent is set only when a caller waits for a result,
                // the activity finishes, and the event still goes on to the superclass.
                Intent intent = new Intent();
                if (getCallingActivity() != null) {
                    setResult(DEFAULT_RESULT_CODE, intent);
                }
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes both the width and the orientation that the margin helpers read, so
        // both helpers run again after the superclass has applied the new configuration.
        adjustButtonMargin();

        SubLinearLayoutCompat settingSubLayout = (SubLinearLayoutCompat) findViewById(R.id.sub_layout_d_account_setting);
        adjustLayoutMargins(settingSubLayout);

        String secondMessage = null;

        if (TextUtils.isEmpty(secondMessage)) {
            SubLinearLayoutCompat doneSubLayout = (SubLinearLayoutCompat) findViewById(R.id.sub_layout_d_account_done);
            adjustLayoutMargins(doneSubLayout);
        }
    }

}

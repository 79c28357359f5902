/*
 * Shows an error screen whose message text and two action buttons come from the
 * "sc_daccount_login" screen JSON, hiding each part the JSON does not supply. onCreate loads and
 * parses that JSON once into scDaccountLogin. It then sets up the description, the two link
 * buttons and the close button, and finally adjusts margins according to which views ended up
 * visible. finish records a status value in the application settings before closing.
 */
package jp.co.ixvano.mydocomo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixvano.android.mydocomo.R;

import app.util2.AppUtils;
import android.text.TextUtils;
import app.ui.BaseMainActivity;
import mydocomo.lib.app.core.activity.GoToDocomoCloudClickListener;
import mydocomo.lib.app.core.activity.AppendTrafficClickListener;
import internal.app.shared.core.activity.CloseClickListener;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.view.SubLinearLayoutCompat;

/**
 * dCloud/dトレジャーボックスエラー画面を表示する。
 */
public class DocomoCloudErrorActivity extends BaseMainActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Stays null when the screen file fails to load or its JSON is empty, so every section below
     * checks it for null and hides its view rather than failing.
     */
    public ScDaccountLogin scDaccountLogin = null;

    public TextView descriptionText;

    public Button goToDocomoCloudButton;

    public Button appendTrafficButton;

    public Button closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_docomo_cloud_error);

        ScreenJsonLoader lD = new ScreenJsonLoader();
        // Parsing runs only when loadScreenFile returns true and the loaded json is non-empty.
        if(lD.loadScreenFile(this, "sc_daccount_login") && !TextUtils.isEmpty(lD.json)) {
            scDaccountLogin = (ScDaccountLogin) ScreenJsonLoader.parseJson(ScDaccountLogin.class, lD.json);
        }
        ((Toolbar) findViewById(R.id.navigation_bar)).setBackgroundColor(getColor(R.color.common_transParent));

        // Widths are capped only in the tablet layout. The null checks let a layout without these
        // cards skip the cap.
        if (AppUtils.isTabletLayout(this)) {
            final SubLinearLayoutCompat docomoCloudErrorCard = findViewById(R.id.docomo_cloud_error_card);

            // エラーカードの最大幅を設定
            if (docomoCloudErrorCard != null) {
                docomoCloudErrorCard.setMaxWidth(getResources().getDimension(R.dimen.include_docomo_cloud_error_layout_width_max));
            }

            final SubLinearLayoutCompat docomoCloudErrorInfoCard = findViewById(R.id.docomo_cloud_error_info_card);

            // 詳細カードの最大幅を設定
            if (docomoCloudErrorInfoCard != null) {
                docomoCloudErrorInfoCard.setMaxWidth(getResources().getDimension(R.dimen.d_account_auth_error_card_contents_max_width));
            }
        }

        // dCloud/dトレジャー容量設定のエラーを取得（エラーメッセージ）
        descriptionText = findViewById(R.id.docomo_cloud_error_description);
        // Any null link in the chain, including a null text, hides the description instead of
        // showing an empty line. Its GONE state is checked later to fix the margins.
        if (scDaccountLogin != null && scDaccountLogin.getDaccountLogin() != null
                && scDaccountLogin.getDaccountLogin().getDocomoCloudError() != null
                && scDaccountLogin.getDaccountLogin().getDocomoCloudError().getText() != null) {
            String text = scDaccountLogin.getDaccountLogin().getDocomoCloudError().getText();
            descriptionText.setText(text);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // dCloud/dトレジャーボックスへ
        goToDocomoCloudButton = findViewById(R.id.docomo_cloud_error_go_to_docomo_cloud_button);
        // The button is shown only when isValidControlPattern accepts the cloud link. Its label is
        // that link's title, and the listener receives this activity.
        if (scDaccountLogin != null && scDaccountLogin.getDaccountLogin() != null
                && scDaccountLogin.getDaccountLogin().getDocomoCloudError() != null
                && AppUtils.isValidControlPattern(scDaccountLogin.getDaccountLogin().getDocomoCloudError().getDocomoCloudLink())) {
            final String title = scDaccountLogin.getDaccountLogin().getDocomoCloudError().getDocomoCloudLink().getTitle();
            goToDocomoCloudButton.setText(title);
            goToDocomoCloudButton.setOnClickListener(new GoToDocomoCloudClickListener(this));
        } else {
            goToDocomoCloudButton.setVisibility(View.GONE);
        }

        // dCloud/dトレジャーボックス容量を追加
        appendTrafficButton = findViewById(R.id.docomo_cloud_error_append_traffic_button);
        // Uses the same rule as the cloud button, but checks the increase-capacity link and
        // attaches the append-traffic listener.
        if (scDaccountLogin != null && scDaccountLogin.getDaccountLogin() != null
                && scDaccountLogin.getDaccountLogin().getDocomoCloudError() != null
                && AppUtils.isValidControlPattern(scDaccountLogin.getDaccountLogin().getDocomoCloudError().getIncreaseCapacityLink())) {
            final String title = scDaccountLogin.getDaccountLogin().getDocomoCloudError().getIncreaseCapacityLink().getTitle();
            appendTrafficButton.setText(title);
            appendTrafficButton.setOnClickListener(new AppendTrafficClickListener(this));
        } else {
            appendTrafficButton.setVisibility(View.GONE);
        }

        // 閉じる
        closeButton = findViewById(R.id.docomo_cloud_error_close_button);
        // The close button is never hidden in this method. Its visibility test in the condition
        // below is therefore always true, and the margin fixes run whenever at least one of the
        // other three views is GONE.
        closeButton.setOnClickListener(new CloseClickListener(this));

        //エラーメッセージ=表示,dCloud/dトレジャーボックスへ=表示,容量を追加する=表示の場合はレイアウト修正しない
        if(!(descriptionText.getVisibility() == View.VISIBLE
                && goToDocomoCloudButton.getVisibility() == View.VISIBLE
                && appendTrafficButton.getVisibility() == View.VISIBLE
                && closeButton.getVisibility() == View.VISIBLE)) {
            // With no description, the button container gets a 24dp top margin in its place. For
            // example, if the description is GONE and both buttons are visible, only this step
            // runs and the inner block is skipped.
            if(descriptionText.getVisibility() == View.GONE) {
                View buttonsLayout = findViewById(R.id.docomo_cloud_error_buttons_container);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)buttonsLayout.getLayoutParams();
                marginLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_vertical_24dp);
                buttonsLayout.setLayoutParams(marginLayoutParams);
            }
            //dCloud/dトレジャーボックスへ＆容量を追加するを非表示の時、閉じるのマージンを削除
            //dCloud/dトレジャーボックスへ＆容量を追加するを表示の時、閉じるのマージンを削除しない
            if(!(goToDocomoCloudButton.getVisibility() == View.VISIBLE
                    && appendTrafficButton.getVisibility() == View.VISIBLE)) {
                // Only two cases change anything. If only the cloud button is visible, its bottom
                // margin drops to 0. If both buttons are GONE, the close button's top margin drops
                // to 0. When the cloud button is GONE and the capacity button is visible, no
                // margin changes.
                ViewGroup.MarginLayoutParams marginLayoutParams = null;
                if(goToDocomoCloudButton.getVisibility() == View.VISIBLE
                        && appendTrafficButton.getVisibility() == View.GONE) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams)goToDocomoCloudButton.getLayoutParams();
                    marginLayoutParams.bottomMargin = 0;
                    goToDocomoCloudButton.setLayoutParams(marginLayoutParams);
                } else if(goToDocomoCloudButton.getVisibility() == View.GONE
                        && appendTrafficButton.getVisibility() == View.GONE) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams)closeButton.getLayoutParams();
                    marginLayoutParams.topMargin = 0;

                    closeButton.setLayoutParams(marginLayoutParams);
                }
            }
        }
    }

    /**
     * Every call to finish sets the shared settings status to 1 before the activity closes,
     * whichever button or path triggered it.
     */
    @Override
    public void finish() {
        ((MyDocomoApplication) getApplication()).getSettings().status = 1;
        super.finish();

    }

    /**
     * Only the superclass state is saved. scDaccountLogin and the view setup are rebuilt by
     * onCreate when the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

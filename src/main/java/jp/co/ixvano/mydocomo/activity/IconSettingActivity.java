/*
 * Shows the icon settings top screen for the account picked by the "accountIndex" extra, with its
 * icon, display name, account id and formatted phone number. The preset-icon item and the photo
 * item each check offline state and then open another screen with the same index. The delete item
 * opens a confirmation dialog, and its answer comes back through onOptionSelected under the tag
 * "delete_icon_confirm". refreshIcon sets the shared icon and contain fields. onCreate and
 * onResume read contain to decide whether the delete row and its divider are shown, and
 * onOptionSelected clears the stored icon data and hides them again.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import app.ui.BaseMainActivity;
import internal.app.shared.core.activity.CloseClickListener;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.util2.AppUtils;
import internal.app.shared.core.util.AccountIconLoader;
import network.NetworkUtils;

import java.util.ArrayList;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * アイコン設定画面(Top) のアクティビティです。
 * <pre>
 * アイコン変更を行いう画面の制御を行う
 *
 * </pre>
 */
public class IconSettingActivity extends BaseMainActivity
implements OptionSelectedListener {

    /** アカウント順リストのインデックス */
    public int accountIndex = 0;
    /** アカウント情報 */
    public AccountStorage account;
    /** アイコンImageView */
    public ImageView icon;
    /** アイコンが設定されているか */
    public boolean contain = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_icon_setting_change);
        final Toolbar cToolbar = this.findViewById(R.id.cToolbar);

        final View vgTitle = cToolbar.findViewById(R.id.cToolbar_ViewGroup);
        vgTitle.setVisibility(View.VISIBLE);
        final ImageView previous = findViewById(R.id.cToolbar_Prev);
        previous.setVisibility(View.VISIBLE);
        previous.setOnClickListener(new CloseClickListener(this));

        final TextView title = cToolbar.findViewById(R.id.cToolbar_CenterTitle);
        title.setText(R.string.icon_setting_top_title);
        title.setVisibility(View.VISIBLE);

        final ArrayList<AccountStorage> accounts
                = ((MyDocomoApplication)this.getApplication()).getRepository().getAccounts();
        // A missing extra falls back to index 0, the first account in the repository list.
        if (this.getIntent() != null) {
            this.accountIndex = this.getIntent().getIntExtra("accountIndex", 0);
        } else {
            this.accountIndex = 0;
        }
        // ArrayList.get throws IndexOutOfBoundsException when the index is outside the list, so
        // the screen that starts this one must pass an index that exists.
        this.account = accounts.get(accountIndex);

        // アカウントアイコン
        this.refreshIcon();

        // ニックネーム
        final AppCompatTextView nickName = this.findViewById(R.id.icon_setting_nickname);
        final String nick = AppUtils.getDisplayName(this, this.account);
        // The display name is placed into a format string resource rather than shown raw.
        nickName.setText(this.getString(R.string.account_setting_nick_name_format, nick));

        // dアカウント
        final AppCompatTextView accountTextView
                = this.findViewById(R.id.icon_setting_dAccount_accountTextView);
        accountTextView.setText(this.account.getDAccountId());

        // 電話番号
        final AppCompatTextView phoneNumber
                = this.findViewById(R.id.icon_setting_dAccount_numberTextView);
        // TextUtils.isEmpty is true for both null and "", so in either case the phone number view
        // keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(this.account.phoneNumber)) {
            phoneNumber.setText(AppUtils.formatPhoneNumber(null, this.account.phoneNumber));
        }

        //「アイコン事前設定」イベント
        final View icon_preinstall = this.findViewById(R.id.icon_preinstall);
        icon_preinstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check reports offline, the click stops here and no screen is started.
                if (NetworkUtils.isOffline(getApplicationContext(), true)) {
                    return;
                }

                final Intent intent = new Intent(
                        getApplicationContext(),
                        IconSettingPreinstallActivity.class);
                // The same index is passed on so that the next screen loads the same account from
                // the list.
                intent.putExtra("accountIndex", accountIndex);
                startActivity(intent);
            }
        });

        // アイコン写真選択画面
        this.findViewById(R.id.icon_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isOffline(getApplicationContext(), true)) {
                    return;
                }

                final Intent intent = new Intent(IconSettingActivity.this,
                        IconSelectPhotoAcitivity.class);
                intent.putExtra("accountIndex", accountIndex);
                startActivity(intent);
            }
        });

        ((LinearLayout) this.findViewById(R.id.icon_setting_delete_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog takes its texts and button colours from the arguments Bundle; the
                // result arrives in onOptionSelected because this activity implements
                // OptionSelectedListener.
                MessageDialogFragment deleteDialog = new MessageDialogFragment();
                Bundle args = new Bundle();
                args.putString("title",
                        getResources().getString(R.string.icon_delete_dialog_title));
                args.putString("message",
                        getResources().getString(R.string.icon_delete_dialog_message));
                args.putString("label_positive",
                        getResources().getString(R.string.icon_delete_dialog_button_ok));
                args.putString("label_negative",
                        getResources().getString(R.string.icon_delete_dialog_button_canclel));
                args.putInt("color_positive",
                        R.color.common_blue);
                args.putInt("color_negative",
                        R.color.common_blue);
                deleteDialog.setArguments(args);
                // This tag is the string that onOptionSelected compares against, so the two must
                // stay identical.
                deleteDialog.show(getSupportFragmentManager(),
                        "delete_icon_confirm");
            }
        });
        // アイコン設定済みの場合は削除ボタンを表示
        if (contain) {
            // contain was set by the refreshIcon call above. The rows are only ever made visible
            // here, so when no icon loaded they keep the visibility the layout gives them.
            this.findViewById(R.id.icon_setting_delete_icon).setVisibility(View.VISIBLE);
            this.findViewById(R.id.icon_setting_delete_icon_divider).setVisibility(View.VISIBLE);
        }

        // GoogleAnalyticsに画面表示の通知をする。
        final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        if (tracker.firebaseAnalytics != null) {
            tracker.logEvent("Application", "DrawerScreen", "icon_setting");
            final FirebaseAnalytics firebaseAnalytics = tracker.firebaseAnalytics;
            // The field is copied into a local and checked again before setCurrentScreen is
            // called.
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setCurrentScreen(this, "DrawerScreen/icon_setting", null);
            }
        }
    }

    /**
     * Looks up the icon view, lets AccountIconLoader draw the account's icon into it and stores
     * the returned flag in contain; callers decide what to do with the delete row.
     */
    public final void refreshIcon() {
        icon = this.findViewById(R.id.icon_setting_icon);
        contain = AccountIconLoader.loadIcon(this, account, icon);

        // アイコンを読み込めなかった場合も表示する
        if (!contain) {
            // The view is made visible even when nothing was loaded, so the icon area stays on
            // screen.
            icon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 再表示時に呼び出されます。
     * <pre>
     * アイコンを読み込み直し、設定済みなら削除ボタンを表示する。
     * </pre>
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshIcon();
        // onResume also runs right after onCreate, and again on return from the preset or photo
        // screen, so an icon set there makes the delete row appear; this path only shows the rows
        // and never hides them.
        if (contain) {
            this.findViewById(R.id.icon_setting_delete_icon).setVisibility(View.VISIBLE);
            this.findViewById(R.id.icon_setting_delete_icon_divider).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOptionSelected(int which, String tag) {
        // Acts only for the dialog tagged in the delete click handler and only when which is 0;
        // any other tag or choice is ignored.
        if (tag.equals("delete_icon_confirm") && which == 0) {

            final MyDocomoApplication myDcApp = (MyDocomoApplication)getApplicationContext();
            // ファイル削除
            String filePrefix = account.getKey();
            // The file name is the account key plus ".iconinformation", e.g. key "abc" gives
            // "abc.iconinformation" in the app's private files; deleteFile just returns false when
            // the file does not exist.
            StringBuffer sb = new StringBuffer(filePrefix);
            sb.append(".iconinformation");
            String iconInformationFileName = sb.toString();
            myDcApp.deleteFile(iconInformationFileName);
            AccountIconLoader.removeIconInfo(myDcApp, account);
            // The in-memory account fields are reset too, so code that reads this object no longer
            // sees a type, colour, file or URL.
            account.iconType = "0";
            account.iconColor = null;
            account.iconFile = null;
            account.iconUrl = null;
            icon.setImageResource(R.drawable.noimage);
            // With contain false and the rows hidden, a later onResume shows them again only if
            // refreshIcon finds an icon.
            contain = false;
            findViewById(R.id.icon_setting_delete_icon).setVisibility(View.GONE);
            findViewById(R.id.icon_setting_delete_icon_divider).setVisibility(View.GONE);
        }
    }
}

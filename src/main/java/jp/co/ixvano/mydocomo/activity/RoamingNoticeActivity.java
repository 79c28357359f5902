/*
 * Asks the user to accept a notice dialog. On acceptance it records the roaming display flag and
 * the current mobile country code, then moves on to the calling screen or MainActivity. Refusal
 * closes the screen without saving anything, and tags other than auto_update_attention go to
 * ApiRequest.
 */
package jp.co.ixvano.mydocomo.activity;

import app.prefs.AppPreferences;

import app.ui.BaseAuthActivity;
import app.ui.FragmentCallback;

import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;

import app.widget.ApiRequest;

import app.util2.AppUtils;

import app.common.PreferenceUtils;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;

public class RoamingNoticeActivity extends BaseAuthActivity implements OptionSelectedListener {

    /** 呼出し元 */
    public String callingClassName = "";

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceUtils.shouldRedirect(this)) {
            return;
        }


        // getCallingActivity is non-null only when this screen was started for a result; otherwise
        // the name stays empty and acceptance leads to MainActivity.
        if (getCallingActivity() != null) {
            callingClassName = getCallingActivity().getClassName();
        }

        if (!AppUtils.isNullOrEmpty("auto_update_attention")) {
            Bundle argument = new Bundle();
            argument.putString("title", getResources().getString(R.string.mydocomo));
            argument.putString("message", getResources().getString(R.string.message_auto_update_attention));
            argument.putString("label_positive", getResources().getString(R.string.dialog_message_i_agree));
            argument.putString("label_negative", getResources().getString(R.string.dialog_message_i_disagree));
            argument.putInt("color_negative", R.color.dialog_on_black);
            // The dialog reports choices back through onOptionSelected, and the tag given to
            // showOrQueue is the one onOptionSelected matches.
            messageDialog = MessageDialogFragment.newInstance(new FragmentCallback(5, this));
            messageDialog.setArguments(argument);
            messageDialog.showOrQueue(getSupportFragmentManager(), "auto_update_attention", this);
        }
    }

    @Override
    public final void onOptionSelected(final int which, final String tag) {
        if ("auto_update_attention".equals(tag)) {
            switch (which) {
                case 0:
                    // 承諾
                    MyDocomoApplication app = (MyDocomoApplication) getApplication();
                    AppPreferences pref = app.getSettings();
                    // Saved before the country code and before the next screen starts, so the flag
                    // is set even if that lookup falls back.
                    pref.setDispChangeRoaming(true);
                    int position = 0;
                    TelephonyManager telephonyManager = (TelephonyManager) this.getApplicationContext().getSystemService(TELEPHONY_SERVICE);
                    int simStatus = telephonyManager.getSimState();
                    String mcc = "";
                    // The MCC is the first three digits of the network operator code, so "12345"
                    // gives "123". With the SIM absent or an empty operator string, an empty MCC
                    // is stored.
                    if (simStatus != TelephonyManager.SIM_STATE_ABSENT) {
                        String networkOperator = telephonyManager.getNetworkOperator();
                        if (networkOperator != null && !networkOperator.equals("")) {
                            mcc =  networkOperator.substring(position, 3);
                        }
                    }
                    pref.setMcc(mcc);
                    try {
                        Class<?> nextClass = MainActivity.class;
                        // Class.forName resolves the recorded caller by name; if the class cannot
                        // be found, the catch opens MainActivity instead.
                        if (!TextUtils.isEmpty(callingClassName)) {
                            nextClass = Class.forName(callingClassName);
                        }
                        startActivity(new Intent(this.getApplicationContext(), nextClass));
                    } catch (ClassNotFoundException e) {
                        startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
                    }
                    // The screen finishes after starting the next one, so it does not remain
                    // beneath it.
                    finish();
                    break;
                case 1:
                // Choices 1 and 3 both close the screen without touching the preferences; any
                // other value is ignored.
                case 3:
                    //反対
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            ApiRequest.handleDialogAction(this, tag, which);
        }
    }
}

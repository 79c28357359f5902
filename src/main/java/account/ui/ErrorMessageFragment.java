/*
 * Builds the error area of the usage-fee screen from an error code passed in the arguments.
 * onCreate reads the code and loads the screen JSON model for its usage-fee section. onCreateView
 * then inflates one of three error layouts into the message container and records the kind it
 * showed in errorType, or hides the container when no message applies.
 */
package account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import app.util2.AccessBusyViews;
import app.util2.AppUtils;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.ScUsageFee;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

/**
 * 利用料金画面：エラー表示
 */
public class ErrorMessageFragment extends Fragment {
    /**
     * Stays 0 when there are no arguments or no "errorCode" key, and 0 takes the default branch,
     * which hides the container.
     */
    public int errorCode;
    /**
     * Stays null when the screen JSON cannot be loaded, which rules out the access-busy message.
     */
    public ScUsageFee.UsageFee usageFee = null;
    /**
     * Left null when no message is shown.
     */
    public String errorType = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            errorCode = getArguments().getInt("errorCode", 0);
        }

        // スクリーンJSONの読み込み
        ScUsageFee model = (ScUsageFee) ScreenJsonLoader.loadScreen(getContext(), ScUsageFee.class);

        if (model != null) {
            usageFee = model.getUsageFee();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_error_message, container, false);
        LinearLayoutCompat errorContainer = (LinearLayoutCompat) view.findViewById(R.id.error_message_container);

        // Null when the fragment has no activity, which makes code 2 hide the container.
        AccountStorage currentAccount = getActivity() != null ? AccountManager.getInstance(getActivity()).getCurrentAccount()
                : null;
        // Example: code 2 with a current account shows the no-data message, while code 2 without
        // one, or code 3 without a valid access-busy pattern, hides the container.
        switch (errorCode) {
            case 2:
                // データ未取得のメッセージを表示する（アカウントがある場合のみ）
                if (currentAccount != null) {
                    getLayoutInflater();
                    // attachToRoot is true, so the layout is added into errorContainer and the
                    // button is looked up inside that container.
                    AppCompatButton button = (AppCompatButton) LayoutInflater.from(getContext()).inflate(2131558596, errorContainer, true).findViewById(2131362828);
                    button.setOnClickListener(new ParentDialogClickListener(this, 1));
                    errorType = "error_type_no_data_acquired";
                    break;
                }
                // The parent ViewGroup is hidden; the inflated view is still returned.
                container.setVisibility(View.GONE);
                break;

            case 1:
                // ネットワークエラーのメッセージを表示する
                getLayoutInflater();
                // attachToRoot is true here as well, so textButtonView is errorContainer.
                View textButtonView = LayoutInflater.from(getContext()).inflate(R.layout.page_error_message_text_button, errorContainer, true);
                ((AppCompatTextView) textButtonView.findViewById(R.id.text_error_message)).setText(R.string.error_message_network_error01);
                AppCompatTextView okButton = (AppCompatTextView) textButtonView.findViewById(R.id.btnOK);
                okButton.setVisibility(View.VISIBLE);
                okButton.setText(R.string.text_ok);
                View contractButton = textButtonView.findViewById(R.id.btn_goto_contract);
                contractButton.setVisibility(View.VISIBLE);
                // Only the contract button gets a click handler here, with index 0; the OK button
                // is only made visible and given its text.
                contractButton.setOnClickListener(new ParentDialogClickListener(this, 0));
                errorType = "error_net_work_error";
                break;

            case 3:
            case 6:
            case 14:
            case 15:
            case 7:
            case 8:
            case 12:
            case 11:
                // All eight codes show the access-busy view only when the model has a graph area
                // whose access-busy data passes isValidControlPattern; otherwise they fall through
                // and hide the container.
                if (usageFee != null && usageFee.getGraphArea() != null && usageFee.getGraphArea().getAccessBusy() != null &&
                        AppUtils.isValidControlPattern(usageFee.getGraphArea().getAccessBusy())) {
                    AccessBusyViews.bindBusyView(getContext(), errorContainer, usageFee.getGraphArea().getAccessBusy());
                    errorType = "error_type_access_busy";
                    break;
                }
                //fall through
            default:
                container.setVisibility(View.GONE);
                break;
        }
        return view;
    }


}

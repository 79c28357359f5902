/*
 * Lists license entries built from two parallel resource arrays, pairing each name with the text
 * at the same index, and shows them through LicenseListAdapter in a ListView. The back key opens
 * AboutApplicationActivity and then finishes.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.ActionClickListener2;
import app.ui.BaseMainActivity;
import app.ui.LicenseItem;
import app.ui.LicenseListAdapter;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import jp.co.ixvano.mydocomo.R;

public class LicenseInformationActivity extends BaseMainActivity {

    public static final int DEFAULT_RESULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyEdgeToEdge(findViewById(R.id.license_information_activity), getWindow());
        }

        // タイトルバー設定
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getColor(R.color.colorSubWhite));


        TextView titleTextView = (TextView) toolbar.findViewById(R.id.title_text_view);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(R.string.license_list_activity_title);

        // 戻る
        View backButton = toolbar.findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ActionClickListener2(4, this));

        // リストの作成
        TypedArray resName = getResources().obtainTypedArray(R.array.license_name);
        TypedArray resText = getResources().obtainTypedArray(R.array.license_text);

        ArrayList<LicenseItem> contentLicense = new ArrayList<>();
        // The name array sets the count, so extra entries in the text array are ignored; an index
        // that holds no resource id falls back to the matching "none" string.
        for (int index = 0; index < resName.length(); index++) {
            contentLicense.add(
                    new LicenseItem(
                            resName.getResourceId(index, R.string.license_name_none),
                            resText.getResourceId(index, R.string.license_text_none)
                    )
            );
        }
        // Both arrays are recycled only after the loop, because their values cannot be read once
        // they are recycled.
        resName.recycle();
        resText.recycle();

        LicenseListAdapter adapter = new LicenseListAdapter(this, getApplicationContext(), contentLicense);

        ListView listView = (ListView) findViewById(R.id.list_view_license);
        listView.setAdapter(adapter);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returns true so the superclass never sees the back key, after starting
            // AboutApplicationActivity and finishing this screen.
            startActivity(new Intent(this, AboutApplicationActivity.class));
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}

/*
 * Lets the user pick an image for an account icon and passes it on to IconSettingPhotoActivity. On
 * the first onResume it opens the system document picker. On API 23 to 28 without storage
 * permission, it first requests the permission and opens the picker from the permission callback.
 * resumeCount is saved across recreation, so the picker is launched only once. A picked image is
 * passed on with accountIndex. Cancelling, denying permission, or having no picker app (which
 * shows an error dialog) ends the screen.
 */
package jp.co.ixvano.mydocomo.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.ixvano.android.mydocomo.R;

import app.ui.BaseMainActivity;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;

/**
 * 画像選択アクティビティ
 *
 */
public class IconSelectPhotoAcitivity extends BaseMainActivity implements OptionSelectedListener {

    public MessageDialogFragment errorDialog = null;
    /**
     * Comes from the "accountIndex" extra, or 0 when missing, and is passed on unchanged.
     */
    public int accountIndex;
    /**
     * Becomes 1 after the first resume and is saved in the instance state. Later resumes, such as
     * returning from the picker, don't launch it again.
     */
    public int resumeCount = 0;

    public IconSelectPhotoAcitivity() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Incremented before launching, so a resume during the permission request won't launch
        // twice.
        if (this.resumeCount == 0) {
            ++this.resumeCount;
            boolean shouldStartImagePicker = true;

            // The runtime check applies only on API 23 through 28. Request code 5001 is matched in
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    && (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                // The answer arrives in onRequestPermissionsResult with code 5001. The picker
                // waits for it.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5001);
                shouldStartImagePicker = false;
            }

            if (shouldStartImagePicker) {
                launchImagePicker();
            }
        }
    }

    public final void launchImagePicker() {
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE asks for one openable image of any image
        // type.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            // Request code 10001 is matched in onActivityResult.
            startActivityForResult(intent, 10001);
        } catch (ActivityNotFoundException e) {
            // With no app to handle the intent, an error dialog is queued under the
            // "network_error" tag. Its OK button closes the screen.
            final Bundle args = new Bundle();
            args.putString("title", getResources().getString(R.string.dialog_account_setting_error_title));
            args.putString("message", getResources().getString(R.string.icon_setting_start_app_error));
            args.putString("label_positive", getResources().getString(R.string.dialog_setting_ok));

            final ResultCallback dismissListener = new ResultCallback() {
                @Override
                public void onResult(final BaseDialogFragment dialog) {
                    // Clear cached object of dialog fragment.
                    if (IconSelectPhotoAcitivity.this.errorDialog == dialog) {
                        IconSelectPhotoAcitivity.this.errorDialog = null;
                    }
                }
            };
            // The listener drops errorDialog once it is dismissed.
            errorDialog = MessageDialogFragment.newInstance(dismissListener);
            errorDialog.setArguments(args);
            errorDialog.showOrQueue(getSupportFragmentManager(), "network_error", this);
        } catch (Exception e) {
        }

    }

    @Override
    public void onOptionSelected(int which, String tag) {
        // Only button 0 of the error dialog finishes. Other choices leave the screen open.
        if (tag.equals("network_error")) {
            if (which == 0) {
                this.finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Result codes other than OK and CANCELED leave the screen open.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                // The picked image's Uri goes into the extras under "icon_select_photo", next to
                // accountIndex.
                Uri uri = resultData.getData();
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, IconSettingPhotoActivity.class);
                intent.putExtra("accountIndex", this.accountIndex);
                bundle.putParcelable("icon_select_photo", uri);
                intent.putExtras(bundle);

                // The screen finishes before the next one starts, so it is removed from the back
                // stack.
                finish();
                startActivity(intent);
            } else if (resultCode == RESULT_CANCELED) {
                this.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restoring the count keeps a recreated screen from reopening the picker.
            resumeCount = savedInstanceState.getInt("resumeCount", 0);
        }

        if (getIntent() != null) {
            // Read once in onCreate.
            accountIndex = getIntent().getIntExtra("accountIndex", 0);
        } else {
            accountIndex = 0;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the once-only launch survives recreation.
        outState.putInt("resumeCount", resumeCount);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads the current permission state instead of grantResults. When it is granted the
        // picker opens; otherwise the screen finishes.
        if (requestCode == 5001 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                launchImagePicker();
            } else {
                this.finish();
            }
        }
    }
}

/*
 * Restart-or-cancel dialog for a chip read error. onCreate loads the title, message, buttons,
 * icon, setting link and count from the ChipErrorType named in the arguments. onCreateDialog
 * applies cancelability, the optional negative button and the message formatting. Callbacks report
 * to the ChipRestartHost found in onAttach. The positive button and cancelling both end in
 * onRestartCancelled, and only the negative button asks for a restart.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidNegativeButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChipRestartDialogFragment extends BaseConfirmDialog {
  public ChipRestartHost host;
  public int attemptCount;
  public ChipErrorType type;
  public NfcSettingAction message;

  @Override // BaseConfirmDialog
  public final void onCancelled() {
    this.host.onRestartCancelled();
  }

  @Override // BaseConfirmDialog
  public final void onNegativeClicked() {
    this.host.onRestartRequested(this.type);
  }

  @Override // BaseConfirmDialog
  public final void onPositiveClicked() {
    this.host.onRestartCancelled();
  }

  @Override // BaseConfirmDialog
  public final String getDialogTag() {
    return "document.chip.common.ui.ChipRestartDialogFragment";
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    // The host is looked up by interface type; attaching without such a host throws
    // IllegalArgumentException.
    Fragment target = FragmentFinder.findFragment(this, ChipRestartHost.class);
    if (target instanceof ChipRestartHost) {
      this.host = (ChipRestartHost) target;
      return;
    }
    throw new IllegalArgumentException("not implementation: " + getDialogTag());
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Bundle arguments = getArguments();
    // Without arguments, type stays null, and onCreateDialog dereferences it.
    if (arguments == null) {
      return;
    }
    // The arguments must carry an error type name under "name"; valueOf throws for an unknown
    // name.
    this.type = ChipErrorType.valueOf(arguments.getString("name"));
    this.titleResId = this.type.titleResId;
    this.messageResId = this.type.messageResId;
    this.positiveResId = this.type.buttonResId;
    this.negativeResId = this.type.secondaryResId;
    this.iconResId = this.type.iconResId;
    this.message = this.type.settingAction;
    // The type's error code is the count embedded in the message, and a negative code skips that
    // formatting.
    this.attemptCount = this.type.errorCode;
  }

  @Override // BaseConfirmDialog
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);

    // Only error types at ordinals 1 and 10 can be cancelled, and this is set on both the fragment
    // and the dialog.
    setCancelable(type.ordinal() == 1 || type.ordinal() == 10);
    dialog.setCancelable(type.ordinal() == 1 || type.ordinal() == 10);

    // ネガティブボタンはリソースが指定されている場合のみ表示します。
    final LiquidNegativeButton negativeButton = dialog.findViewById(2131363356);
    negativeButton.setVisibility(negativeResId != 0 ? View.VISIBLE : View.GONE);
    // メッセージ内でパターンに一致した部分のみをリンク化します。
    if (message != null) {
      final TextView messageView = dialog.findViewById(2131363358);
      final String replacedMessage = messageView.getText().toString();
      final String url = getString(message.resId);
      final NfcSettingsSpan newSpan = new NfcSettingsSpan(this);
      final SpannableString spannable = new SpannableString(replacedMessage);
      // The setting string is compiled as a regex over the message text, and the first match
      // becomes a clickable NfcSettingsSpan. With no match, start and end stay 0.
      final Matcher matcher = Pattern.compile(url).matcher(replacedMessage);
      int start = 0;
      int end = 0;
      if (matcher.find()) {
        start = matcher.start();
        end = matcher.end();
      }
      spannable.setSpan(newSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      messageView.setText(spannable);
      messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    // 回数をメッセージに埋め込みます。
    if (attemptCount >= 0) {
      ((TextView) dialog.findViewById(2131363358)).setText(this.getString(messageResId, attemptCount));
    }
    return dialog;
  }
}

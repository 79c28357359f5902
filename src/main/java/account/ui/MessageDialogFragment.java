/*
 * Builds a configurable message dialog entirely from its arguments Bundle. The Bundle can supply a
 * title and a plain or styled message, optionally an annotation, a URL block, a link block or a
 * checkbox, and up to three buttons with their own colors. onCreateDialog picks one of four
 * layouts from the keys present and fills the builder's params. Button presses go to
 * ChoiceClickListener with codes 0, 1 and 2. A cancel reports code 3 and the dialog tag to the
 * host, and only when the host activity implements OptionSelectedListener. The arguments must be
 * set before the dialog is created.
 */
package account.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.appcompat.app.AlertDialog;
import alert.DialogParams;
import app.nav.DialogBuilder;
import app.ui.ActionClickListener;
import app.ui.CheckChangeListener;
import app.ui.MultiActionClickListener;
import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.R;

public class MessageDialogFragment extends BaseDialogFragment {
    /** While true, the screen shows no other message dialog over this one. */
    public boolean locked;

    /** Told when the dialog shows (screens that wait for it set one). */
    public interface ShowListener {
    }

    public ShowListener showListener;


    /**
     * onAttach sets this only when the host activity implements the interface; otherwise it stays
     * null and cancels are not reported.
     */
    public OptionSelectedListener listener;

    /**
     * Holds the dialog that onCreateDialog built; null until then.
     */
    public AlertDialog dialog;

    /**
     * ダイアログを生成します。
     *
     * @param host ダイアログの結果を受け取るリスナ
     * @return フラグメント
     */
    public static MessageDialogFragment newInstance(final ResultCallback host) {
        final MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.host = host;
        return fragment;
    }

    /**
     * Shows the checkbox with the text and checked state of the CheckboxOption stored under the
     * checkbox key, and hides it when that key is absent or null. Toggles go to a type 1
     * CheckChangeListener that holds the same option.
     */
    public static void bindCheckbox(@NonNull final View view, @NonNull final Bundle args) {
        // チェックボックス
        final AppCompatCheckBox checkbox = view.findViewById(R.id.dialog_checkbox);
        if (args.containsKey("checkbox") && args.getParcelable("checkbox") != null) {
            final CheckboxOption option = args.getParcelable("checkbox");
            // チェックボックスの設定
            checkbox.setText(option.text);
            checkbox.setChecked(option.checked);
            checkbox.setOnCheckedChangeListener(new CheckChangeListener(1, option));
        } else {
            checkbox.setVisibility(View.GONE);
        }
    }

    /**
     * The plain message key wins over message_span. If neither key is present, the text view keeps
     * the text from its layout.
     */
    public static void bindMessage(@NonNull final View view, @NonNull final Bundle args) {
        final AppCompatTextView msgView = view.findViewById(R.id.dialog_message);
        if (args.containsKey("message")) {
            msgView.setText(args.getString("message"));
        } else if (args.containsKey("message_span")) {
            msgView.setText(args.getCharSequence("message_span"));
        }
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);

        // Any other context leaves listener as it was.
        if (context instanceof OptionSelectedListener) {
            this.listener = (OptionSelectedListener) context;
        }
    }

    @Override
    public final void onCancel(@NonNull final DialogInterface dialog) {
        if (listener != null) {
            // 3 is the code for a cancel; ChoiceClickListener uses 0, 1 and 2 for the positive,
            // negative and neutral buttons.
            listener.onOptionSelected(3, getDialogTag());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {

        final Bundle args = getArguments();
        // Every part of the dialog is read from the arguments, so without them nothing can be
        // built.
        if (args == null) {
            throw new IllegalArgumentException("You must set args.");
        }

        final DialogBuilder builder = new DialogBuilder(getActivity(), 2131886095);
        final DialogParams params = builder.params;

        // タイトルの設定
        if (args.containsKey("title")) {
            params.title = args.getString("title");
        }

        // Layouts are tried in order and the first match wins. First comes the layout needing all
        // four of message, annotation, checkbox and url, then message with link, then a message of
        // either kind with checkbox, and otherwise the builder's own message. For example, message
        // plus link plus checkbox takes the link layout, which shows no checkbox.
        if (args.containsKey("message")
                && args.containsKey("annotation")
                && args.containsKey("checkbox")
                && args.containsKey("url")) {
            // 本文と注釈あり
            // チェックボックスあり
            // URLリンクあり
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_with_annotation_check_url, null);
            params.view = view;

            // 本文
            bindMessage(view, args);

            // 注釈の設定
            final AppCompatTextView annotation = view.findViewById(R.id.dialog_annotation);
            // The annotation key is known to exist in this branch, so only a null or empty
            // annotation hides the view; the text is set either way.
            if (!args.containsKey("annotation")
                    || AppUtils.isNullOrEmpty(args.getString("annotation"))) {
                annotation.setVisibility(View.GONE);
            }

            annotation.setText(args.getString("annotation"));

            // URLリンク
            final TextView title = view.findViewById(R.id.dialog_url);
            final LinearLayout urlBlock = view.findViewById(R.id.dialog_url_block);
            if (args.containsKey("url")
                    && args.getParcelable("url") != null) {
                final UrlInfo urlInfo = args.getParcelable("url");
                String label = urlInfo.label;

                // The block is shown when at least one of the three URLs is non-empty. A tap goes
                // to a type 8 ActionClickListener with the whole UrlInfo.
                if (TextUtils.isEmpty(urlInfo.url)
                        && TextUtils.isEmpty(urlInfo.appUrl)
                        && TextUtils.isEmpty(urlInfo.webUrl)) {
                    // どれもないならブロックを非表示にする
                    urlBlock.setVisibility(View.GONE);
                } else {
                    // A null or empty label falls back to a default resource string.
                    if (label == null || "".equals(label)) {
                        label = getString(R.string.dialog_url_label_content);
                    }

                    title.setText(label);
                    urlBlock.setOnClickListener(new ActionClickListener(this, 8, urlInfo));
                }
            } else {
                urlBlock.setVisibility(View.GONE);
            }

            bindCheckbox(view, args);

        } else if (args.containsKey("message")
                && args.containsKey("link")) {
            // 本文あり
            // リンクあり
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_with_link, null);
            params.view = view;

            // 本文
            bindMessage(view, args);

            // リンク
            final TextView title = view.findViewById(R.id.dialog_link_label);
            final LinearLayout linkBlock = view.findViewById(R.id.dialog_link_block);
            if (args.containsKey("link")
                    && args.getParcelable("link") != null) {
                final LinkInfo2 dialogLinkInfo = args.getParcelable("link");
                String label = dialogLinkInfo.label;
                final String link = dialogLinkInfo.link;

                // With no link target the block is hidden even when a label is given. Otherwise a
                // type 3 MultiActionClickListener receives both the link and its info.
                if (link == null || "".equals(link)) {
                    // リンク先のURLがないならブロックを非表示にする
                    linkBlock.setVisibility(View.GONE);
                } else {
                    if (label == null || "".equals(label)) {
                        label = getString(2131821993);
                    }
                    // ラベルテキストを設定
                    title.setText(label);
                    // クリックリスナ設定
                    linkBlock.setOnClickListener(new MultiActionClickListener(this, link, dialogLinkInfo, 3));
                }
            } else {
                linkBlock.setVisibility(View.GONE);
            }
        } else if ((args.containsKey("message") || args.containsKey("message_span"))
                && args.containsKey("checkbox")) {
            // 本文あり
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_with_check_box, null);
            params.view = view;

            // 本文
            bindMessage(view, args);

            bindCheckbox(view, args);
        } else {
            // カスタムビューなし
            if (args.containsKey("message")) {
                // Without a custom view the builder shows the message itself.
                params.message = args.getString("message");
            } else if (args.containsKey("message_span")) {
                params.message = args.getCharSequence("message_span");
            }

            // チェックボックスの設定
            if (args.containsKey("checkbox")) {
                // Without a custom view the checkbox becomes a one-item multi-choice list holding
                // the option text and state. MultiChoiceListener gets the option, and its only row
                // has index 0.
                final CheckboxOption option = args.getParcelable("checkbox");
                if (option != null) {
                    final String[] items = new String[]{option.text};
                    final boolean[] checkedItems = new boolean[]{option.checked};
                    final MultiChoiceListener listener = new MultiChoiceListener(option);
                    params.items = items;
                    params.multiChoiceListener = listener;
                    params.checkedItems = checkedItems;
                    params.multiChoice = true;
                }
            }
        }

        if (args.containsKey("cancelable")) {
            // Without this key the fragment keeps DialogFragment's default, which is cancelable.
            setCancelable(args.getBoolean("cancelable"));
        }

        // ボタンの設定
        if (args.containsKey("label_positive")) {
            // A button appears only when its label key is present. The code passed to
            // ChoiceClickListener tells which button was pressed.
            params.positiveText = args.getString("label_positive");
            params.positiveListener = new ChoiceClickListener(this, 0);
        }

        if (args.containsKey("label_negative")) {
            params.negativeText = args.getString("label_negative");
            params.negativeListener = new ChoiceClickListener(this, 1);
        }

        if (args.containsKey("label_neutral")) {
            params.neutralText = args.getString("label_neutral");
            params.neutralListener = new ChoiceClickListener(this, 2);
        }

        // ダイアログ作成
        dialog = builder.create();

        // Each color starts as the colorPrimary resource id, and a color_positive, color_negative
        // or color_neutral argument replaces it with the stored int.
        int positiveBtnColor = R.color.colorPrimary;
        int negativeBtnColor = R.color.colorPrimary;
        int neutralBtnColor = R.color.colorPrimary;
        if (args.containsKey("color_positive")) {
            positiveBtnColor = args.getInt("color_positive");
        }
        if (args.containsKey("color_negative")) {
            negativeBtnColor = args.getInt("color_negative");
        }
        if (args.containsKey("color_neutral")) {
            neutralBtnColor = args.getInt("color_neutral");
        }
        // Colors are applied from the show listener because an AlertDialog's buttons are set up
        // only when the dialog is shown.
        dialog.setOnShowListener(new DialogButtonColorListener(this, positiveBtnColor, negativeBtnColor, neutralBtnColor));
        return dialog;
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the dialog tag under fragmentTag next to the fragment's own saved state.
        outState.putString("fragmentTag", getDialogTag());
    }

    /** A dialog request the old home keeps while it waits to show it (no part of it reads one yet). */
    public static class Request {
    }
}

/*
 * Preference row whose help button opens a fixed help page through DeepLinkHandler, using the
 * context kept by the constructor. Each bind attaches a new click listener, and unlike the wide
 * variant it logs no analytics event.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.ixvano.android.mydocomo.R;

import app.widget.DeepLinkHandler;
/**
 * プレファレンス画面のヘルプボタン用ヘルプリンク
 */
public class WidgetHelpPreference extends Preference {

    /** コンテキストオブジェクト */
    public Context context;

    /**
     * コンストラクタ
     *
     * @param context コンテキストオブジェクト
     * @param attrs   属性セット
     */
    public WidgetHelpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Kept for the click listener, which calls DeepLinkHandler with it.
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        // The bound layout must contain widget_big_config_help_button, because the result is used
        // without a null check.
        final AppCompatButton button = (AppCompatButton) holder.findViewById(R.id.widget_big_config_help_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://www.carrier-portal.example/app/appli/r/help_widget.html";
                DeepLinkHandler.openUrl(context, url, null);
            }
        });
        // Runs after the listener is attached, leaving the rest of the binding to the base class.
        super.onBindViewHolder(holder);
    }
}

/*
 * Preference row whose help button, found in the bound row view, opens a fixed help page through
 * DeepLinkHandler and records an analytics event. The constructor keeps the context, and each
 * onBindViewHolder call attaches a new click listener that uses it. The event is logged only when
 * AnalyticsTracker.INSTANCE has a non-null firebaseAnalytics.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.ixvano.android.mydocomo.R;

import app.widget.AnalyticsTracker;
import app.widget.DeepLinkHandler;
/**
 * ワイド表示版ヘルプボタン用 {@link Preference}
 */
public class WidgetBigHelpPreference extends Preference {

    /**
     * Stored by the constructor so the click listener can pass it to DeepLinkHandler.openUrl.
     */
    public Context context;

    /**
     * 大きいウィジェットの設定画面からの起動のコンストラクタ
     *
     * @param context アプリケーションコンテキストやテーマ情報を保持しているコンテキストオブジェクト
     * @param attrs   プリファレンスオブジェクトに設定された属性のセット
     */
    public WidgetBigHelpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        // The bound layout must contain widget_big_config_help_button, because the result is used
        // without a null check.
        AppCompatButton button = (AppCompatButton) holder.findViewById(R.id.widget_big_config_help_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://www.carrier-portal.example/app/appli/r/help_widget.html";

                DeepLinkHandler.openUrl(context, url, null);

                AnalyticsTracker instance = AnalyticsTracker.INSTANCE;
                // Skips logging when firebaseAnalytics is null, and the page is still opened.
                if (instance.firebaseAnalytics != null) instance.logEvent("Application", "WidgetLSetMenu", "help");
            }
        });

        // Runs after the listener is set, keeping the base class binding of the row.
        super.onBindViewHolder(holder);
    }
}

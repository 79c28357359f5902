/*
 * Keeps the last summary passed to setSummary and returns it from getSummary, so a styled summary
 * reaches the screen unchanged instead of going through ListPreference's own summary formatting.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * 自動更新間隔の設定項目。サマリーに装飾付きの文字列(SpannableStringBuilder)を設定するため、
 * ListPreferenceの書式付けを通さず、設定されたサマリーをそのまま表示する。
 */
public class SpannableListPreference extends ListPreference {

    private CharSequence spannableSummary;

    public SpannableListPreference(Context context) {
        super(context);
    }

    public SpannableListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSummary(CharSequence summary) {
        spannableSummary = summary;
        super.setSummary(summary);
    }

    @Override
    public CharSequence getSummary() {
        // Until a summary is set, the base class's summary is used.
        return spannableSummary != null ? spannableSummary : super.getSummary();
    }
}

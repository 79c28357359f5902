/*
 * Turns a received string value into an analytics label and logs it together with a WebView view
 * action. The value is unquoted and JSON-unescaped, then split into parts on the >>><>> marker.
 * Each part is stripped of whitespace, width-normalized and masked. The parts are then joined with
 * full-width colons after the normalized prefix and suffix.
 */
package account.ui;

import android.webkit.ValueCallback;

import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.AppUtils;
import app.widget.AnalyticsTracker;

public final class PageLabelCallback implements ValueCallback<String> {
    public String labelPrefix;
    public String labelSuffix;
    /**
     * When true, onReceiveValue does nothing, so neither analytics event is logged.
     */
    public boolean skipLabel;

    @Override
    public final void onReceiveValue(String value) {
        String label = value;

        Matcher matcher;
        if (!skipLabel) {
            // strip the surrounding double quotes
            matcher = Pattern.compile("^[\"](.*?)[\"]$").matcher(value);
            if (matcher.find()) {
                label = matcher.replaceFirst("$1");
            }
            // unescape the JSON string; the label is kept when this fails or yields nothing
            if (label != null) {

                try {
                    StringWriter out = new StringWriter(label.length());
                    AppUtils.unescapeJsonString(out, label);
                    String unescaped = out.toString();
                    if (unescaped != null && !unescaped.isEmpty()) {
                        label = unescaped;
                    }

                } catch (Exception e) {
                }
            }
            // The label begins with normalizeAndJoin(prefix), then a full-width colon, then
            // normalizeAndJoin(suffix). The parts follow, each led by its own colon.
            StringBuilder builder = new StringBuilder().append(AppUtils.normalizeAndJoin(labelPrefix)).append("：")
                    .append(AppUtils.normalizeAndJoin(labelSuffix));
            StringBuffer buffer = new StringBuffer("");
            // This fallback is used when splitting or normalizing throws, so an event is still
            // logged.
            String joined = "：-：-";
            try {
                // Example: the unquoted text A>>><>>B C splits into A and B C. The second part
                // loses its space, giving ：A：BC before width normalization.
                String[] parts = label.split(">>><>>");
                for (int i = 0; i < parts.length; i++) {
                    String part = parts[i];
                    Matcher whitespace = Pattern.compile("\\s").matcher(part);
                    if (whitespace.find()) {
                        part = whitespace.replaceAll("");
                    }
                    String normalized = AppUtils.toHalfWidthPunctuation(AppUtils.toHalfWidthKana(AppUtils.normalizeWidth(3, part)));
                    // mask values that look like phone numbers, mail addresses or honorific names
                    if (Pattern.compile("\\d{7}|@|\u69d8|\\d{2,5}[-(\uff70]\\d{1,4}[-)\uff70]\\d{4}").matcher(normalized)
                            .find()) {
                        // Example: a part such as 090-1234-5678, or any part containing @, is
                        // logged as the word replace instead of its text.
                        normalized = "replace";
                    }
                    buffer.append("：");
                    buffer.append(normalized);
                }
                joined = buffer.toString();
            } catch (Exception e) {
            }
            label = builder.append(joined).toString();
            AnalyticsTracker firebaseEventUtil = AnalyticsTracker.INSTANCE;
            // The label event is sent first, then the application view action event.
            firebaseEventUtil.logEvent("WebView", "fa_label",
                    label);
            firebaseEventUtil.logEvent("application", "fa_action", "view_WebView");
        }
    }
}

package app.notice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;

/**
 * View that displays a notice in the maintenance feed.
 * Shows formatted title with external-link icon and back-arrow, binds on click,
 * and reports GA events.
 */
public final class NoticeView extends LinearLayout {

    public NoticeView(Context context) {
        super(context);
        TextView textView = LayoutInflater.from(context).inflate(R.layout.account_usage, this, true).findViewById(R.id.webview1);
        this.textView = textView;
    }

    /**
     * Binds the notice to the text view, builds the spannable with external-link
     * and back-arrow icons, sets the click listener, and reports GA events.
     * Above API 29 the icons are center-aligned, otherwise baseline-aligned.
     */
    public final void bind(MaintenanceInfo.Notice notice, boolean external) {
        // Report GA impression
        String xmlPath = notice.getGaImpressionLabel();
        // TextUtils.isEmpty also covers null, so a notice without an impression label logs
        // nothing. Otherwise the impression is logged on every bind.
        if (!TextUtils.isEmpty(xmlPath)) {
            AnalyticsTracker.INSTANCE.logXml(xmlPath);
        }

        String title = notice.getTitle();
        String link = notice.getLink();
        String displayText = kotlin.jvm.internal.Intrinsics.stringPlus(title, "あ");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(displayText);
        boolean isTabletLayout = AppUtils.isTabletLayout(getContext());
        // Two dp converted to pixels. Density 3.0 gives 6, so a 57 px line gets 51 px icons.
        int sp2px = Math.round(getResources().getDisplayMetrics().density * 2.0F);
        // External notices always get the link icon. Others get it only when DeepLinkHandler can
        // open the link.
        boolean canOpen = external || DeepLinkHandler.canOpenLink(getContext(), "", link);
        // ALIGN_CENTER is used only from API 30. Earlier versions and tablet layouts use baseline
        // alignment.
        int iconAlignment = (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) ? ImageSpan.ALIGN_CENTER : ImageSpan.ALIGN_BASELINE;

        // Connect external-link icon if navigable
        if (canOpen) {
            displayText = kotlin.jvm.internal.Intrinsics.stringPlus(displayText, "あ");
            spannableString = new SpannableStringBuilder(displayText);
            Drawable icon = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_notice_window_link_24dp);
            int iconSize = this.textView.getLineHeight() - sp2px;
            icon.setBounds(0, 0, iconSize, iconSize);
            ImageSpan imageSpan = new ImageSpan(icon, isTabletLayout ? ImageSpan.ALIGN_BASELINE : iconAlignment);
            // The space appended below falls outside the exclusive spans.
            // The link icon replaces the last character of displayText.
            spannableString.setSpan(imageSpan, displayText.length() - 1, displayText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Connect back arrow icon
        Drawable backIcon = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_notice_window_back_24dp);
        int iconSize = this.textView.getLineHeight() - sp2px;
        backIcon.setBounds(0, 0, iconSize, iconSize);
        ImageSpan imageSpan = new ImageSpan(backIcon, isTabletLayout ? ImageSpan.ALIGN_BASELINE : iconAlignment);
        int icon2Index = canOpen ? 0 : 1;
        // With the link icon, the back arrow takes the second-last character; otherwise it takes
        // the last one. displayText must be long enough for these ranges.
        spannableString.setSpan(imageSpan, displayText.length() - 2 + icon2Index, displayText.length() - 1 + icon2Index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.append(" ");
        this.textView.setText(spannableString);
        // external becomes gaUrl and the link becomes the last argument; together they decide
        // between browser and in-app opening on click.
        this.textView.setOnClickListener(new NoticeClickListener(this, notice, external, link));
    }

    public final TextView textView;
}

package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;
import android.text.style.ClickableSpan;

/**
 * The tappable part of a text (the words naming the terms of use, a link inside the terms): a tap
 * opens the screen the given intent names, or the link's address.
 */
public final class TermsLinkSpan extends ClickableSpan {
    public final Activity activity;
    public final Intent intent;

    public TermsLinkSpan(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /** Stands in for a URLSpan of the text: a tap views its address. */
    public TermsLinkSpan(Activity activity, URLSpan link) {
        this(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(link.getURL())));
    }

    @Override
    public final void onClick(View widget) {
        activity.startActivity(intent);
    }
}

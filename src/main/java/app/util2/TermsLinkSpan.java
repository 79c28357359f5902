package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.text.style.ClickableSpan;

/**
 * The tappable part of a text (the words naming the terms of use): a tap opens the screen the
 * given intent names.
 */
public final class TermsLinkSpan extends ClickableSpan {
    public final Activity activity;
    public final Intent intent;

    public TermsLinkSpan(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(View widget) {
        activity.startActivity(intent);
    }
}

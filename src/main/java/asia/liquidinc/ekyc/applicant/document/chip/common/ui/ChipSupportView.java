/*
 * A chip-reading support panel that inflates its layout into itself and wires two child views. One
 * gets a close handler, the other a handler that receives this view, and a global-layout listener
 * is given both views. browserUrl holds a URL set by the caller; the code shown here only stores
 * it.
 */
package asia.liquidinc.ekyc.applicant.document.chip.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import asia.liquidinc.ekyc.repackage.BrowserLinkClickListener;
import asia.liquidinc.ekyc.repackage.CloseClickListener;
import asia.liquidinc.ekyc.repackage.LayoutReadyListener;

public class ChipSupportView extends LinearLayout {
    public static final int defaultValue = 0;
    public String browserUrl;

    public ChipSupportView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(2131559089, this, true);
        setupListeners();
    }

    /**
     * The lookups are not null-checked, so the inflated layout must contain both ids or
     * construction throws.
     */
    public final void setupListeners() {
        View findViewById = findViewById(2131364243);
        findViewById.setOnClickListener(new CloseClickListener());
        View findViewById2 = findViewById(2131364241);
        findViewById2.setOnClickListener(new BrowserLinkClickListener(this));
        // The listener is added to the view tree on every construction.
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, findViewById, findViewById2));
    }

    public void setBrowserUrl(String browserUrl) {
        this.browserUrl = browserUrl;
    }
}

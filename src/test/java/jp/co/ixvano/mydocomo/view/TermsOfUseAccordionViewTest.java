/*
 * Checks TermsOfUseAccordionView. Its title and body texts come from the accordionTitleText and
 * accordionExpandedText attributes. Each tap on the title area toggles the body between VISIBLE
 * and GONE, and the arrow is checked while the body is open.
 */
package jp.co.ixvano.mydocomo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.ixvano.android.mydocomo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TermsOfUseAccordionViewTest {
    @Test
    public void titleTapOpensAndClosesTheTerms() {
        // No layout is inflated; the attribute set alone carries the two texts into the
        // constructor.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.accordionTitleText, "Terms")
                .addAttribute(R.attr.accordionExpandedText, "Article 1")
                .build();
        TermsOfUseAccordionView view = new TermsOfUseAccordionView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat), attrs);
        assertEquals("Terms", view.titleText.getText().toString());
        assertEquals("Article 1", view.expandedText.getText().toString());
        view.titleArea.performClick();
        assertEquals(View.VISIBLE, view.expandedText.getVisibility());
        assertTrue(view.arrowView.isChecked());
        // A second tap closes the body again, so the title area works as a toggle and not as an
        // open-only button.
        view.titleArea.performClick();
        assertEquals(View.GONE, view.expandedText.getVisibility());
    }
}

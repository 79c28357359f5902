/*
 * Checks how screen-construction JSON maps onto the gson model classes. The help-link list under
 * "app_unavailable_help_list" is accepted as an array or as a single object, and the typed links
 * survive a Parcel round trip. Fee fields bind by their snake_case JSON names, and
 * BooleanTypeAdapter reads booleans, strings and numbers. Empty or truncated JSON yields null
 * rather than an exception. The @Config swaps in the plain Android Application, so these tests run
 * without the app's own application start-up.
 */
package jp.co.ixvano.mydocomo.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Parcel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screen-construction JSON onto the models the screens read (field names, one-or-many lists). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreenJsonMappingTest {

    /**
     * Wraps the given help-list JSON in the daccount_login and unknown_error nesting, so each test
     * writes only the list itself.
     */
    private static ScDaccountLogin.DaccountLogin.UnknownError unknownError(String helpList) {
        ScDaccountLogin login = ScDaccountLogin.fromJson("{\"daccount_login\":{\"unknown_error\":"
                + "{\"app_unavailable_help_list\":" + helpList + "}}}");
        return login.getDaccountLogin().getUnknownError();
    }

    @Test
    public void helpLinksMapFromAnArrayOrASingleObject() {
        // With an array of two objects, the order is kept: index 1 is the second object, "B".
        ArrayList<ScControlLinkPatternD> many = unknownError(
                "[{\"title\":\"A\",\"url\":\"https://a/\"},{\"title\":\"B\",\"url\":\"https://b/\"}]").getLinkList();
        assertEquals(2, many.size());
        assertEquals("B", many.get(1).getTitle());
        assertEquals("https://b/", many.get(1).getUrl());

        // A lone object instead of an array still gives a one-item list, here with title and
        // fa_event read.
        ArrayList<ScControlLinkPatternD> one = unknownError("{\"title\":\"C\",\"fa_event\":\"ev\"}").getLinkList();
        assertEquals(1, one.size());
        assertEquals("C", one.get(0).getTitle());
        assertEquals("ev", one.get(0).getFaEvent());
    }

    @Test
    public void parcelKeepsTheTypedHelpLinks() {
        ScDaccountLogin.DaccountLogin.UnknownError error = unknownError("{\"title\":\"C\",\"url\":\"u\"}");
        Parcel parcel = Parcel.obtain();
        error.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end, so it is rewound to 0 before CREATOR
        // reads it back.
        parcel.setDataPosition(0);
        ScDaccountLogin.DaccountLogin.UnknownError back = ScDaccountLogin.DaccountLogin.UnknownError.CREATOR.createFromParcel(parcel);
        assertEquals("u", back.getLinkList().get(0).getUrl());
    }

    @Test
    public void feeScreenFieldsMapByTheirJsonNames() {
        ScreenConstructionFee fee = ScreenConstructionFee.fromJson("{\"fee\":{\"image_cid\":\"cid1\","
                + "\"text_recommend_content_id\":\"rc\",\"text_recommend_target_id\":\"rt\"}}");
        assertEquals("cid1", fee.mFee.mImageCid);
        assertEquals("rc", fee.mFee.mTextRecommendContentId);
        assertEquals("rt", fee.mFee.mTextRecommendTargetId);
        // graph_color is absent from the JSON, so its field stays null.
        assertNull(fee.mFee.mGraphColor);
    }

    @Test
    public void flagsReadFromBooleansTextsAndNumbers() throws Exception {
        BooleanTypeAdapter adapter = new BooleanTypeAdapter();
        assertEquals(Boolean.TRUE, adapter.fromJson("\"TRUE\""));
        // The string "1" reads as false while the number 2 reads as true, so strings and numbers
        // follow different rules; only these cases are pinned.
        assertEquals(Boolean.FALSE, adapter.fromJson("\"1\""));
        assertEquals(Boolean.TRUE, adapter.fromJson("2"));
        assertEquals(Boolean.FALSE, adapter.fromJson("0"));
        assertEquals(Boolean.TRUE, adapter.fromJson("true"));
        assertNull(adapter.fromJson("null"));
        try {
            // A JSON object is no flag at all and must throw IllegalStateException; reaching
            // fail() means it was accepted.
            adapter.fromJson("{}");
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void emptyOrBrokenJsonGivesNoModel() {
        assertNull(ScDaccountLogin.fromJson(""));
        // A document cut off after its first key gives null instead of throwing.
        assertNull(ScDaccountLogin.fromJson("{\"daccount_login\":"));
        assertNull(ScreenConstructionFee.fromJson(null));
    }
}

package jp.co.ixvano.mydocomo.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.prefs.AppPreferences;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The discount point the fee breakdown (job 11) shows for a new-plan line, from the mapping table's bands. */
@RunWith(RobolectricTestRunner.class)
public class BasicDataRulesTest {
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.firebase(app);
        AppPreferences.instance = null;
    }

    @After
    public void tearDown() {
        // The mapping table set here stays on the shared settings otherwise.
        AppPreferences.instance = null;
    }

    private String presentationPoint(String packetPackGb) {
        BasicData data = BasicData.fromJson("{\"discount_point\":\"0000000001\",\"foma_traffic_packet_pack_gb\":\""
                + packetPackGb + "\"}");
        data.setNewPlan(true);
        return data.getPresentationPoint(app);
    }

    /** A usage shown as the placeholder "-" gives no point, as a band-less usage does, instead of throwing. */
    @Test
    public void placeholderUsageGivesNoPoint() {
        app.getSettings().mappingJsonFrc = "{\"mapping_discount_guidance_point\":[{\"discount_point\":\"0000000001\","
                + "\"list\":[{\"data_lower_limit\":\"0\",\"data_lower_upper\":\"1\",\"presentation_point\":\"100\"}]}]}";
        assertEquals("100", presentationPoint("0.5"));
        assertNull(presentationPoint("-"));
    }
}

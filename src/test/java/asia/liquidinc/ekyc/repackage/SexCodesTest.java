/*
 * Checks that parsed chip sex codes turn into Sex values, with an unknown code giving null.
 */
package asia.liquidinc.ekyc.repackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import asia.liquidinc.ekyc.applicant.external.result.chip.Sex;

import org.junit.Test;

/** The chip's sex codes as they reach the chip results. */
public class SexCodesTest {

    @Test
    public void chipCodesMapToSex() {
        // "1", "2" and "9" map to MALE, FEMALE and OTHERS.
        assertEquals(Sex.MALE, SexCodes.toSex(SexCodes.parseSexCode("1")));
        assertEquals(Sex.FEMALE, SexCodes.toSex(SexCodes.parseSexCode("2")));
        assertEquals(Sex.OTHERS, SexCodes.toSex(SexCodes.parseSexCode("9")));
    }

    @Test
    public void unknownCodeGivesNoSex() {
        // "0" has no Sex value, so toSex returns null.
        assertNull(SexCodes.toSex(SexCodes.parseSexCode("0")));
    }
}

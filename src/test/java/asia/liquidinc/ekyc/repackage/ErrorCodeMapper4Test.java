package asia.liquidinc.ekyc.repackage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The chip read's error codes as they go out with the error report. */
public class ErrorCodeMapper4Test {

    @Test
    public void the13x00SeriesHasFiveDigitCodes() {
        assertEquals("IT13200", ErrorCodeMapper4.getErrorCode(18));
        assertEquals("IT13300", ErrorCodeMapper4.getErrorCode(19));
        assertEquals("IT13400", ErrorCodeMapper4.getErrorCode(20));
    }
}

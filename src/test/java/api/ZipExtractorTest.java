/*
 * Checks that ZipExtractor's parseResponse returns an ApiResult with status 3, which this test
 * takes as a failed download, when the zip body stops halfway, with files extracted into a
 * temporary folder.
 */
package api;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screen images' zip answer, as ScreenXmlUpdater downloads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZipExtractorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anAnswerCutShortIsAFailedDownload() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("image/a.png"));
            // The entry's data makes up nearly all of the archive, so cutting it in half ends
            // inside the compressed data and loses the central directory at the end.
            for (int i = 0; i < 4000; i++) zip.write(String.valueOf(i).getBytes());
        }
        byte[] cut = Arrays.copyOf(bytes.toByteArray(), bytes.size() / 2);
        ZipExtractor extractor = new ZipExtractor(RuntimeEnvironment.getApplication(), null, null, null, "GET",
                20000, 20000, true, new HashMap<>());
        // Anything extracted lands in the rule's folder, which is deleted after the test.
        extractor.downloadDir = folder.getRoot();
        // The stream is given directly, so no request is made; code 200 shows a cut body fails
        // even on a successful HTTP status.
        assertEquals(3, ((ApiResult) extractor.parseResponse(new ByteArrayInputStream(cut), 200, null, 0)).status);
    }
}

package asia.liquidinc.ekyc.repackage;

import java.util.Map;

/**
 * The terms the server offers: the terms page URL and the preface text per language, and the
 * versions of the terms of service and the privacy policy they stand for.
 */
public final class TermsContent {
    public final Map<Language, String> urls;
    public final Map<Language, String> prefaces;
    public final int termsVersion;
    public final int privacyVersion;

    public TermsContent(Map<Language, String> urls, Map<Language, String> prefaces, int termsVersion, int privacyVersion) {
        this.urls = urls;
        this.prefaces = prefaces;
        this.termsVersion = termsVersion;
        this.privacyVersion = privacyVersion;
    }
}

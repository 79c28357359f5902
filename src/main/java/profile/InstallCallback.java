package profile;

import java.io.Serializable;

/**
 * Told the result code of a profile install (with the exception for codes 6 to 8) and that the
 * profile found was compressed.
 */
public interface InstallCallback {
    void logResult(int code, Serializable data);

    void onDiagnosticCompressed();
}

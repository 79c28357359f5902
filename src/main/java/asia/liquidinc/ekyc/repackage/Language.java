/*
 * Supported languages, each with its two-letter locale code.
 */
package asia.liquidinc.ekyc.repackage;

public enum Language {
  Japanese("ja"),
  English("en"),
  Vietnamese("vi"),
  Indonesian("id");
  public final String localeCode;

  Language(String localeCode) {
    this.localeCode = localeCode;
  }
}

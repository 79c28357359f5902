/*
 * A version number checked against a fixed language version, 1.8.0, and the version after it.
 * isCompatibleWith decides whether this version is accepted given the argument version.
 */
package version;

import libinternal.kotlinreflect.BaseVersion;

import java.util.Arrays;

public final class MetadataVersion extends BaseVersion
{
  public static final MetadataVersion LANGUAGE_VERSION = new MetadataVersion(1, 8, 0) ;
  /**
   * Minor 9 rolls over to 2.0.0; otherwise the minor is bumped, so 1.8.0 gives 1.9.0.
   */
  public static final MetadataVersion NEXT_VERSION
    = LANGUAGE_VERSION.major == 1 && LANGUAGE_VERSION.minor == 9 ? new MetadataVersion(2, 0, 0) : new MetadataVersion(LANGUAGE_VERSION.major, LANGUAGE_VERSION.minor + 1, 0);
  public final boolean strict ;

  static
  {
    new MetadataVersion();
  }

  public MetadataVersion(int[] versionArray, boolean strict)
  {
    // The array is copied, so later changes to the caller's array do not alter this version.
    super(Arrays.copyOf(versionArray, versionArray.length));
    this.strict = strict;
  }

  public MetadataVersion(int... numbers )
  {
    this(numbers, false);
  }

  public boolean isCompatibleWith(MetadataVersion metadataVersionFromLanguageVersion)
  {
    BaseVersion lvno;

    // Version 2.0 is accepted outright while the language version is 1.8.
    if (major == 2 && minor == 0 && (lvno = LANGUAGE_VERSION).major == 1 && lvno.minor == 8) return true;

    // Strict versions start from a bound of 1.8.0 and others from 1.9.0; the argument can then
    // raise that bound.
    MetadataVersion nvno = strict ? LANGUAGE_VERSION : NEXT_VERSION;

    // compare against the newer of the two versions
    if (nvno.major > metadataVersionFromLanguageVersion.major || (nvno.major >= metadataVersionFromLanguageVersion.major && nvno.minor > metadataVersionFromLanguageVersion.minor)) metadataVersionFromLanguageVersion = nvno;

    // Versions 1.0 and any 0.x are rejected. Others pass when they are not above the bound: for
    // example, 1.9 checked against 1.7 passes when non-strict (bound 1.9) but fails when strict
    // (bound 1.8).
    if ((major != 1 || minor != 0) && major != 0) return !(major > metadataVersionFromLanguageVersion.major || (major >= metadataVersionFromLanguageVersion.major && minor > metadataVersionFromLanguageVersion.minor));
    return false;
  }
}

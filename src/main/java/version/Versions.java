/*
 * Holds one shared Version, created by VersionProvider when this class initializes.
 */
package version;

import metadata.Version;
import metadata.VersionProvider;

public abstract class Versions
{
  public static final Version current = VersionProvider.create() ;
}

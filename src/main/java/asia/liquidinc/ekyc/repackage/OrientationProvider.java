package asia.liquidinc.ekyc.repackage;

/**
 * The device orientation the manual capture's photo is taken and processed at
 * (OrientationProviders).
 */
public final class OrientationProvider {
}

package asia.liquidinc.ekyc.repackage;

/**
 * A residence card IC answer; its body is not read.
 */
public final class ResidenceCardInfo {
}

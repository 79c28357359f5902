package asia.liquidinc.ekyc.repackage;

/**
 * Where an API error's texts are read from.
 */
public interface ErrorInfo {
}

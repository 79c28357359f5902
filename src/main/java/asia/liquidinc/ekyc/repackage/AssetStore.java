package asia.liquidinc.ekyc.repackage;

/**
 * The automatic document capture's assets (the detection model), one per context
 * (AnalyzerFactory); the capture start loads them.
 */
public final class AssetStore {
}

package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Builds the card position analyzer of a capture screen: the card model detector, the quality
 * classifier, the detector settings and the bitmap helper, all on the given context.
 */
public abstract class CardPositionAnalyzerFactory {
    public static CardPositionAnalyzer create(Context context) {
        return new CardPositionAnalyzer(new CardDetector(context), new ImageClassifier(), new DetectorConfig(),
                new BitmapConverter(context), ScopeFactory.create());
    }
}

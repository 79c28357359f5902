/*
 * Grades camera frames of a card and checks where the card lies. evaluateImage crops the capture
 * region and reduces its central part to grayscale statistics. It turns these into three levels
 * from 1 to 3 and returns 1, or the code of the first level that fails isAcceptable. checkPosition
 * and checkPositionLoose run the detector on the secondary bitmap and keep the best matching
 * detection. They return 1, 2 for no detection, 3 when the detection does not cover a central
 * guide box, or 4 when it leaves the expected region. The candidates list and the three RectF
 * fields are reused and overwritten on every call.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class CardPositionAnalyzer {
    /**
     * Level 3 always passes and level 1 never does; level 2 passes only when strict is false.
     */
    public static boolean isAcceptable(int level, boolean strict) {
        if (strict) {
            return level == 3;
        }
        return level == 3 || level == 2;
    }

    public final ImageDetector detector;
    public final DetectorConfig config;
    public final ImageClassifier classifier;
    public final BitmapCropper bitmapCropper;
    public final EmptyGuard reporter;
    /**
     * Scratch list, cleared at the start of each pickBestCandidate call.
     */
    public final ArrayList<DetectionResult> candidates = new ArrayList<>();
    public final DetectionResultComparator comparator = new DetectionResultComparator();

    /**
     * Scratch rectangles: cardRect is the whole secondary bitmap, expectedRect the widened capture
     * region, and guideRect the central box a detection must cover.
     */
    public final RectF cardRect = new RectF();
    public final RectF expectedRect = new RectF();
    public final RectF guideRect = new RectF();

    /**
     * These four fields keep the figures of the last evaluateImage call. luminance holds the
     * variance, skewLevel the mean-brightness level, blurLevel the dark-ratio and overexposure
     * level, and brightnessLevel the variance level.
     */
    public double luminance;
    public int skewLevel;
    public int blurLevel;
    public int brightnessLevel;

    // Returns 5, 6 or 7 for the first level that is not acceptable, 1 when all are.
    public final int evaluateImage(CaptureContext captureContext, boolean strict) {
        int blurLevel;
        int brightnessLevel;

        // Maps the region into primary bitmap pixels. The scale is bitmap width over origin width,
        // for example 1920 / 960 = 2, and scaleRect measures the region from the origin's corner.
        float mainScale = (float) captureContext.primary.bitmap.getWidth() / ((float) captureContext.origin.width * ((float) 1));
        IntRect mainCropRegion = scaleRect(mainScale, captureContext.origin, captureContext.region);
        float secondaryScale = ((float) captureContext.secondary.bitmap.getWidth() / ((float) captureContext.origin.width * ((float) 1)));
        IntRect secondaryCropRegion = scaleRect(secondaryScale, captureContext.origin, captureContext.region);

        // The crop of the primary image is not used further
        ((BitmapConverter) this.bitmapCropper).getClass();
        Bitmap.createBitmap(captureContext.primary.bitmap, mainCropRegion.left, mainCropRegion.top, mainCropRegion.width, mainCropRegion.height, null, false);

        ((BitmapConverter) this.bitmapCropper).getClass();
        // Only this secondary crop is analysed; Bitmap.createBitmap throws if the scaled rectangle
        // reaches outside the bitmap.
        Bitmap croppedSecondaryImage = Bitmap.createBitmap(captureContext.secondary.bitmap, secondaryCropRegion.left, secondaryCropRegion.top, secondaryCropRegion.width, secondaryCropRegion.height, null, false);

        this.classifier.getClass();
        // Keep the central 80% of the crop
        Bitmap centerImage = Bitmap.createBitmap(croppedSecondaryImage, (int) (croppedSecondaryImage.getWidth() * 0.1),
                (int) (croppedSecondaryImage.getHeight() * 0.1), (int) (croppedSecondaryImage.getWidth() * 0.8), (int) (croppedSecondaryImage.getHeight() * 0.8));
        int width = centerImage.getWidth();
        int height = centerImage.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        centerImage.getPixels(pixels, 0, width, 0, 0, width, height);
        // IntegerArrayItem takes boxed values, so each pixel is copied into an Integer array; the
        // cost grows with the pixel count.
        Integer[] boxedPixels = new Integer[pixelCount];
        for (int index = 0; index < pixelCount; index++) {
            boxedPixels[index] = pixels[index];
        }

        UnsignedByteArray unsignedByteArray = GrayscaleConverter.convert(new IntegerArrayItem(width, height, boxedPixels));
        double meanBrightness = ImageStats.computeMeanBrightness(unsignedByteArray);
        double darkRatio = ImageStats.computeDarkRatio(unsignedByteArray);
        double variance = ImageStats.computeVariance(unsignedByteArray);
        ValuePair overexposureResult = ImageStats.computeOverexposure(unsignedByteArray);

        // A mean brightness below 0.43 gives level 1, below 0.53 level 2, otherwise 3. For
        // example, 0.5 gives 2, which passes only in non-strict mode.
        int skewQuality;
        if (meanBrightness < 0.43d) {
            skewQuality = 1;
        } else {
            skewQuality = meanBrightness < 0.53d ? 2 : 3;
        }
        // A variance below 1500 gives 1, below 5000 gives 2, otherwise 3; for example, 3200 gives
        // 2.
        if (variance < 1500.0d) {
            brightnessLevel = 1;
        } else {
            brightnessLevel = variance < 5000.0d ? 2 : 3;
        }
        double overexposureFirst;
        double overexposureSecond;
        // The non-short-circuit & and | evaluate every operand. Level 1 needs a dark ratio above
        // 0.01 together with both overexposure figures above their limits. Level 2 needs either
        // those two overexposure figures or a dark ratio above 0.005. For example, a dark ratio of
        // 0.007 with a first overexposure figure of 0.001 gives 2.
        if ((darkRatio > 0.01d) & (((Double) overexposureResult.first).doubleValue() > 0.003d) & (((Double) overexposureResult.second).doubleValue() > 1.0d)) {
            blurLevel = 1;
        } else {
            boolean darkRatioHigh = darkRatio > 0.005d;
            if (((((Double) overexposureResult.first).doubleValue() > 0.003d) & (((Double) overexposureResult.second).doubleValue() > 1.0d)) | darkRatioHigh) {
                blurLevel = 2;
            } else {
                blurLevel = 3;
            }
        }

        // The fields are written before the checks, so they hold the figures even when a check
        // fails.
        this.luminance = variance;
        this.skewLevel = skewQuality;
        this.blurLevel = blurLevel;
        this.brightnessLevel = brightnessLevel;

        // Checks run in a fixed order: mean brightness, then the overexposure level, then
        // variance. When several levels fail, only the first code is returned.
        if (!isAcceptable(skewQuality, strict)) {
            this.reporter.getClass();
            return 5;
        }

        if (!isAcceptable(blurLevel, strict)) {
            this.reporter.getClass();
            return 6;
        }

        if (!isAcceptable(brightnessLevel, strict)) {
            this.reporter.getClass();
            return 7;
        }

        this.reporter.getClass();
        return 1;
    }

    /**
     * Returns null for null or empty input, or when nothing survives filtering. A result is kept
     * only if its faceCount equals expectedFaces and its confidence is above 0.5, so exactly 0.5
     * is dropped. A single survivor is returned unsorted; several are sorted by the comparator and
     * the first is returned.
     */
    public final DetectionResult pickBestCandidate(List<DetectionResult> detectionResults, int expectedFaces) {
        if (detectionResults == null || detectionResults.size() == 0) {
            return null;
        } else {
            this.candidates.clear();
            for (DetectionResult result : detectionResults) {
                if (result.faceCount != expectedFaces) {
                    this.reporter.getClass();
                    continue;
                }
                float confidence = result.confidence;
                this.config.getClass();
                if (confidence <= 0.5f) {
                    EmptyGuard reporter = this.reporter;
                    this.config.getClass();
                    reporter.getClass();
                    continue;
                }
                this.candidates.add(result);
            }
            if (this.candidates.size() == 0) {
                return null;
            }
            if (this.candidates.size() == 1) {
                return this.candidates.get(0);
            }
            Collections.sort(this.candidates, this.comparator);
            return this.candidates.get(0);
        }
    }

    public final int checkPosition(int expectedFaces, CaptureContext captureContext) {
        // The detector runs on the secondary bitmap, so all rectangles below are in its pixel
        // space.
        DetectionResult primaryResult = pickBestCandidate(((CardDetector) this.detector).detect(captureContext.secondary.bitmap), expectedFaces);
        if (primaryResult == null) {
            return 2;
        }
        this.cardRect.setEmpty();
        this.expectedRect.setEmpty();
        this.guideRect.setEmpty();
        int screenWidth = captureContext.secondary.bitmap.getWidth();
        int screenHeight = captureContext.secondary.bitmap.getHeight();
        this.cardRect.set(0.0f, 0.0f, (float) screenWidth, (float) screenHeight);

        int rectWidth = captureContext.secondary.bitmap.getWidth();
        int rectHeight = captureContext.secondary.bitmap.getHeight();
        // The capture region is mapped with scale times ratio; its top is taken relative to
        // origin.top and its left as it stands.
        float fitScale = captureContext.scale * captureContext.ratio;
        IntRect origin = captureContext.origin;
        IntRect scaledRect = captureContext.region;
        float left = ((float) scaledRect.left) * fitScale;
        float top = ((float) (scaledRect.top - origin.top)) * fitScale;
        float right = (((float) scaledRect.width) * fitScale) + left;
        float bottom = (((float) scaledRect.height) * fitScale) + top;

        // Shrink the region vertically to its central 66.7%
        float height = bottom - top;
        // Trims equal amounts from the top and bottom: a height of 300 loses (300 - 200.1) / 2 =
        // 49.95 at each end.
        top += (height - (height * 0.667f)) / 2.0f;
        float bottomRect = bottom - (height - (height * 0.667f)) / 2.0f;

        this.config.getClass();
        // Margins are 5% of the bitmap width on the left and right, and 5% of its height on the
        // top and bottom; a 640 x 480 bitmap adds 32 and 24.
        float vMarginRatio = (float) rectWidth * 0.05f;
        float hMarginRatio = (float) rectHeight * 0.05f;

        if (vMarginRatio != 0.0f) {
            left -= vMarginRatio;
            right += vMarginRatio;
        }
        if (hMarginRatio != 0.0f) {
            top -= hMarginRatio;
            bottomRect += hMarginRatio;
        }

        this.expectedRect.set(left, top, right, bottomRect);

        this.config.getClass();

        // The guide box insets the card by 20% on each side, and vertically also by half the 33.3%
        // band. For 640 x 480 it spans x 128 to 512 and y 175.92 to 304.08.
        float offsetX = this.cardRect.width() * 0.2f;
        float offsetY = this.cardRect.height() * 0.2f;
        float heightDelta = this.cardRect.height() - (this.cardRect.height() * 0.667f);
        RectF rectF = this.guideRect;
        RectF card = this.cardRect;
        rectF.set(card.left + offsetX, (card.top + offsetY) + (heightDelta / 2.0f), card.right - offsetX, (card.bottom - offsetY) - (heightDelta / 2.0f));

        // A detection passes only if it lies within expectedRect and its bounds cover the whole
        // guideRect.
        boolean containsExpectedRect = this.expectedRect.contains(primaryResult.bounds);
        boolean containsGuideRect = primaryResult.bounds.contains(this.guideRect);

        primaryResult.bounds.toString();
        this.reporter.getClass();
        this.expectedRect.toString();
        this.reporter.getClass();
        Objects.toString(this.guideRect);
        this.reporter.getClass();
        this.reporter.getClass();

        // Leaving the expected region (4) is reported before missing the guide box (3).
        return !containsExpectedRect ? 4 : !containsGuideRect ? 3 : 1;
    }

    /**
     * Works like checkPosition, with three differences. It copies the chosen detection's
     * confidence into captureContext, keeps the full region height, and uses a guide box inset 20%
     * on every side.
     */
    public final int checkPositionLoose(int expectedFaces, CaptureContext captureContext) {
        DetectionResult primaryResult = pickBestCandidate(((CardDetector) this.detector).detect(captureContext.secondary.bitmap), expectedFaces);
        if (primaryResult != null) {
            captureContext.confidence = primaryResult.confidence;
        }
        if (primaryResult == null) {
            return 2;
        }
        this.cardRect.setEmpty();
        this.expectedRect.setEmpty();
        this.guideRect.setEmpty();
        int screenWidth = captureContext.secondary.bitmap.getWidth();
        int screenHeight = captureContext.secondary.bitmap.getHeight();
        this.cardRect.set(0.0f, 0.0f, (float) screenWidth, (float) screenHeight);

        int rectWidth = captureContext.secondary.bitmap.getWidth();
        int rectHeight = captureContext.secondary.bitmap.getHeight();

        float fitScale = captureContext.scale * captureContext.ratio;
        IntRect origin = captureContext.origin;
        IntRect scaledRect = captureContext.region;
        float left = ((float) scaledRect.left) * fitScale;
        float top = ((float) (scaledRect.top - origin.top)) * fitScale;
        float right = (((float) scaledRect.width) * fitScale) + left;
        float bottom = (((float) scaledRect.height) * fitScale) + top;

        this.config.getClass();
        float vMarginRatio = ((float) rectWidth) * 0.05f;
        float hMarginRatio = ((float) rectHeight) * 0.05f;
        // The margins are zero only for a zero-width or zero-height bitmap, in which case the
        // matching edges are set to 0.
        if (vMarginRatio != 0.0f) {
            left -= vMarginRatio;
            right += vMarginRatio;
        } else {
            left = 0.0f;
            right = 0.0f;
        }
        if (hMarginRatio != 0.0f) {
            top -= hMarginRatio;
            bottom += hMarginRatio;
        } else {
            top = 0.0f;
            bottom = 0.0f;
        }

        this.expectedRect.set(left, top, right, bottom);

        this.config.getClass();

        float vMarginRatio2 = this.cardRect.width() * 0.2f;
        float hMarginRatio2 = this.cardRect.height() * 0.2f;
        RectF rectF = this.guideRect;
        RectF card = this.cardRect;
        // For a 640 x 480 bitmap the guide box spans 128, 96 to 512, 384.
        rectF.set(card.left + vMarginRatio2, card.top + hMarginRatio2, card.right - vMarginRatio2, card.bottom - hMarginRatio2);

        boolean containsExpectedRect = this.expectedRect.contains(primaryResult.bounds);
        boolean containsGuideRect = primaryResult.bounds.contains(this.guideRect);

        primaryResult.bounds.toString();
        this.reporter.getClass();
        this.expectedRect.toString();
        this.reporter.getClass();
        Objects.toString(this.guideRect);
        this.reporter.getClass();
        this.reporter.getClass();

        return !containsExpectedRect ? 4 : !containsGuideRect ? 3 : 1;
    }

    /**
     * Side ordinals 0 and 2 use the loose check with expectedFaces 6 and 7, and ordinal 1 uses
     * checkPosition with 6. Any other side returns 0, a code neither check produces.
     */
    public final int checkByType(DocumentSide side, CaptureContext captureContext) {
        switch (side.ordinal()) {
            case 0:
                return checkPositionLoose(6, captureContext);
            case 1:
                return checkPosition(6, captureContext);
            case 2:
                return checkPositionLoose(7, captureContext);
            default:
                return 0;
        }
    }

    /**
     * Reverses the first three ordinals: 0 gives 3, 1 gives 2, 2 gives 1, and anything else gives
     * 0.
     */
    public static int mapResult(int result) {
        switch (AuthStateStore.ordinal(result)) {
            case 0:
                return 3;
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Offsets targetRect by referenceRect's corner, then scales; the int casts truncate toward
     * zero. For example, a reference at (100, 50), a target of (150, 80, 200, 100) and a scale of
     * 1.5 give (75, 45, 300, 150).
     */
    public static IntRect scaleRect(float scale, IntRect referenceRect, IntRect targetRect) {
        int left = (int) (((float) (targetRect.left - referenceRect.left)) * scale);
        int top = (int) (((float) (targetRect.top - referenceRect.top)) * scale);
        int width = (int) (((float) targetRect.width) * scale);
        int height = (int) (((float) targetRect.height) * scale);
        return new IntRect(left, top, width, height);
    }

    /**
     * The parameters are typed CardDetector and BitmapConverter. This keeps the casts in
     * checkPosition and evaluateImage valid, although the fields are declared as ImageDetector and
     * BitmapCropper.
     */
    public CardPositionAnalyzer(CardDetector detector, ImageClassifier classifier, DetectorConfig config, BitmapConverter bitmapConverter, EmptyGuard reporter) {
        this.detector = detector;
        this.classifier = classifier;
        this.config = config;
        this.bitmapCropper = bitmapConverter;
        this.reporter = reporter;
    }

    /**
     * The quality of the latest card crop, as evaluateImage gives it (1 acceptable, 5/6/7 the first
     * refused level): the crop is the card region, its thumbnail the preview-size image. 0 while
     * nothing was cropped yet. Only the back face is scored.
     */
    public final int score(CardFace face, CropResult result) {
        if (result.cropped == null || result.thumbnail == null) {
            return 0;
        }
        CaptureContext context = new CaptureContext();
        context.primary = result.cropped;
        context.secondary = result.thumbnail;
        // Origin and region are both the whole cropped image. evaluateImage therefore crops all of
        // the primary image, and the thumbnail at thumbnail width over cropped width, for example
        // 250 / 1000 = 0.25.
        IntRect whole = new IntRect(0, 0, result.cropped.bitmap.getWidth(), result.cropped.bitmap.getHeight());
        context.origin = whole;
        context.region = whole;
        context.scale = result.thumbnailScale;
        // Non-strict, so level 2 figures pass.
        return evaluateImage(context, false);
    }
}

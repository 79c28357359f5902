/*
 * Derives a vertical range from tile and frame measurements and checks that range for zero values.
 * For example, tile_top 1000, tile_height 200, frame_top 100, frame_height 1200 and text_height 50
 * give bottom 850 and center 525. The half range is 650*80/100/2 = 260, so the range is 265 to
 * 785.
 */
package asia.liquidinc.ekyc.repackage;

public final class CropArea {
    public final int tileTop;
    public final int rangeStart;
    public final int rangeEnd;
    public final int frameTop;
    public final int frameHeight;
    public final int borderWidth;

    public CropArea(int tile_top, int tile_height, int frame_top, int frame_height, int border_width, int text_height) {
        this.tileTop = tile_top;
        this.frameTop = frame_top;
        this.frameHeight = frame_height;
        this.borderWidth = border_width;
        int bottom;
        // When tile_top lies beyond frame_height, the frame height bounds the bottom edge instead
        // of the tile top.
        if (tile_top > frame_height) {
            bottom = frame_height - frame_top - text_height;
        } else {
            bottom = tile_top - frame_top - text_height;
        }
        int center = (tile_height + bottom) / 2;
        // half of 80% of the span between tile_height and the bottom edge
        int halfRange = (bottom - tile_height) * 80 / 100 / 2;
        this.rangeStart = center - halfRange;
        this.rangeEnd = center + halfRange;
    }

    public final boolean isInvalid() {
        // Only an exact zero in one of these five fields counts as invalid. Negative values pass,
        // and borderWidth is not checked.
        return this.rangeStart == 0 || this.rangeEnd == 0 || this.tileTop == 0 || this.frameTop == 0 || this.frameHeight == 0;
    }
}

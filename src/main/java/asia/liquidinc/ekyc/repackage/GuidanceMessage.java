package asia.liquidinc.ekyc.repackage;

/**
 * The frame style, texts and icon of one guidance toast; a null text hides its line and icon 0
 * hides the icon. The toast view (LiquidGuidanceToastView) has these five parts: frame type,
 * title, message, icon and subtitle.
 */
public final class GuidanceMessage {
    public final FrameType frameType;
    public final String title;
    public final String text;
    /** The icon's drawable resource (the toast's fourth part, its iconView). */
    public final int note;
    public final String subText;

    public GuidanceMessage(FrameType frameType, String title, String text, int note, String subText) {
        this.frameType = frameType;
        this.title = title;
        this.text = text;
        this.note = note;
        this.subText = subText;
    }
}

package asia.liquidinc.ekyc.repackage;

/**
 * The frame style and texts of one guidance toast; a null text hides its line.
 */
public final class GuidanceMessage {
    public final FrameType frameType;
    public final String title;
    public final String text;
    public final String note;
    public final String subText;

    public GuidanceMessage(FrameType frameType, String title, String text, String note, String subText) {
        this.frameType = frameType;
        this.title = title;
        this.text = text;
        this.note = note;
        this.subText = subText;
    }
}

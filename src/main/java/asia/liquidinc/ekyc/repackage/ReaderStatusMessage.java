package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.R;

/**
 * Reader status messages, each tied to a string resource id held in messageId. There is one
 * constant.
 */
public enum ReaderStatusMessage {
    READER_POSITION_DETECTOR_WORKING(R.string.t_jukki_verification_step_first_reading_desc);

    public final int messageId;

    ReaderStatusMessage(int messageId) {
        this.messageId = messageId;
    }
}

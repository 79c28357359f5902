package asia.liquidinc.ekyc.repackage;

/**
 * The wa reading session's start state (ChipReadingFragment3.onViewCreated initializes it when
 * the screen is created without saved state): the request and the reader start from a fresh read.
 */
public final class ChipSessionStateHolder {
    public final ChipReadingSession session;

    public ChipSessionStateHolder(ChipReadingSession session) {
        this.session = session;
    }

    public final void initialize() {
        session.request.holder.state.reset();
        session.reader.holder.state.reset();
    }
}

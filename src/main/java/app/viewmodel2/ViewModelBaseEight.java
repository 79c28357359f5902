package app.viewmodel2;

import app.metadata.MetadataRepo;
import app.session.CustomTabSession;

public final class ViewModelBaseEight extends CustomTabSession {
    /**
     * Forwards the MetadataRepo to the CustomTabSession constructor and adds no state.
     */
    public ViewModelBaseEight(MetadataRepo metadataRepo) {
        super(metadataRepo);
    }
}

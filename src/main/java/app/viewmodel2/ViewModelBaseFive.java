package app.viewmodel2;

import app.metadata.MetadataRepo;

public final class ViewModelBaseFive extends MetadataRepo {
    /**
     * Forwards the int unchanged to the MetadataRepo constructor and adds no state.
     */
    public ViewModelBaseFive(int i) {
        super(i);
    }
}

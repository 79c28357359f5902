package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Shows the name of the document side being captured in the capture screen's title (posted by
 * CapturePresenter when the side changes).
 */
public final class DocumentSideUpdate implements ContextTask {
    public final DocumentCaptureFragment fragment;
    public final DocumentSide side;

    public DocumentSideUpdate(DocumentCaptureFragment fragment, DocumentSide side) {
        this.fragment = fragment;
        this.side = side;
    }

    @Override
    public final void run(Context context) {
        this.fragment.titleView.setText(context.getString(this.side.resId));
    }
}

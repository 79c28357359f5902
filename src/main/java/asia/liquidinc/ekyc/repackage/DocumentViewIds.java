/*
 * Supplies the layout and view IDs that the review screen base class needs for the document
 * apply-agreement screen. These cover two check boxes, the image, the next button, a holder view,
 * the progress overlay and the close button. The base class reads them; this class holds no state.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.R;

public class DocumentViewIds extends ReviewScreenFragment {
    @Override
    public final int[] getCheckBoxIds() {
        return new int[]{R.id.document_clear_check_box, R.id.document_detail_check_box};
    }

    @Override
    public final int getFollowSizeViewId() {
        return R.id.detail_button_view_holder;
    }

    @Override
    public final int getImageViewId() {
        return R.id.document_image_view;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_document_apply_agreement;
    }

    @Override
    public final int getNextButtonId() {
        return R.id.disabled_positive_button;
    }

    @Override
    public final int getLiquidLayoutId() {
        return R.id.apply_agreement_next;
    }

    @Override
    public final int getProgressOverlayId() {
        return R.id.progress_overlay;
    }

    @Override
    public final int getBackButtonId() {
        return R.id.close_button;
    }
}

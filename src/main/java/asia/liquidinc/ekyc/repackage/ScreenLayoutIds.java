/*
 * Gives ReviewScreenFragment a fixed set of view and layout ids: three check boxes, a follow-size
 * view, an image view, the layout, next and back buttons, a liquid layout view and a progress
 * overlay.
 */
package asia.liquidinc.ekyc.repackage;

public class ScreenLayoutIds extends ReviewScreenFragment {
    @Override
    public final int[] getCheckBoxIds() {
        // A new array is returned on every call, so a caller that changes it does not affect the
        // next call.
        return new int[]{2131362845, 2131362846, 2131362847};
    }

    @Override
    public final int getFollowSizeViewId() {
        return 2131362848;
    }

    @Override
    public final int getImageViewId() {
        return 2131362849;
    }

    @Override
    public final int getLayoutId() {
        return 2131558639;
    }

    @Override
    public final int getNextButtonId() {
        return 2131362850;
    }

    @Override
    public final int getLiquidLayoutId() {
        return 2131362851;
    }

    @Override
    public final int getProgressOverlayId() {
        return 2131362852;
    }

    @Override
    public final int getBackButtonId() {
        return 2131362853;
    }
}

package asia.liquidinc.ekyc.repackage;

/**
 * The images of one document page's capture guide (as PassportPageImageSpec gives them).
 */
public interface PageImageSpec {
    int getGuideRes();

    int getOverlayRes();

    int getFrameRes();

    int getBorderRes();

    int getIconRes();

    int getVisibility();
}

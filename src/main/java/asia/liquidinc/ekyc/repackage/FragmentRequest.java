package asia.liquidinc.ekyc.repackage;

/**
 * The dialog ChipReadingView.showFragmentDialog opens through ActivityFragmentLauncher. No caller
 * names a constant, so none are written here.
 */
public enum FragmentRequest {
}

package asia.liquidinc.ekyc.repackage;

/**
 * The header a chip reading step shows: its title (a string resource). The step enums build it
 * from their title argument; the screens set it on their ChipHeaderView.
 */
public final class ResponseHandler {
    public final int title;

    public ResponseHandler(int title) {
        this.title = title;
    }
}

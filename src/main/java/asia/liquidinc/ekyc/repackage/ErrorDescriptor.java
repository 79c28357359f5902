package asia.liquidinc.ekyc.repackage;

/**
 * An error that brings the title and description to show for it.
 */
public interface ErrorDescriptor {
    String getTitle();

    String getDescription();
}

package asia.liquidinc.ekyc.repackage;

/**
 * Told by VerificationTask when a chip read begins, after the read's state is set up and before
 * its arguments are checked. Implemented by whoever runs the read.
 */
public interface Logger3 {
    void begin();
}

package asia.liquidinc.ekyc.repackage;

/**
 * One endpoint of the verification server: its path, its method code (see HttpRequest), and
 * whether a request body is written (isAvailable) and the answer read (isSkippable).
 */
public interface EndpointSpec {
    String getPath();

    int getStepCode();

    boolean isAvailable();

    boolean isSkippable();
}

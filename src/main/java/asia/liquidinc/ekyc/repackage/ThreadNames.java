package asia.liquidinc.ekyc.repackage;

/**
 * Base names of the worker threads of each processing slot (ProcessingThreads); the slot value is
 * the int value of its kind (1 to 4).
 */
public abstract class ThreadNames {

    public static String nameOf(int slot) {
        switch (slot) {
            case 1:
                return "liquid_document";
            case 2:
                return "liquid_face";
            case 3:
                return "liquid_chip";
            case 4:
                return "liquid_terms";
            default:
                throw new NullPointerException();
        }
    }
}

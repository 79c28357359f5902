package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The images a document capture has taken so far, one list per process (CaptureImageStoreHolder);
 * a fresh capture starts it empty.
 */
public final class CaptureImageStore {
    public List<Object> images = new ArrayList<>();
}

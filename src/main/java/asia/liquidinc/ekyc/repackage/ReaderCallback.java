package asia.liquidinc.ekyc.repackage;

/**
 * The reader reports its start and stop through this callback. Neither method takes arguments or
 * returns a value.
 */
public interface ReaderCallback {

    void onStart();
    void onStop();
}

package asia.liquidinc.ekyc.repackage;

/**
 * Posted on the portal-app screen's scheduler once DelayedUpdateTask has launched the signing
 * client. Open point: what it does with the screen state is not in the tree (its first-commit
 * caller only posts it), so it changes nothing; the answer comes back through ResultHandler2.
 */
public final class ScreenTask implements Runnable {
    public final MynaScreenState state;

    public ScreenTask(MynaScreenState state) {
        this.state = state;
    }

    @Override
    public final void run() {
    }
}

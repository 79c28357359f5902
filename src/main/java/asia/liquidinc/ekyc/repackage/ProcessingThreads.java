/*
 * Keeps one lazily created scheduler per kind (three network, image and chip processing) for each
 * slot index. Indexes go through AuthStateStore.ordinal, and every array is sized by the count
 * from AuthStateStore.values(4). The static methods walk every kind at one index to set or clear
 * an uncaught-exception handler, or to cancel the executors.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ProcessingThreads {
    public static final SchedulerImpl[] networkMainSlots = new SchedulerImpl[AuthStateStore.values(4).length];
    public static final SchedulerImpl[] networkSub1Slots = new SchedulerImpl[AuthStateStore.values(4).length];
    public static final SchedulerImpl[] networkSub2Slots = new SchedulerImpl[AuthStateStore.values(4).length];
    public static final ImageThread[] handlerSlots = new ImageThread[AuthStateStore.values(4).length];
    public static final SchedulerImpl[] imageProcessingSlots = new SchedulerImpl[AuthStateStore.values(4).length];
    public static final SchedulerImpl[] chipProcessingSlots = new SchedulerImpl[AuthStateStore.values(4).length];
    /**
     * Groups every kind so that the index-wide operations below reach each one in a single loop.
     */
    public static final SchedulerImpl[][] allSlots = new SchedulerImpl[][]{
            networkMainSlots, networkSub1Slots, networkSub2Slots,
            handlerSlots, imageProcessingSlots, chipProcessingSlots
    };

    /**
     * Skips empty slots. Each executor is locked while its handler thread's handler is replaced,
     * and onFinish is called first whenever it has no handler thread yet.
     */
    public static void setUncaughtExceptionHandler(int index, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        for (SchedulerImpl[] threads : allSlots) {
            SchedulerImpl scheduler = threads[AuthStateStore.ordinal(index)];
            if (scheduler != null) {
                HandlerThreadExecutor2 executor = (HandlerThreadExecutor2) scheduler;
                synchronized (executor) {
                    if (executor.handlerThread == null) executor.onFinish();
                    executor.logState("setUncaughtExceptionHandler");
                    executor.handlerThread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
                }
            }
        }
    }

    public static void clearUncaughtExceptionHandler(int index) {
        for (SchedulerImpl[] threads : allSlots) {
            SchedulerImpl scheduler = threads[AuthStateStore.ordinal(index)];
            if (scheduler != null) {
                HandlerThreadExecutor2 executor = (HandlerThreadExecutor2) scheduler;
                synchronized (executor) {
                    // Executors without a handler thread are skipped; continue also releases the
                    // lock as it leaves the synchronized block.
                    if (executor.handlerThread == null) continue;
                    executor.logState("clearUncaughtExceptionHandler");
                    executor.handlerThread.setUncaughtExceptionHandler(null);
                }
            }
        }
    }

    /**
     * Cancels every existing executor at the index but leaves it in its slot, so the getters
     * afterwards return the same object, not a new one.
     */
    public static void stopThreads(int index) {
        for (SchedulerImpl[] threads : allSlots) {
            SchedulerImpl scheduler = threads[AuthStateStore.ordinal(index)];
            if (scheduler != null) {
                ((HandlerThreadExecutor2) scheduler).onCancel();
            }
        }
    }


    /**
     * Creates the scheduler on first request and returns the stored one afterwards; its thread
     * name is the index's name plus a suffix for the kind.
     */
    public static SchedulerImpl getNetworkMainThread(int index) {
        SchedulerImpl scheduler = networkMainSlots[AuthStateStore.ordinal(index)];
        if (scheduler == null) {
            scheduler = new HandlerThreadExecutor2(
                    ThreadNames.nameOf(index) + "_network_main");
            networkMainSlots[AuthStateStore.ordinal(index)] = scheduler;
        }
        return scheduler;
    }

    public static SchedulerImpl getNetworkSub1Thread(int index) {
        SchedulerImpl scheduler = networkSub1Slots[AuthStateStore.ordinal(index)];
        if (scheduler == null) {
            scheduler = new HandlerThreadExecutor2(
                    ThreadNames.nameOf(index) + "_network_sub_1");
            networkSub1Slots[AuthStateStore.ordinal(index)] = scheduler;
        }
        return scheduler;
    }

    public static SchedulerImpl getNetworkSub2Thread(int index) {
        SchedulerImpl scheduler = networkSub2Slots[AuthStateStore.ordinal(index)];
        if (scheduler == null) {
            scheduler = new HandlerThreadExecutor2(
                    ThreadNames.nameOf(index) + "_network_sub_2");
            networkSub2Slots[AuthStateStore.ordinal(index)] = scheduler;
        }
        return scheduler;
    }

    public static SchedulerImpl getImageProcessingThread(int index) {
        SchedulerImpl scheduler = imageProcessingSlots[AuthStateStore.ordinal(index)];
        if (scheduler == null) {
            scheduler = new ImageThread(
                    ThreadNames.nameOf(index) + "_image_processing");
            imageProcessingSlots[AuthStateStore.ordinal(index)] = scheduler;
        }
        return scheduler;
    }

    /**
     * Always uses slot 3, so every caller shares one chip-processing scheduler.
     */
    public static SchedulerImpl getChipProcessingThread() {
        SchedulerImpl scheduler = chipProcessingSlots[AuthStateStore.ordinal(3)];
        if (scheduler == null) {
            scheduler = new ImageThread(
                    ThreadNames.nameOf(3) + "_chip_processing");
            chipProcessingSlots[AuthStateStore.ordinal(3)] = scheduler;
        }
        return scheduler;
    }
}

package asia.liquidinc.ekyc.repackage;

/**
 * {@link InternalValue} インスタンスを生成する工場クラスである。
 */
public abstract class CaptureControllerFactory {

    /**
     * {@link InternalValue} インスタンスを生成して返す。
     *
     * <p>{@link ProcessingThreads#handlerSlots} の指定スロットが未生成の場合のみ、
     * {@code _capture} を付けたスレッド名で {@link ImageThread} を生成して登録する。</p>
     *
     * @param listener コールバック受信用
     * @param gate キャプチャ設定
     * @param screen 状態通知先
     * @param slot スロット番号
     * @return 生成された {@link InternalValue}
     */
    public static InternalValue create(ChipListener listener, CaptureConfig gate, StatusCallback screen, int slot) {

        Object lock = InternalValue.lock;

        ImageThread[] handlerSlots = ProcessingThreads.handlerSlots;
        // The thread for a slot is created only when the slot is empty, named after the slot with
        // "_capture" appended. The check and the store happen without locking.
        ImageThread slotThread = handlerSlots[AuthStateStore.ordinal(slot)];
        if (slotThread == null) {
            String suffix = "_capture";
            String threadName = ThreadNames.nameOf(slot).concat(suffix);

            slotThread = new ImageThread(threadName); // スロット未作成ならスレッド新規作成
            handlerSlots[AuthStateStore.ordinal(slot)] = slotThread;
        }

        SchedulerImpl scheduler = ProcessingThreads.getImageProcessingThread(slot);
        // Each controller gets a fresh EmptyGuard. The slot's thread and scheduler are shared.
        EmptyGuard logger = new EmptyGuard();
        return new InternalValue(
                listener,
                gate,
                screen,
                slotThread,
                scheduler,
                logger
        );
    }

}

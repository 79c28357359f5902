package asia.liquidinc.ekyc.repackage;

/**
 * Held by FlowStatusReporter beside its report state: the side the face flow's review shows
 * (CaptureStateProvider reads it; null when none). Nothing sets it yet.
 */
public final class TrackerImpl {
    public CaptureSide side;
}

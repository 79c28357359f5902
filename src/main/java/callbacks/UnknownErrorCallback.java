package callbacks;

import asia.liquidinc.ekyc.repackage.ChipReadController;
import asia.liquidinc.ekyc.repackage.Dispatcher;
import asia.liquidinc.ekyc.repackage.PinTypeSpec;
import asia.liquidinc.ekyc.repackage.Task;

/**
 * A chip read queued on the reader's executor. Kind 3 runs ChipReadController.handleReadResult
 * with the request and the callback it was queued with.
 */
public final class UnknownErrorCallback implements Task {
    public final Object target;
    public final Object request;
    public final Object completion;
    public final int kind;

    public UnknownErrorCallback(Object target, Object request, Object completion, int kind) {
        this.target = target;
        this.request = request;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void execute() {
        switch (kind) {
            case 3:
                ((ChipReadController) target).handleReadResult((PinTypeSpec) request, (Dispatcher) completion);
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}

/*
 * A Task that, when executed, stops the reader held by the owner presenter's controller.
 */
package asia.liquidinc.ekyc.repackage;

public final class StopDelegate implements Task {

    public final CapturePresenter owner;

    public StopDelegate(CapturePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.controller.reader.stop();
    }
}

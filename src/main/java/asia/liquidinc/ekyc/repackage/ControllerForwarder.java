/*
 * A Task that, when executed, triggers the handler reached through the controller's module;
 * controller, module and handler must all be non-null at that time.
 */
package asia.liquidinc.ekyc.repackage;

public final class ControllerForwarder implements Task {


    public final ScreenController controller;

    public ControllerForwarder(ScreenController controller) {
        super();

        this.controller = controller;
    }

    @Override public final void execute() {

        controller.module.handler.trigger();
    }
}

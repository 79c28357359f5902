/*
 * Decides the next step of chip verification. An auto read starts when the request has no error
 * and a credential found in the store; otherwise the input screen opens or, if retry is not
 * allowed, verification quits. After that the screen updates, a ready credential moves
 * verification forward, and the owner renders the request.
 */
package asia.liquidinc.ekyc.repackage;

public final class VerifyChipAction implements Task {

    public final ChipCredentialOwner owner;

    public VerifyChipAction(final ChipCredentialOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        final ChipReadRequest requester = this.owner.controller.state.holder.request;
        ChipCredential credential;
        if (requester.error == null && (credential = requester.getCredential()) != null && requester.credentialStore.find(credential) != null) {
            this.owner.controller.autoReader.start();
        } else {
            if (!requester.allowRetry) {
                // Quitting returns early, so the screen update, proceed and render below are
                // skipped.
                this.owner.navigator.quitVerification();
                return;
            }
            this.owner.inputLauncher.show(requester);
        }
        this.owner.controller.screenUpdater.update();
        if (requester.error == null) {
            // The credential is read again here, after the auto reader or input launcher has been
            // started.
            final ChipCredential current = requester.getCredential();
            if (current != null && current.isReady()) {
                this.owner.navigator.proceed();
            }
        }
        this.owner.render(requester);
    }
}

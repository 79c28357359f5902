/*
 * Task that advances the scan step. It confirms when the current request has no error and a read
 * result exists for its current card. Otherwise it retries, or, when retry is not allowed, shows a
 * quit dialog and stops there. After confirming or retrying it sends the step event, cancels a
 * pending timeout for a timed card, and updates the state with the request.
 */
package asia.liquidinc.ekyc.repackage;

public final class ProceedStep implements Task {
  public final ScreenState owner;

  public ProceedStep(ScreenState state) {
    this.owner = state;
  }

  @Override
  public final void execute() {
    ChipReadRequest request = this.owner.session.currentStep.holder.args;
    ChipCard card;
    if (request.error == null && (card = request.currentCard()) != null && request.readResults.find(card) != null) {
      this.owner.session.confirmEvent.send();
    } else {
      // Retry not allowed: the quit dialog is shown and the step event, timeout removal and update
      // are all skipped.
      if (!request.retryAllowed) {
        ChipScanView scanView = this.owner.view;
        ResultCallback quitResult = ResultCallback.QUIT_VERIFY_CHIP;
        // The view must be a ChipScanFragment, or this cast throws.
        ChipScanFragment fragment = (ChipScanFragment) scanView;
        fragment.getClass();
        FragmentActionRunner.run(fragment, new ScanQuitDialogAction());
        return;
      }
      this.owner.retryHandler.retry(request);
    }

    this.owner.session.stepEvent.send();
    if(request.error == null) {
      ChipCard currentCard = request.currentCard();
      // The timeout is cancelled only for an error-free request whose current card has a timeout.
      if(currentCard != null && currentCard.hasTimeout()) {
        ChipScanFragment fragment = (ChipScanFragment) this.owner.view;
        fragment.handler.removeCallbacks(fragment.timeoutRunnable);
      }
    }

    this.owner.update(request);
  }
}

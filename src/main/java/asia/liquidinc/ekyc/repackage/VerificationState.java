/*
 * Tracks a capture flow: verificationFlow holds a raw state value, which AuthStateStore.ordinal
 * turns into a step. tryAdvanceFlow replaces it with flowController.next only when no uiTask is
 * pending and the current step's condition holds. Steps 2, 6 and 10 wait for front, diagonal and
 * back progress to reach 13. The boolean flags and progress objects are public and set by outside
 * code.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

public final class VerificationState {

  public ChipCardKind flowState;
  public ReadSession session;
  public SequenceTracker progressHolder;
  public FragmentAction uiTask;
  public FlowController flowController;
  /**
   * Starts at raw value 1; isFlowComplete compares this raw value, not its step.
   */
  public int verificationFlow = 1;
  public VerificationMethod verificationMethod;

  public boolean isViewReady = false;
  public boolean cameraReady = false;
  public boolean capturing = false;
  public boolean paused;
  public boolean finished;
  public boolean awaitingPermissionSettings;
  public boolean reviewHandled;
  public boolean multiWindow;

  public final StepProgress frontProgress = new StepProgress();
  public final StepProgress backProgress = new StepProgress();
  public final StepProgress diagonalProgress = new StepProgress();

  public boolean frontCaptured;
  public boolean backCaptured;
  public boolean diagonalCaptured;

  public final EmptyGuard stepLog = ScopeFactory.create();

  public VerificationState() {
    frontCaptured = false;
    backCaptured = false;
  }

  /**
   * For step 2, 6 or 10, sets the front, diagonal or back progress to 1 and then retries the
   * transition; for example, step 6 resets diagonalProgress. Every other step returns unchanged.
   */
  public final void advanceFrontOrBack() {
    int currentStep = AuthStateStore.ordinal(verificationFlow);
    if (currentStep != 2 && currentStep != 6 && currentStep != 10) {
      return;
    }

    int v = AuthStateStore.ordinal(verificationFlow);
    if (v != 2) {
      if (v != 6) {
        if (v == 10) {
          backProgress.value = 1;
        }
      } else {
        diagonalProgress.value = 1;
      }
    } else {
      frontProgress.value = 1;
    }

    tryAdvanceFlow();
  }

  public final void tryAdvanceFlow() {
    // While a UI task is set, no transition happens.
    if (uiTask != null) {
      return;
    }

    int flowStep = AuthStateStore.ordinal(this.verificationFlow);
    switch (flowStep) {
      // Step 0 advances only once both the view and the camera are ready.
      case 0:
        if (isViewReady && cameraReady) {
          break;
        }
        return;
      // These steps advance without any condition.
      case 1:
      case 4:
      case 5:
      case 8:
      case 9:
      case 12:
      case 13:
      case 14:
      case 16:
        break;
      // For example, step 2 with frontProgress.value at 12 returns without changing the flow.
      case 2:
        if (frontProgress.value == 13) {
          break;
        }
        return;
      case 6:
        if (diagonalProgress.value == 13) {
          break;
        }
        return;
      case 10:
        if (backProgress.value == 13) {
          break;
        }
        return;
      // Step 15 advances only while capturing is true.
      case 15:
        if (capturing) {
          break;
        }
        return;
      // Steps 3, 7 and 11, and any value above 16, never advance here.
      default:
        return;
    }

    // flowController must be set; it receives the raw flow value, not the step.
    this.verificationFlow = flowController.next(verificationFlow);
    EmptyGuard guard = this.stepLog;
    guard.getClass();
  }

  public final boolean isFlowComplete() {
    // Compares the raw flow value with 7, not the step from AuthStateStore.ordinal.
    return this.verificationFlow == 7;
  }

  @Override
  public final String toString() {
    // Lists only the flow name, isViewReady and the three progress objects.
    String flowName = FlowNames.describe(this.verificationFlow);
    return "\n verificationFlow: " +
        flowName +
        "\n" +
        " isViewReady: " +
        isViewReady +
        "\n" +
        " frontProgress: " +
        frontProgress +
        "\n" +
        " diagonalProgress: " +
        diagonalProgress +
        "\n" +
        " backProgress: " +
        backProgress;
  }
}

/*
 * Drives the chip-read position screen from the PositionState held by the interactor's session
 * holder. updatePosition moves the phase forward and opens a dialog for the recorded position
 * event. onBackPressed steps the phase back or finishes the activity. Both push phase changes to
 * the fragment through updateRecording and then updateHeader. view and activity are plain fields
 * cast to ChipReadPositionFragment and ChipReadPositionDetectionActivity, so they must hold those
 * types before any method runs.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.support.ChipReadPositionDetectionActivity;
import asia.liquidinc.ekyc.applicant.document.chip.support.ui.ChipHeaderView;

public final class ChipPositionPresenter {
    /**
     * Finishes the activity when a position is recorded or the phase ordinal is 0. With ordinal 1
     * the phase is looked up again; if that again yields 1, phase is set to 1, the screen is
     * refreshed and the activity stays open. Any other ordinal throws IllegalStateException.
     */
    public final void onBackPressed() {
        PositionState state = this.dependencies.interactor.sessionHolder.state;
        if (state.position == null) {
            int phaseIndex = AuthStateStore.ordinal(state.phase);
            if (phaseIndex != 0) {
                int previousPhase = 1;
                if (phaseIndex != 1) {
                    throw new IllegalStateException();
                }
                int currentIndex = AuthStateStore.ordinal(state.phase);
                if (currentIndex != 0) {
                    if (currentIndex != 1) {
                        throw new IllegalStateException();
                    }
                } else {
                    previousPhase = 0;
                }
                if (previousPhase != 0) {
                    state.phase = previousPhase;
                    updateRecording(state);
                    updateHeader(state);
                }
                return;
            }
        }
        ((ChipReadPositionDetectionActivity) this.activity).finish();
    }

    public final void updatePosition() {
        PositionState state = this.dependencies.interactor.sessionHolder.state;
        // Phase ordinal 0 moves to phase 2 and refreshes the screen, ordinal 1 leaves the phase as
        // it is, and any other ordinal throws.
        int phaseIndex = AuthStateStore.ordinal(state.phase);
        int nextPhase;
        if (phaseIndex != 0) {
            if (phaseIndex != 1) {
                throw new IllegalStateException();
            }
            nextPhase = 0;
        } else {
            nextPhase = 2;
        }
        if (nextPhase != 0) {
            state.phase = nextPhase;
            updateRecording(state);
            updateHeader(state);
        }

        PositionInfo positionState = state.position;

        if (positionState != null) {
            PositionDialogType dialogType = null;

            // Event kinds 0 and 1 open the position dialog. Kinds 2 and 3 open the explanation
            // dialog for its first or a later pass. Other kinds and a null kind show nothing.
            PositionEvent kind = positionState.kind;
            if (kind != null) {
                int kindIndex = kind.ordinal();
                switch (kindIndex) {
                    case 0:
                        dialogType = PositionDialogType.POSITION_DETECTED;
                        break;
                    case 1:
                        dialogType = PositionDialogType.POSITION_REMEMBERED;
                        break;
                    default:
                        dialogType = null;
                        break;
                }
            }
            if (dialogType != null) {
                ChipReadPositionFragment fragment = ((ChipReadPositionFragment) this.view);
                FragmentHelper.showDialog(fragment, new DialogLauncher2(dialogType));
            } else {
                ChipExplanationPhase phase1 = null;
                PositionInfo currentPosition = state.position;
                if (currentPosition != null) {
                    PositionEvent nfcKind = currentPosition.kind;
                    if (nfcKind != null) {
                        switch (nfcKind.ordinal()) {
                            case 2:
                                phase1 = ChipExplanationPhase.FIRST;
                                break;
                            case 3:
                                phase1 = ChipExplanationPhase.SECOND_OR_LATER;
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (phase1 != null) {
                    ChipReadPositionFragment fragment = ((ChipReadPositionFragment) this.view);
                    FragmentHelper.showDialog(fragment, new ErrorDialogShower(phase1));
                }
            }
        }
    }

    public final void updateHeader(PositionState newState) {
        ReadPositionState readState;
        // Only phase ordinal 0 changes the header: the title is set to the working message, the
        // action view is hidden, back is enabled, and the content is switched to WORKING. Other
        // phases leave the header untouched.
        if (AuthStateStore.ordinal(newState.phase) != 0) {
            readState = null;
        } else {
            readState = ReadPositionState.WORKING;
        }

        if (readState != null) {
            ChipReadPositionFragment fragment = (ChipReadPositionFragment) this.view;

            ChipHeaderView headerView = fragment.header;
            headerView.titleView.setText(ReaderStatusMessage.READER_POSITION_DETECTOR_WORKING.messageId);
            headerView.actionView.setVisibility(View.GONE);
            headerView.backButton.setEnabled(true);

            fragment.contentView.applyState(readState);
        }
    }

    public final void updateRecording(PositionState newState) {
        int phase = newState.phase;
        // throw null raises a NullPointerException, so phase 0 is never accepted here.
        if (phase == 0) {
            throw null;
        }
        if (phase == 1) {
            ((ChipReadPositionFragment) this.view).finishRecording();
        }
        // The phase is read again after finishRecording, so the branch below follows any change
        // made there.
        phase = newState.phase;
        if (phase == 0) {
            throw null;
        }
        // Any phase other than 0 and 1 calls stopForeground on the tracker config, pauses the
        // video and cancels the pending timeout task.
        if (phase != 1) {
            ChipReadPositionFragment view = (ChipReadPositionFragment) this.view;
            ConnectionHolder connectionHolder = view.tracker;
            connectionHolder.client.getClass();
            connectionHolder.config.stopForeground();
            view.contentView.getWorkingView().videoView.pause();
            view.handler.removeCallbacks(view.timeoutTask);
        }
    }

    public ChipPositionPresenter(ChipDependencies stateHolder, ChipReader callback) {
        this.dependencies = stateHolder;
        this.callback = callback;
    }

    public final ChipDependencies dependencies;
    public final ChipReader callback;
    public ReadPositionContract view;
    public ChipHost activity;
}

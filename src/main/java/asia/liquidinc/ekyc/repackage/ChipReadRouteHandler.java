/*
 * A Task that handles three PageStatus objects of the owner's flow, always in this order. First,
 * an unlocked settings status that passes the change test is reported to the repository with code
 * 1, 2 or 3. Second, an unlocked swipe status under the same test triggers a navigation built from
 * the guidance transitions. Last, the progress status moves the pin of its current page from 9 to
 * 10.
 */
package asia.liquidinc.ekyc.repackage;

public final class ChipReadRouteHandler implements Task {
    public final FlowHost owner;

    public ChipReadRouteHandler(FlowHost owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {

        final ServiceBundle service = owner.flow.service;

        final PageStatus settingsStatus = service.settings.status;
        // A locked settings status only skips reporting; the navigation and progress steps still
        // run.
        if (!settingsStatus.isLocked()) {
            boolean isSelfSideChange = false;
            if (settingsStatus.kind == 3 &&
                    AuthStateStore.ordinal(settingsStatus.leftPin.status) != 9) {
                isSelfSideChange = true;
            } else if (settingsStatus.kind == 7 &&
                    AuthStateStore.ordinal(settingsStatus.rightPin.status) != 9) {
                isSelfSideChange = true;
            } else if (settingsStatus.needsRetry()) {
                isSelfSideChange = true;
            }
            if (isSelfSideChange) {
                // applicantPerformed is true unless the API's current item has kind 3.
                final boolean applicantPerformed = service.api.current().kind != 3;
                // The first matching branch picks the code. Kind 3 with a left pin ordinal other
                // than 9 gives 1, and kind 7 with a right pin ordinal other than 9 gives 2.
                // Otherwise needsRetry gives 3. For example, kind 3 with a left pin ordinal of 9
                // and needsRetry true reports 3.
                if (settingsStatus.kind == 3 &&
                        AuthStateStore.ordinal(settingsStatus.leftPin.status) != 9) {
                    service.repository.report(1, applicantPerformed);
                } else if (settingsStatus.kind == 7 &&
                        AuthStateStore.ordinal(settingsStatus.rightPin.status) != 9) {
                    service.repository.report(2, applicantPerformed);
                } else if (settingsStatus.needsRetry()) {
                    service.repository.report(3, applicantPerformed);
                }
            }
        }

        final ProcessNavigator navigator = owner.flow.navigator;
        final PageStatus swipe = navigator.stateA.state;
        // A locked swipe status skips navigation; the progress step below still runs.
        if (!swipe.isLocked()) {
            boolean isSelfSideChange = false;
            if (swipe.kind == 3 &&
                    AuthStateStore.ordinal(swipe.leftPin.status) != 9) {
                isSelfSideChange = true;
            } else if (swipe.kind == 7 &&
                    AuthStateStore.ordinal(swipe.rightPin.status) != 9) {
                isSelfSideChange = true;
            } else if (swipe.needsRetry()) {
                isSelfSideChange = true;
            }
            if (isSelfSideChange) {
                final int status = swipe.kind;
                final AnimationSwitcher guidance = navigator.stateB.state;
                // The switch uses the ordinal of kind, while the test above compares the raw kind.
                // Ordinal 2 navigates with the e transition and FRONT, 6 with the f transition and
                // DIAGONAL, and 10 with the g transition and BACK. Any other ordinal navigates
                // nowhere.
                switch (AuthStateStore.ordinal(status)) {
                    case 2:
                        navigator.navigate(guidance.eTransition, Direction.FRONT);
                        break;

                    case 6:
                        navigator.navigate(guidance.fTransition, Direction.DIAGONAL);
                        break;

                    case 10:
                        navigator.navigate(guidance.gTransition, Direction.BACK);
                        break;
                }
            }
        }

        final StatusHolder status = owner.flow.statusHolder;
        final PageStatus progress = status.data.state;
        final int page = AuthStateStore.ordinal(progress.kind);
        // The pin statuses are compared raw here, not through AuthStateStore.ordinal. For example,
        // on page ordinal 2 a left pin at 9 becomes 10. Other pages and statuses are left
        // untouched.
        switch (page) {
            case 2:
                if (progress.leftPin.status == 9) {
                    status.data.state.setLeftPinStatus(10);
                }
                break;

            case 6:
                if (progress.rightPin.status == 9) {
                    status.data.state.setRightPinStatus(10);
                }
                break;

            case 10:
                if (progress.thirdPin.status == 9) {
                    status.data.state.setThirdPinStatus(10);
                }
                break;
        }
    }
}

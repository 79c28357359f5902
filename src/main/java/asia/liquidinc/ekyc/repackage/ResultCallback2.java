/*
 * Receives the outcome of a chip read status check and records it on the owner's shared state. A
 * failure reports a resolved error and completes the read. A successful check stores the read
 * state. A check that lists error codes picks a verification type and completes the read with
 * those codes. Anything else schedules the same check again after a delay.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.List;
import java.util.Objects;

public final class ResultCallback2 implements ResultCallback3 {
    public final ChipReadMarkerOwner owner;

    public ResultCallback2(ChipReadMarkerOwner chipReadMarkerOwner) {
        this.owner = chipReadMarkerOwner;
    }

    @Override
    public final void onFailure(Throwable th) {
        Objects.toString(th);
        ChipReadController storage = this.owner.storage;
        // The error type is resolved from the throwable, which is cast to Exception; the original
        // throwable is passed along as well.
        storage.reportError(ErrorTypeResolver.resolve((Exception) th), th);
        ChipReadMarkerOwner owner = this.owner;
        VerificationState state = owner.storage.state;
        // This path completes with result 1 and no codes, while the error-code path below uses 0
        // and passes the codes.
        owner.completeRead(state.mode, state.step, 1, null);
    }

    @Override
    public final void onSuccess(Object obj) {
        PageStateChecker checker = (PageStateChecker) obj;
        if (checker.isSuccessful()) {
            this.owner.resultSender.holder.getClass();
            ResponseHolder resultSender = this.owner.resultSender;
            ChipReadState readState = checker.state;
            ChipReadResultHolder holder = resultSender.holder;
            // On success, the read state is stored in the sender's holder and the state is flagged
            // completed. This path calls neither completeRead nor a recheck.
            holder.result = readState;
            this.owner.storage.state.completed = true;
            return;
        }
        String[] errorCodes = checker.state.errorCodes;
        if (errorCodes.length > 0) {
            GroupedCharacterMap groups = new GroupedCharacterMap(errorCodes);
            VerificationType verificationType = VerificationType.UNEXPECTED;
            ChipGroup2 group1 = ChipGroup2.GROUP1;
            // Groups are tried in priority order: 1 before 2 before 3, and with none of them
            // present the type stays UNEXPECTED. For example, codes falling in groups 2 and 3 are
            // resolved through selectOvType.
            if (groups.containsKey(group1)) {
                verificationType = VerificationTypeResolver.selectCompareType((List) groups.get(group1));
            } else {
                ChipGroup2 group2 = ChipGroup2.GROUP2;
                if (groups.containsKey(group2)) {
                    verificationType = VerificationTypeResolver.selectOvType((List) groups.get(group2));
                } else {
                    ChipGroup2 group3 = ChipGroup2.GROUP3;
                    if (groups.containsKey(group3)) {
                        // For group 3, the first listed type is taken as it is, with no selection
                        // step.
                        verificationType = (VerificationType) ((List) groups.get(group3)).get(0);
                    }

                }
            }
            SequenceTracker cardInputProgressHolder = SequenceTracker.of(groups.getGroup2Names());
            // The chosen type's code is applied before completion, so completeRead sees it on the
            // storage.
            this.owner.storage.applyResultCode(verificationType.code);
            ChipReadMarkerOwner owner = this.owner;
            VerificationState state = owner.storage.state;
            // The tracker built from the group 2 names is stored before completeRead runs, so it
            // is in place when completion reads the state.
            state.progressHolder = cardInputProgressHolder;
            owner.completeRead(state.mode, state.step, 0, errorCodes);
            return;
        }
        // When the check is neither successful nor carries codes, a RecheckTask for this callback
        // is posted to the back executor after 1000 ms.
        this.owner.backExecutor.postDelayed(new RecheckTask(this), 1000L);
    }
}

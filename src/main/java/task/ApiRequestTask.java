package task;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.repackage.ApiRequestDispatcher;
import asia.liquidinc.ekyc.repackage.ChipCardKind;
import asia.liquidinc.ekyc.repackage.NameKey;
import asia.liquidinc.ekyc.repackage.Task;

/**
 * ApiRequestDispatcher's request, run on its network thread: the dispatcher sends the document
 * declaration with the credentials, card kind and method it read. kind is the task's number as the
 * dispatcher gives it (4); no other kind is built.
 */
public final class ApiRequestTask implements Task {
    public final ApiRequestDispatcher dispatcher;
    public final NameKey nameKey;
    public final ChipCardKind cardKind;
    public final VerificationMethod method;
    public final int kind;

    public ApiRequestTask(ApiRequestDispatcher dispatcher, NameKey nameKey, ChipCardKind cardKind, VerificationMethod method, int kind) {
        this.dispatcher = dispatcher;
        this.nameKey = nameKey;
        this.cardKind = cardKind;
        this.method = method;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        this.dispatcher.sendRequest(this.nameKey, this.cardKind, this.method);
    }
}

/*
 * Looks at the session's chip read request and clears its inProgress and waiting flags when its
 * status reaches one particular ordinal. The status is cast to MynaStatus for IDENTIFY_ID_MYNA
 * requests and to ChipStatus otherwise. A null status is passed to AuthStateStore.check with the
 * card's result instead.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResultCheckHandler {
    public final IdentifyRequest request;
    public final Logger2 session;

    public ResultCheckHandler(
            IdentifyRequest request,
            Logger2 session
    ) {
        this.request = request;
        this.session = session;
    }

    /**
     * チップの状態をチェックし、値を更新する
     */
    public final void checkResult() {
        ChipReadRequest card = this.session.chipReadRequest;
        if (card.getStatus() == null) {
            // カード状態が取得できない場合
            AuthStateStore.check(card.result);
        } else {
            if (this.request.functionType == FunctionType.IDENTIFY_ID_MYNA) {
                // The cast works only while the status type matches the request's functionType.
                MynaStatus status = (MynaStatus) card.getStatus();
                if (status != null && status.ordinal() == 2) {
                    card.inProgress = false;
                    card.waiting = false;
                }
            } else {
                ChipStatus status = (ChipStatus) card.getStatus();
                if (status != null && status.ordinal() == 6) {
                    card.inProgress = false;
                    card.waiting = false;
                }
            }
        }
    }
}

package task;

import android.os.AsyncTask;

import app.holder.TaggedHolder;

import jp.co.pelvaza.en.ap.error.ENinshoAgentApException;

import session.AccountSwitchCallback;

/**
 * Reports a card error code of the e-Ninsho agent to its web service in the current session, off
 * the caller's thread; the caller goes on with its own error.
 */
public class AuthErrorType extends AsyncTask<String, Void, Void> {
    private final String ctt;
    private final String connectUrl;
    private final String cookie;

    public AuthErrorType(AccountSwitchCallback session) {
        this.ctt = (String) session.ctt;
        this.connectUrl = (String) session.connectUrl;
        this.cookie = (String) session.cookie;
    }

    @Override
    protected Void doInBackground(String... errorCodes) {
        try {
            TaggedHolder.sendRequest(ctt + "&code=" + errorCodes[0], connectUrl, cookie, "POST");
        } catch (ENinshoAgentApException e) {
            // the report is best effort: the card error is what the caller reports
        }
        return null;
    }
}

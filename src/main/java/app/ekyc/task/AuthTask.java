package app.ekyc.task;

import app.core3.CallbackHandler;
import app.viewmodel2.ActionHandlerOne;

import analytics3.AppUtils;

import errorcodes.ConnectionErrorCode;

import java.lang.ref.WeakReference;

import jp.co.pelvaza.en.ap.NinshoAgentClient;
import jp.co.pelvaza.en.ap.card.exception.ENinshoCardException;
import jp.co.pelvaza.en.ap.error.ENinshoAgentApException;
import jp.co.pelvaza.en.ap.model.KihonYonJoho;

import reader.CardReadParam;

/**
 * Reads the basic four items (name, address, birth date, gender) from the card whose tag came with
 * the intent, with the card password, through the e-Ninsho agent, and passes a ConnectionErrorCode
 * to a weakly held ActionHandlerOne: code empty and the items in response on success, else the
 * agent's or card's error code ("ILLEGAL_EXCEPTIN" for any other failure).
 */
public final class AuthTask extends AsyncJob {
    public final CardReadParam request;
    public final WeakReference callback;

    public AuthTask(CardReadParam paramCardReadParam, ActionHandlerOne paramActionHandlerOne) {
        AppUtils.getCallerMethodName();
        setTag(null);
        setTimeout(1000);
        this.request = paramCardReadParam;
        this.callback = new WeakReference(paramActionHandlerOne);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid) {
        AppUtils.getCallerMethodName();
        String errorCode = "";
        CallbackHandler response = null;
        try {
            KihonYonJoho info = NinshoAgentClient.newInstance().readBasicInfo(request.intent, request.password);
            response = new CallbackHandler(23, info);
        } catch (ENinshoAgentApException e) {
            errorCode = e.getErrorCode();
        } catch (ENinshoCardException e) {
            errorCode = String.valueOf(e.getErrorCode());
        } catch (Exception e) {
            errorCode = "ILLEGAL_EXCEPTIN";
        }
        ConnectionErrorCode result = new ConnectionErrorCode(errorCode, response);
        AppUtils.getCallerMethodName();
        return result;
    }

    @Override
    public final void onPreExecute() {
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onPostExecute(Object result) {
        AppUtils.getCallerMethodName();
        ActionHandlerOne handler = (ActionHandlerOne) callback.get();
        if (handler != null) handler.onEvent((ConnectionErrorCode) result);
        AppUtils.getCallerMethodName();
    }
}

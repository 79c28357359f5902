/*
 * Callback that gets an AccountStorage on success, or a status plus an AccountStorage on error.
 */
package api;

import jp.co.ixvano.mydocomo.model.AccountStorage;

public interface ResultListener {
	public void onSuccess(AccountStorage result);

	public void onError(int status, AccountStorage result);
}

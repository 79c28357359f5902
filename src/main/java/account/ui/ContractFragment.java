/*
 * Keeps the ApiRequest passed at construction and adds no methods of its own.
 */
package account.ui;

import app.ui.LinkClickCallback;
import app.widget.ApiRequest;

public final class ContractFragment implements LinkClickCallback {

    public final ApiRequest request;

    public ContractFragment(ApiRequest request) {
        this.request = request;
    }
}

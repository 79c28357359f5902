/*
 * Builds a result Intent whose extras depend on type: type 5 carries only the result code and a
 * null id, and any other type also carries false isDefault, hasMsn and authStatus flags.
 */
package analytics2;

import android.content.Intent;

public final class IdManagerIntent extends Intent {

    public IdManagerIntent(int finalResult, int type){
        switch(type){
            default:
                putExtra("result", finalResult);
                putExtra("id", (String)null);
                putExtra("isDefault", false);
                putExtra("hasMsn", false);
                putExtra("authStatus", false);
                return;
            case 5:
                putExtra("result", finalResult);
                putExtra("id", (String)null);
                return;
        }
    }

    public IdManagerIntent() {}
}

/*
 * Handles the buttons of the two dialogs DialogTask builds, with mode fixed per button. Each
 * branch first clears owner.dialogShown. Mode 0 queues AuthTask mode 1 on the owner's executor,
 * and mode 1 finishes authentication. Modes 2 and 3 (default) create a new session UUID, set
 * accepted to true or false, and queue a DeferredTask with rememberMe as 1 or 0.
 */
package analytics2;

import android.content.DialogInterface;

import java.util.UUID;

import app.task.DeferredTask;

/**
 * ダイアログボタンタップ処理.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    
    // Activity
    public final BaseAuthActivity owner;
    
    // モード
    public final int mode;

    /**
     * コンストラクタ
     *
     * @param owner
     * @param mode
     */
    public DialogClickListener(final BaseAuthActivity owner, final int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
        case 0: {
            // 設定確認ダイアログ：OK→連携アプリ起動
            this.owner.dialogShown = false;
            this.owner.executor.execute(new AuthTask(this.owner, 1));
            break;
        }
        case 1: {
            // 設定確認ダイアログ：キャンセル
            this.owner.dialogShown = false;
            this.owner.finishAuth();
            break;
        }
        case 2: {
            // チェック付きダイアログ：肯定
            this.owner.dialogShown = false;
            // The UUID and accepted flag are set on owner before the task is queued, so the queued
            // task can read them from there.
            int remember = this.owner.rememberMe ? 1 : 0;
            this.owner.sessionUuid = UUID.randomUUID().toString();
            this.owner.accepted = true;
            this.owner.executor.execute(new DeferredTask(remember, 2, this.owner));
            break;
        }
        default: {
            // チェック付きダイアログ：否定
            this.owner.dialogShown = false;
            int remember = this.owner.rememberMe ? 1 : 0;
            this.owner.sessionUuid = UUID.randomUUID().toString();
            this.owner.accepted = false;
            this.owner.executor.execute(new DeferredTask(remember, 2, this.owner));
            break;
        }
        }
    }
}

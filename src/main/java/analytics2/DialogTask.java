/*
 * Runs one of two jobs, chosen by which constructor was used. Mode 0 shows a dialog on the owner
 * activity: a checkbox dialog from AuthUtils wired to DialogClickListener modes 2 and 3 when retry
 * is set, otherwise a non-cancelable confirm dialog wired to modes 0 and 1; any failure records
 * analytics and finishes authentication. Mode 1 reads a previous entry through clt.c under the
 * lock h3.d_2.m and derives a new entry from its status field b. It writes that entry back under
 * the same lock and reports through clt.h or clt.i.
 */
package analytics2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.IOException;
import java.util.Iterator;

/**
 * ダイアログ表示処理スレッド.
 */
public final class DialogTask implements Runnable {
    
    // モード別フラグ
    public final boolean retry;

    // 操作対象
    public final Object target;
    
    // モード
    public final int mode;

    /**
     * コンストラクタ
     *
     * @param owner
     */
    public DialogTask(final BaseAuthActivity owner, final boolean retry) {
        super();
        // Mode 0 targets the activity, and retry selects the checkbox dialog over the plain
        // confirm dialog.
        this.mode = 0;
        this.target = owner;
        this.retry = retry;
    }

    /**
     * コンストラクタ
     *
     * @param client
     */
    public DialogTask(final h3.d_2 client) {
        super();
        this.mode = 1;
        this.target = client;
        // retry doubles as forceRefresh in mode 1 and is always false from this constructor, so
        // the refresh decision rests on clt.d.a.
        this.retry = false;
    }

    @Override
    public void run() {
        switch (mode) {
        case 0:
            // ID連携機能の利用設定確認ダイアログ表示
        
            // ダイアログ操作
            BaseAuthActivity owner = (BaseAuthActivity) target;
            try {
                // Returns without showing when a dialog is already visible or the activity
                // is finishing.
                if ((owner.dialog != null && owner.dialog.isShowing()) || owner.isFinishing()) 
                    return;
                if (retry) {
                    owner.dialog = AuthUtils.createConfirmDialog(
                            owner,
                            owner.rememberMe,
                            new DialogClickListener(owner, 2),
                            new DialogClickListener(owner, 3),
                            new CheckedChangeListener(owner));
                } else {
                    // ダイアログボタン押下リスナーを組み込む
                    DialogInterface.OnClickListener listener = new DialogClickListener(owner, 0);
                    String tag = AuthUtils.TAG;
                    // 確認ダイアログを生成
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                    builder.setTitle(2131821425);
                    builder.setMessage(2131821422);
                    builder.setPositiveButton(2131821424, listener);
                    listener = new DialogClickListener(owner, 1);
                    builder.setNegativeButton(2131821423, listener);
                    // Not cancelable, so the dialog closes only through its two buttons, and each
                    // of them clears dialogShown.
                    builder.setCancelable(false); 
                    owner.dialog = builder.create();
                }
                owner.dialog.show();
                // Set only after show() succeeds; if it throws, this is skipped and control
                // reaches finishAuth.
                owner.dialogShown = true;
                return;
            } catch (Exception e) {
                if (owner.analyticsEvent != null) {
                    owner.analyticsEvent.setException(e);
                    owner.analyticsEvent.setMethodName("showIdSettingConfirmDialog");
                }
            }
            // Reached only when building or showing the dialog throws, because every other path
            // returned above.
            owner.finishAuth();
            break;
        default:
            // インストールIDの登録・更新
        
            h3.d_2 clt = (h3.d_2) target;
            boolean forceRefresh = retry;
            Object lock = h3.d_2.m;
            i3.a_2 prevInstallationEntry;
            // This locked section only reads the previous entry; the lock is released during the
            // derivation below and taken again for the write.
            synchronized (lock) {
                B2.f_2 app = clt.a;
                app.a();
                M0.l_2 ctx = M0.l_2.a(app.a);
                try {
                    prevInstallationEntry = clt.c.c();
                } finally {
                    // ctx may be null, so n() is guarded; it runs even when the read throws.
                    if (ctx != null) {
                        ctx.n();
                    }
                }
            }
            i3.a_2 installationEntry;
            try {
                int status = prevInstallationEntry.b;
                // Status 5 or 3 goes through clt.g. Any other status goes through clt.b, but only
                // when forceRefresh is set or clt.d.a accepts the entry; otherwise the task ends
                // with nothing written or reported.
                if (status != 5 && status != 3) {
                    if (!forceRefresh && !clt.d.a(prevInstallationEntry)) {
                        return;
                    }
                    installationEntry = clt.b(prevInstallationEntry);
                } else {
                    installationEntry = clt.g(prevInstallationEntry);
                }
            } catch (h3.f_2 e) {
                clt.h(e);
                return;
            }
            synchronized (lock) {
                B2.f_2 app2 = clt.a;
                app2.a();
                M0.l_2 ctx2 = M0.l_2.a(app2.a);
                try {
                    clt.c.b(installationEntry);
                } finally {
                    if (ctx2 != null) {
                        ctx2.n();
                    }
                }
            }
        
            synchronized (clt) {
                // Skipped when clt.k is empty or the entry's a field is unchanged.
                if (clt.k.size() != 0 && !prevInstallationEntry.a.equals(installationEntry.a)) {
                    Iterator it = clt.k.iterator();
                    if (it.hasNext()) {
                        androidx.fragment.app.m_2.p(it.next());
                        throw null;
                    }
                }
            }

            // Status 4 stores the entry's a field in clt.j under the client's monitor.
            if (installationEntry.b == 4) {
                String fid = installationEntry.a;
                synchronized (clt) {
                    clt.j = fid;
                }
            }
        
            boolean isGenerateFid = false;
            // Status 1 or 2 is reported to clt.h as an IOException, status 5 as a new h3.f_2, and
            // any other status, such as 4, goes to clt.i with the entry itself.
            if (2 == installationEntry.b || 1 == installationEntry.b) {
                isGenerateFid = true;
            }
            if (isGenerateFid) {
                clt.h(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
            } else {
                if (5 == installationEntry.b) {
                    clt.h(new h3.f_2());
                } else {
                    clt.i(installationEntry);
                }
            }
            break;
        }
    }
}

/*
 * Handles four buttons of AccountListFragment, chosen by mode. Back finishes the parent activity
 * when the list was shown directly, and otherwise removes the fragment with a transaction. Cancel
 * leaves edit mode through setListMode(3), and login starts the fragment's auth flow. Any other
 * mode opens DeleteConfirmDialog with this fragment as its target, and that dialog performs the
 * deletion. Each path makes its own null checks, then calls AppUtils.tryAcquireFlag and drops the
 * click when it returns true.
 */
package account.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.util2.AppUtils;

/**
 * Fragment上で{@link AccountListFragment}のUIに対する操作を処理するクリックリスナー。<br>
 */
public final class FragmentActionClickListener implements View.OnClickListener {
    /** 0=«戻る» ボタンクリック。1=«キャンセル» ボタンクリック。2=新規追加ボタン（«ログイン» ボタン）クリック。それ以外=«削除» ボタンクリック。  */
    public final int mode;
    /** 対象の {@link AccountListFragment} のインスタンス。  */
    public final AccountListFragment fragment;

    /**
     * コンストラクタ。
     *
     * @param fragment 対象の {@link AccountListFragment} のインスタンス。
     * @param mode 0=«戻る» ボタン。1=«キャンセル» ボタン。2=新規追加ボタン（«ログイン» ボタン）クリック。それ以外=«削除» ボタン。
     */
    public FragmentActionClickListener(AccountListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // «戻る» ボタンクリック
                if (this.fragment.getContext() == null || this.fragment.getActivity() == null) {
                    // コンテキストまたはアクティビティが無い場合は何もしない。
                    return;
                }
                if (AppUtils.tryAcquireFlag(this.fragment.getContext(), true)) {
                    return;
                }
                if (this.fragment.directShowList) {
                    // アカウント一覧を直接表示した場合、この親アクティビティを終了
                    this.fragment.getActivity().finish();
                } else {
                    // このフラグメントに対するトランザクションを実行
                    FragmentManager m = this.fragment.getActivity().getSupportFragmentManager();
                    FragmentTransaction t = m.beginTransaction();
                    t.remove(this.fragment);
                    // commit is asynchronous, so the fragment stays in place until the manager
                    // runs its pending transactions.
                    t.commit();
                }
                break;
            case 1:
                // «キャンセル» ボタンクリック
                if (this.fragment.getContext() != null) {
                    if (!AppUtils.tryAcquireFlag(this.fragment.getContext(), true)) {
                        this.fragment.setListMode(3);
                    }
                }
                break;
            case 2:
                // 新規追加ボタン（«ログイン» ボタン）クリック。
                if (this.fragment.getActivity() != null) {
                    // Modes 2 and above pass the application context to the flag check, while
                    // modes 0 and 1 pass the fragment's context.
                    if (AppUtils.tryAcquireFlag(this.fragment.getActivity().getApplicationContext(), true)) {
                        return;
                    }
                    this.fragment.startAuthFlow();
                }
                break;
            default:
                // «削除» ボタンクリック
                if (this.fragment.getActivity() != null) {
                    if (AppUtils.tryAcquireFlag(this.fragment.getActivity().getApplicationContext(), true)) {
                        return;
                    }
                    DeleteConfirmDialog dialog = new DeleteConfirmDialog();
                    // target must be set before show, because DeleteAccountListener reads it from
                    // the dialog when a button is clicked.
                    dialog.target = this.fragment;
                    // Shown through the child fragment manager under tag "remove confirm", so the
                    // dialog is owned by this fragment.
                    dialog.show(this.fragment.getChildFragmentManager(), "remove confirm");
                }
                break;
        }
    }
}

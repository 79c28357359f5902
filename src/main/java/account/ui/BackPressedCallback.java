/*
 * Routes a system back press according to mode. Modes 0 and 1 replay the back button listener of
 * an AccountListFragment or a PasscodeSettingFragment. Mode 2 serves a FragmentManager, and any
 * other value asks a BaseActivity to finish. Each branch casts payload directly, so a payload
 * whose type does not match the mode throws ClassCastException. The first constructor creates the
 * callback enabled, while the FragmentManager constructor creates it disabled and fixes mode at 2.
 */
package account.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import app.ui2.BaseActivity;
import analytics3.AppUtils;

/**
 * OnBackPressedCallback のサブクラス。
 * モードに応じて戻る操作を処理する。
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    /** モード。 */
    public final int mode;
    /** 処理対象のオブジェクト。 */
    public final Object payload;

    /**
     * コンストラクタ。
     *
     * @param mode モード。 0={@link AccountListFragment}。 1={@link PasscodeSettingFragment}。 3以上={@link BaseActivity}。
     * @param payload 処理対象のオブジェクト。
     */
    public BackPressedCallback(int mode, Object payload) {
        // Starts enabled, so the dispatcher delivers presses to it as soon as it is registered.
        super(true);
        this.mode = mode;
        this.payload = payload;
    }

    /**
     * コンストラクタ。
     *
     * @param manager 対象のフラグメントマネージャ。
     */
    public BackPressedCallback(FragmentManager manager) {
        // Starts disabled, so the dispatcher skips it until setEnabled(true); handleOnBackPressed
        // still checks isEnabled for direct calls.
        super(false);
        this.mode = 2;
        this.payload = manager;
    }

    @Override
    public void handleOnBackPressed() {
        switch (mode) {
            case 0:
                // アカウント一覧画面の戻るボタンクリックとみなす。
                ((AccountListFragment) payload).backClickListener.onClick(null);
                return;
            case 1:
                // PasscodeSettingFragment の戻るボタンクリックとみなす。
                ToggleClickHandler handler = ((PasscodeSettingFragment) payload).backClickListener;
                // The fragment's listener may be unset, in which case the press is consumed
                // without any action.
                if (handler != null) {
                    handler.onClick(null);
                }
                return;
            case 2:
                final FragmentManager fm = (FragmentManager) payload;
                // Pending transactions run first, so commits made just before the press are on the
                // back stack before it is popped.
                fm.executePendingTransactions();
                // When enabled, the top back stack entry is popped synchronously; otherwise the
                // press is passed on to the dispatcher read from the manager's private field.
                if (isEnabled()) {
                    fm.popBackStackImmediate();
                } else {
                    // FragmentManager keeps its activity's dispatcher private; the press goes on to it.
                    try {
                        java.lang.reflect.Field field = FragmentManager.class.getDeclaredField("mOnBackPressedDispatcher");
                        field.setAccessible(true);
                        ((androidx.activity.OnBackPressedDispatcher) field.get(fm)).onBackPressed();
                    } catch (ReflectiveOperationException e) {
                        // A missing or inaccessible field is rethrown unchecked, so the failure
                        // surfaces at the press instead of being swallowed.
                        throw new IllegalStateException(e);
                    }
                }
                return;
            default:
                boolean debugBackEvent = BaseActivity.DEBUG_BACK_EVENT_FLOW;
                AppUtils.getCallerMethodName();
                ((BaseActivity) payload).tryFinish();
                AppUtils.getCallerMethodName();
        }
    }
}

/*
 * Screen showing a confirmation layout with a done button, and with the back button, progress bar
 * and next button all reported off. receiptInfo is rebuilt from the KEY_RECEIPT_NO argument on
 * both reset and restore, always with 9 as the second value, and is left unchanged when there are
 * no arguments. The done button is wired to MainClickListener with 26 and this fragment, and each
 * resume logs the screen view as SA035.
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics3.AppUtils;
import app.state.ApiRequest;
import app.ui.MainClickListener;
import app.ui.fragment.NavigableFragment;

/**
 * 受付番号を扱う画面。
 */
public class ReceiptFragment2 extends NavigableFragment {
    public static final int DEFAULT_VALUE = 0;
    // 受付番号の情報
    public ApiRequest receiptInfo;

    /**
     * 状態リセット
     */
    @Override
    public void resetState() {
        AppUtils.getCallerMethodName();

        super.resetState();

        AppUtils.getCallerMethodName();
        if (getArguments() != null) {
            // With the null default, a missing KEY_RECEIPT_NO gives null, and that null is passed
            // straight to ApiRequest.
            receiptInfo = new ApiRequest(getArguments().getString("KEY_RECEIPT_NO", null), 9);
        }
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    /**
     * 状態復元
     * @param savedInstanceState 状態保存情報
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        super.restoreState(savedInstanceState);
        AppUtils.getCallerMethodName();
        // Restore reads the receipt number from the arguments, not from the saved bundle, so a
        // recreated screen gets the same value as a reset one.
        if (getArguments() != null) {
            receiptInfo = new ApiRequest(getArguments().getString("KEY_RECEIPT_NO", null), 9);
        }
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    /**
     * 画面タイトルのリソースIDを取得
     * @return タイトルのテキスト
     */
    @Override
    public int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return R.string.activity_label;
    }

    /**
     * コンテントビューのリソースIDを取得
     * @return コンテントビュー
     */
    @Override
    public int getLayoutResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return R.layout.confirm_fragment;
    }

    /**
     * タイトルバーの「<」ボタンの表示有効/無効
     * @return "<" ボタンの表示有効/無効
     */
    @Override
    public boolean isBackVisible() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return false;
    }

    /**
     * プログレスバー表示の有効/無効
     * @return プログレスバーを表示可否
     */
    @Override
    public boolean isProgressAllowed() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return false;
    }

    /**
     * 「次へ」ボタンの表示と有効無効
     * @return 画面下部の次へボタンの表示と有効無効
     */
    @Override
    public boolean isNextEnabled() {
        // Back, progress and next are all reported off on this screen. The done button set up in
        // onCreateView is the one control this class adds.
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return false;
    }

    /**
     * Fragment の UI を生成
     * @param inflater 埋め込み用のインフレータ
     * @param container 埋め込む ViewGroup
     * @param savedInstanceState 状態保存情報
     * @return 生成したビュー
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        final View done = view.findViewById(R.id.done);
        // The button is optional. If the layout lacks it, no listener is attached.
        if (done != null) {
            done.setOnClickListener(
                    new MainClickListener(26, this)
            );
        }

        installTouchListeners(view);
        AppUtils.getCallerMethodName();
        return view;
    }

    /**
     * 再表示イベント
     */
    @Override
    public void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();

        // Logged on every resume, so returning to this screen records the view again.
        app.util4.AppUtils.trackScreenView(getContext(), "SA035");

        AppUtils.getCallerMethodName();
    }
}

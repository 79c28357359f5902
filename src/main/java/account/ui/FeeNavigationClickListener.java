/*
 * Handles taps on the switch between per-line and bulk display. Each tap asks the parent
 * UsageFeeFragment to change its traffic type and logs a tap event. Action 0 selects type 1, and
 * any other value selects type 2. Nothing happens when the fragment's parent is not a
 * UsageFeeFragment.
 */
package account.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.util2.AppUtils;
import app.widget.AnalyticsTracker;

/**
 * 表示種別(回線別/一括)の切り替え処理
 *
 * */
public final class FeeNavigationClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; 0 takes the per-line branch and every other value falls to the default
   * branch.
   */
  public final int action;
  public final UsageDetailFragment fragment;

  // コンストラクタ
  public FeeNavigationClickListener(UsageDetailFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {

    switch (action) {

    // 回線別表示に切り替える。
      case 0:

          // 連打の場合、処理を無視する。
          if (!AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
              Fragment parent = null;

              // 親のフラグメントを取得
              parent = fragment.getParentFragment();
              // instanceof is already false for null, so this test also covers a fragment with no
              // parent.
              if (parent != null  && parent instanceof  UsageFeeFragment) {
                  UsageFeeFragment  usageFeeFragment = (UsageFeeFragment)parent;

                  // タブの選択変更
                  usageFeeFragment.setTrafficType(1);

                  AnalyticsTracker.INSTANCE.logCtFee("kaisenbetu_tap");
              }
          }
          break;

    // 一括表示に切り替える。
      default:

          // 連打の場合、処理を無視する。
          if (!AppUtils.tryAcquireFlag( fragment.getContext() ,true)) {
              Fragment parent = null;

              // 親のフラグメントを取得
              parent = fragment.getParentFragment();
              if (parent != null  && parent instanceof  UsageFeeFragment) {
                  UsageFeeFragment usageFeeFragment = (UsageFeeFragment)parent;

                  // タブの選択変更
                  usageFeeFragment.setTrafficType(2);

                  AnalyticsTracker.INSTANCE.logCtFee("ikkatu_tap");
              }
          }
          break;
    }
  }
}

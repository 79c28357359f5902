/*
 * On each global layout, computes the bottom edge of the fragment's header as top plus height and
 * submits it to the presenter's executor as a LayoutOffsetTask. For example, top 24 and height 56
 * give 80.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public final class LayoutListener3 implements ViewTreeObserver.OnGlobalLayoutListener {
  public final DocumentCaptureFragment view;

  public LayoutListener3(DocumentCaptureFragment handler) {
    this.view = handler;
  }

  @Override
  public final void onGlobalLayout() {
    DocumentCaptureFragment owner = this.view;
    // Layout can fire after the fragment is detached; with no context, nothing is submitted.
    if (owner.getContext() == null) {
      return;
    }
    DocumentCaptureFragment current = this.view;
    CapturePresenter presenter = current.presenter;
    int top = current.headerView.getTop();
    int bottom = this.view.headerView.getHeight() + top;
    SchedulerImpl scheduler = presenter.executor;
    LayoutOffsetTask task = new LayoutOffsetTask(presenter, bottom);
    ((HandlerThreadExecutor2) scheduler).submit(task);
  }
}

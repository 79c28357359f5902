package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public final class LayoutListener3 implements ViewTreeObserver.OnGlobalLayoutListener {
  public final ClickHandler2 view;

  public LayoutListener3(ClickHandler2 handler) {
    this.view = handler;
  }

  @Override
  public final void onGlobalLayout() {
    ClickHandler2 owner = this.view;
    // A view with no context is detached, so nothing is measured or posted.
    if (owner.getContext() == null) {
      return;
    }
    ClickHandler2 current = this.view;
    CapturePresenter presenter = current.presenter;
    int top = current.anchorView.getTop();
    // Bottom edge of the anchor in its parent, e.g. top 40 plus height 120 gives 160.
    int bottom = this.view.anchorView.getHeight() + top;
    SchedulerImpl scheduler = presenter.scheduler;
    LayoutOffsetTask task = new LayoutOffsetTask(presenter, bottom);
    ((HandlerThreadExecutor2) scheduler).submit(task);
  }
}

/*
 * Global-layout listener that copies a view's current height into the owning fragment's
 * layoutInfo.viewSize after each layout pass. Each constructor sets exactly one owner, of either
 * fragment type, and leaves the other null.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutHeightUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
   public final DocumentVerificationFragment owner;
   public final View view;
   /** Set instead of owner for the manual screen's root view. */
   public final ManualDocumentFragment manualOwner;

   public LayoutHeightUpdater(DocumentVerificationFragment owner, View view) {
      this.owner = owner;
      this.view = view;
      this.manualOwner = null;
   }

   public LayoutHeightUpdater(ManualDocumentFragment owner, View view) {
      this.owner = null;
      this.view = view;
      this.manualOwner = owner;
   }

   @Override
   public final void onGlobalLayout() {
      // manualOwner is checked first, and because the constructors always set one of the two
      // owners, the chosen fragment is not null.
      androidx.fragment.app.Fragment fragment = this.manualOwner != null ? this.manualOwner : this.owner;
      // Skips the update while the fragment has no context, so a pass that lands while the
      // fragment is detached is ignored.
      if (fragment.getContext() != null) {
         ViewLayoutInfo layoutInfo = this.manualOwner != null ? this.manualOwner.layoutInfo : this.owner.layoutInfo;
         this.view.getWidth();
         int height = this.view.getHeight();
         layoutInfo.viewSize.height = height;
      }
   }
}

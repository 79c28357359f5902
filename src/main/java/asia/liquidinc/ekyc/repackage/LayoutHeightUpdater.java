package asia.liquidinc.ekyc.repackage;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutHeightUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
   public final DocumentVerificationFragment owner;
   public final View view;

   public LayoutHeightUpdater(DocumentVerificationFragment owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public final void onGlobalLayout() {
      if (this.owner.getContext() != null) {
         ViewLayoutInfo layoutInfo = this.owner.layoutInfo;
         this.view.getWidth();
         int height = this.view.getHeight();
         layoutInfo.viewSize.height = height;
      }
   }
}

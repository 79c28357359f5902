package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A bottom tab's label: when its tab is selected, its animated icons play. */
public class TabAnimationTextView extends AppCompatTextView {

    public TabAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
    }
}

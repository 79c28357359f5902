/*
 * A radio button whose top compound drawable shrinks and grows back each time it becomes checked.
 * setChecked posts playBounce 20 ms later. playBounce saves the drawable's bounds once, resets
 * bounceScale and starts a 300 ms animation over 1, 0.9, 1 with a BounceUpdateListener attached.
 * onDraw resizes the drawable from bounceScale before the normal draw.
 */
package jp.co.ixvano.mydocomo.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.core.shared.common.view.BounceUpdateListener;

public class RadioButton extends AppCompatRadioButton {

	/**
	 * At 0 or below, onDraw leaves the drawable bounds as they are.
	 */
	public float bounceScale;
	/**
	 * Captured on the first bounce and kept, so later bounces scale from the full size rather than
	 * a shrunk one.
	 */
	public Rect originalBounds;

	public RadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Drawable getTopDrawable() {

		return getCompoundDrawables()[1];
	}

	@Override
	public void onDraw(Canvas canvas) {

		Drawable d = getTopDrawable();

		if ( bounceScale > 0 ) {
			// Only right and bottom are used, with left and top taken as 0: bounds 0,0,100,100 at
			// bounceScale 0.9 become 10,10,90,90, centered in the original box.
			int l = (int) (originalBounds.right * ( 1.0f - bounceScale ));
			int t = (int) (originalBounds.bottom * ( 1.0f - bounceScale ));
			int r = (int) (originalBounds.right * bounceScale);
			int b = (int) (originalBounds.bottom * bounceScale);
			d.setBounds(l,t,r,b);
		}

		super.onDraw(canvas);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);

		if ( checked ) {
			postDelayed( new Runnable() {
				@Override
				public void run() {
					playBounce( RadioButton.this );
				}
			}, 20 );
		}
	}

	public static void playBounce(RadioButton b) {

		b.bounceScale = 0.0f;

		if ( b.originalBounds == null ) {
			b.originalBounds = b.getTopDrawable().copyBounds();
		}

	    ValueAnimator animator = ObjectAnimator.ofFloat(1.f, .9f, 1.f  );
	    animator.setDuration( 300 );
		animator.addUpdateListener(new BounceUpdateListener(b));

	    AnimatorSet animatorSet = new AnimatorSet();
	    animatorSet.setInterpolator( new AccelerateDecelerateInterpolator() );
	    animatorSet.playTogether( animator );
	    animatorSet.start();

	}

}

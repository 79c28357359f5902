package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.GridLayoutManager;

public class SelectedShortcutLayoutManager extends GridLayoutManager {

	public int spanCount;
	public int totalWidth;
	public int itemWidth;

	public SelectedShortcutLayoutManager(Context context, int spanCount, int totalWidth, int itemWidth) {
		super(context, spanCount);

		this.spanCount = spanCount;
		this.totalWidth = totalWidth;
		this.itemWidth = itemWidth;
	}

	@Override
	public int getPaddingLeft() {

		// Half of the leftover width, but never below 28 dp. For example, a total of 1080 with
		// 4 items of 240 gives 60.
		int calcPadding = (totalWidth - (itemWidth * spanCount)) / 2;
		int margin = (int) (28 * Resources.getSystem().getDisplayMetrics().density);
		if (calcPadding < margin) {
			calcPadding = margin;
		}

		return calcPadding;
	}

	@Override
	public int getPaddingRight() {
		// getPaddingRight returns the same value as getPaddingLeft.
		return getPaddingLeft();
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}
}

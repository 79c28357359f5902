package jp.co.ixvano.mydocomo.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import a.b.a.a.a_2;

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
	public int O() {

		// Half of the leftover width, but never below a_2.v(28). For example, a total of 1080 with
		// 4 items of 240 gives 60.
		int calcPadding = (totalWidth - (itemWidth * spanCount)) / 2;
		int margin = a_2.v(28);
		if (calcPadding < margin) {
			calcPadding = margin;
		}

		return calcPadding;
	}

	@Override
	public int P() {
		// P returns the same value as O.
		return O();
	}

	@Override
	public boolean g() {
		return false;
	}
}

/*
 * Paints the theme's list divider drawable between RecyclerView children. The constructor reads
 * android.R.attr.listDivider from the activity's theme and accepts only LinearLayout HORIZONTAL or
 * VERTICAL. getItemOffsets reserves room on each child, above it for vertical lists and to its
 * right for horizontal ones. onDraw then paints into that room before the children are drawn,
 * keeping to the parent's padding when the parent clips to padding.
 */
package app.notice;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.dispatch3.AccountKeyUtils;

/**
 * RecyclerView用の区切り線。
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /** 縦区切り線の上下の余白(px) */
    public static final int dividerSize =
            AccountKeyUtils.dpToPx(0);

    /**
     * Index 0 of the TypedArray read in the constructor is this single attribute.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public final Drawable divider;
    public final int orientation;
    /**
     * Scratch rectangle refilled for each child in the draw loops, so drawing allocates nothing
     * per child.
     */
    public final Rect bounds = new Rect();

    public DividerItemDecoration(FragmentActivity context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray is recycled right after the drawable is read and is not touched again.
        a.recycle();
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (orientation == LinearLayout.VERTICAL) {
            // Every child, the first included, gets this inset.
            outRect.set(0, divider.getIntrinsicHeight(), 0, 0);
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // レイアウトマネージャ未設定時は描画しない
        if (parent.getLayoutManager() == null) {
            return;
        }

        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // save and restore bracket the clip, so the padding clip does not leak into later drawing
        // on this canvas.
        c.save();

        final int left;
        final int right;
        // When the parent clips to padding, dividers span only the padded width; otherwise they
        // span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();

            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;

            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Each divider starts at the bottom of the child's decorated bounds, which lies inside
            // the top inset of the child below, and it follows translationY so it moves with
            // animated items. Example: bounds.bottom 200, translationY 10.4 and divider height 2
            // give top 210 and bottom 212.
            final int top = bounds.bottom + Math.round(child.getTranslationY());
            final int bottom = top + divider.getIntrinsicHeight();

            // 対象のレイアウトマネージャのスパン数を取得
            int m = -1; // unknown layout manager
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                m = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                m = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }

            int l = left;
            int r = right;
            // With a grid or staggered layout of more than one span, the divider is narrowed to
            // the child's own bounds instead of the list width.
            if (m > 1) {
                // グリッド
                if (i % 2 == 0) {
                    l = bounds.left;
                    r = bounds.right;
                } else {
                    l = bounds.left;
                    r = bounds.right;
                }
            }

            divider.setBounds(l, top, r, bottom);
            divider.draw(c);
        }
        c.restore();
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();

        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            // Dividers are shortened by dividerSize at both ends, and this sits inside the padding
            // when clipping to padding.
            top = parent.getPaddingTop() + dividerSize;

            bottom = parent.getHeight() - parent.getPaddingBottom() - dividerSize;
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = dividerSize;

            bottom = parent.getHeight() - dividerSize;
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // 対象のレイアウトマネージャのスパン数を取得
            int m = -1; // unknown layout manager
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                m = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                m = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            // For any other layout manager, m stays -1 and (i + 1) % -1 is 0, so the loop stops at
            // the first child. With span count 3, children 0 and 1 get dividers and the loop stops
            // at child 2.
            if (((i + 1) % m) == 0) {
                // スパン数の倍数番目に達したら以降は描画しない
                // (スパン数が1以下の場合は何も描画しない)
                break;
            }

            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The right edge follows the child's decorated right edge plus translationX, so the
            // divider fills the right inset reserved by getItemOffsets.
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        c.restore();
    }
}

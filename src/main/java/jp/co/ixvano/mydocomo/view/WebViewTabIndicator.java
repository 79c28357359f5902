package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of tabs above a web view: the selected tab is marked, and its position is kept. */
public class WebViewTabIndicator extends LinearLayout {
    public int currentPosition;

    public WebViewTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }
}

/*
 * Builds a header row with a down-gesture icon beside a formatted date text and hands it to the
 * SwipeDrawerLayout superclass through setTopView. The built views are also stored in public
 * static fields shared by all instances. Each instance keeps its own references and uses them to
 * restore or clear the static fields as it attaches to or detaches from a window.
 */
package jp.co.ixvano.mydocomo.view;

import app.dispatch3.AccountKeyUtils;

import app.notice.SwipeDrawerLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.ixvano.mydocomo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomizeSwipeRefreshActionLayout extends SwipeDrawerLayout {

    /**
     * Shared by all instances; holds the header text of the most recently built or attached
     * instance, or null after that instance detaches.
     */
    public static TextView topTextView;
    public static ImageView topIconView ;

    /**
     * This instance's own header views, used to tell whether the static fields point at them.
     */
    private TextView ownTopTextView;
    private ImageView ownTopIconView;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public CustomizeSwipeRefreshActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * TextViewを設定.
     */
    public void setTopTextView(Date date) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackground(getContext().getDrawable(R.drawable.background_text_swipe_refresh));
        // The header is 239 x 40 dp, converted by AccountKeyUtils.dpToPx and centred horizontally.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AccountKeyUtils.dpToPx(239), AccountKeyUtils.dpToPx(40), Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);

        topIconView = new ImageView(getContext());
        topIconView.setImageResource(R.drawable.ic_gesture_down);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(AccountKeyUtils.dpToPx(16), AccountKeyUtils.dpToPx(16));
        topIconView.setLayoutParams(iconParams);
        linearLayout.addView(topIconView);
        ViewGroup.MarginLayoutParams iconLayoutParams = (ViewGroup.MarginLayoutParams) topIconView.getLayoutParams();
        // Adds a right margin from swipe_refresh_icon_text_margin to space the icon from the text;
        // the other margins are kept.
        iconLayoutParams.setMargins(iconLayoutParams.leftMargin, iconLayoutParams.topMargin, getResources().getDimensionPixelSize(R.dimen.swipe_refresh_icon_text_margin), iconLayoutParams.bottomMargin);

        // The date pattern comes from a string resource; a null date leaves the text empty.
        SimpleDateFormat dateFormat = new SimpleDateFormat(getResources().getString(R.string.swipe_refresh_text_label));

        topTextView = new TextView(getContext());
        if (null != date) {
            topTextView.setText(dateFormat.format(date));
        }
        topTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.swipe_refresh_text_size));
        linearLayout.addView(topTextView);
        ownTopTextView = topTextView;
        ownTopIconView = topIconView;

        setTopView(linearLayout);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach, this instance's views go back into the static fields only if no other
        // instance holds them.
        if (topTextView == null && ownTopTextView != null) {
            topTextView = ownTopTextView;
            topIconView = ownTopIconView;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each static field is cleared only if it still points at this instance's view, so another
        // instance's header is left alone.
        if (topTextView == ownTopTextView) {
            topTextView = null;
        }
        if (topIconView == ownTopIconView) {
            topIconView = null;
        }
        super.onDetachedFromWindow();
    }
}

/*
 * Shows a recommendation card with an optional title and a message split by measured width across
 * up to four text rows. load takes the first entry of recommendText, sets the ready flag and
 * passes its title and detail to setTitle and setMessage. The first non-empty message waits for a
 * global layout pass, because row widths are 0 before layout; later messages are fitted at once,
 * and updateLayout refits after a size change. When a hide animation ends, AnimatorEndListener
 * hides the view, tells each ExpandStateListener whether it was closed or hidden, then calls
 * onViewGoneListener.
 */
package jp.co.ixvano.mydocomo.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvano.android.mydocomo.R;

import app.mobile.client.core.listener.ExpandStateListener;
import app.mobile.client.core.view.CloseClickListener;

import java.util.ArrayList;

import jp.co.ixvano.mydocomo.gson.RecommendText;

/***
 * レコメンド表示用のカスタムビューです。
 */
public class TextRecommend extends RelativeLayout {
    public interface OnViewGoneListener {
        void onViewGone();
    }

    public Context context;
    /**
     * Called from AnimatorEndListener after the view has been set GONE at the end of an animation.
     */
    public OnViewGoneListener onViewGoneListener = null;
    /**
     * Holds the listener passed to setOnClickListener, which only stores it here rather than
     * registering it on the view.
     */
    public OnClickListener clickListener = null;
    public View rootView;
    public TextView titleView;
    public TextView message1View;
    public TextView message2View;
    public TextView message3View;
    public TextView message4View;
    public TextView webLinkView;
    public ImageView bannerImage;
    public LinearLayout messageLayout;
    public ImageView notificationCircle;
    public ImageView closeButton;
    public RelativeLayout tapLayout;

    public RecommendText recommendText;

    public boolean hidden = false;
    public Boolean closeRequested = false;
    /**
     * Becomes true only in load when there is recommendation data; getURL and getAltWord throw
     * until then.
     */
    public Boolean ready = false;
    public String url = null;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;
    /**
     * Latest message given to setMessage, read by the deferred layout listener so it shows the
     * newest text.
     */
    private String pendingMessage = null;
    public ArrayList<ExpandStateListener> listeners;

    public TextRecommend(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new String();
        new String();

        this.context = context;
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // rootView is this.
        rootView = LayoutInflater.from(context).inflate(R.layout.text_recommend, this);

        titleView = rootView.findViewById(R.id.text_recommend_title);
        message1View = rootView.findViewById(R.id.text_recommend_message1);
        message2View = rootView.findViewById(R.id.text_recommend_message2);
        message3View = rootView.findViewById(R.id.text_recommend_message3);
        message4View = rootView.findViewById(R.id.text_recommend_message4);
        webLinkView = rootView.findViewById(R.id.text_recommend_web_link);
        bannerImage = rootView.findViewById(R.id.text_recommend_banner_image);
        messageLayout = rootView.findViewById(R.id.text_recommend_message_layout);
        notificationCircle = rootView.findViewById(R.id.text_recommend_notification_circle);
        tapLayout = rootView.findViewById(R.id.text_recommend_tap_layout);

        closeButton = rootView.findViewById(R.id.text_recommend_close_button);
        closeButton.setOnClickListener(new CloseClickListener(this));
        this.context = context;
    }

    public String getURL() {
        // Throws NullPointerException until load has set ready, even if url already holds a value.
        if (!ready) {
            throw new NullPointerException();
        }
        return url;
    }

    public String getAltWord() {
        if (!ready) {
            throw new NullPointerException();
        }
        return null;
    }

    public void setActivity(AppCompatActivity a) {

    }

    public RecommendText getRecommendText() {
        return null;
    }

    /**
     * 変数messageを表示を行う。<br />
     *
     * @param message 表示する文字列
     */
    public void setMessage(final String message) {
        // Stored before any checks so a layout pass that is still pending picks up this message
        // instead of an older one.
        pendingMessage = message;
        if (!TextUtils.isEmpty(message)) {
            message1View.setVisibility(View.VISIBLE);
            message2View.setVisibility(View.VISIBLE);
            // Before the first layout every row reports width 0, and fitText would then cut each
            // row to an empty string, so the first call waits for onGlobalLayout and later calls
            // lay out directly.
            if (layoutListener == null) {
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so it runs once, but layoutListener stays
                        // non-null, so it applies the message from the latest call.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (!TextUtils.isEmpty(pendingMessage)) {
                            applyMessage(TextRecommend.this, pendingMessage);
                        }
                    }
                };
                getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                layoutMessage(message);
            }

        } else {
            // Empty or null text leaves rows 1 and 2 invisible but still taking space, and removes
            // rows 3 and 4.
            message1View.setVisibility(View.INVISIBLE);
            message2View.setVisibility(View.INVISIBLE);
            message3View.setVisibility(View.GONE);
            message4View.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * 指定したビューに変数messageを表示する。<br />
     *
     * @param recommend 表示先のビュー
     * @param message 表示する文字列
     */
    public static void applyMessage(TextRecommend recommend, String message) {
        recommend.layoutMessage(message);
    }

    /**
     * 表示メッセージを書き換える。<br />
     *
     * @param message 表示する文字列
     */
    public final void layoutMessage(String message) {
        // Example: a message needing two and a half row widths fills rows 1 and 2 with as much as
        // fits, row 3 gets the rest, and row 4 stays gone.
        String firstRow = fitText(message1View, message);
        message1View.setText(firstRow);
        // Drops the prefix already shown so the next row starts at the first character that did
        // not fit.
        message = message.substring(firstRow.length(),message.length());

        if(message.length() > 0 && !TextUtils.isEmpty(message)){
            firstRow = fitText(message2View, message);
            message2View.setText(firstRow);

            if ( message.length() > firstRow.length()){
                message3View.setVisibility(View.VISIBLE);
                message	= message.substring(firstRow.length(),message.length());
                firstRow = fitText(message3View, message);
                message3View.setText(firstRow);

                if ( message.length() > firstRow.length()){
                    message4View.setVisibility(View.VISIBLE);
                    message	= message.substring(firstRow.length(),message.length());
                    // Row 4 is not fitted; it receives all remaining text however long it is.
                    message4View.setText(message);
                }else{
                    //テキストが1行に収まる場合、テキストビューを非表示
                    message4View.setVisibility(View.GONE);
                }

            }else{
                //テキストが1行に収まる場合、テキストビューを非表示
                message3View.setVisibility(View.GONE);
                message4View.setVisibility(View.GONE);
            }
        }else{
            //テキストが1行に収まる場合、テキストビューを非表示
            message3View.setVisibility(View.GONE);
            message4View.setVisibility(View.GONE);
        }
    }

    /**
     * 入力文字列に対応した文字列を返却する。<br />
     *
     * @param textView TextView
     * @param text     入力文字列
     */
    public final String fitText(TextView textView, String text) {
        // The Paint copies only the text size, so measurement uses the default typeface and no
        // other text style of the row.
        Paint textPaint = new Paint();
        String ret = text;

        // TextViewの幅取得
        int textViewWidth = textView.getWidth();
        float textWidth = 0;
        int count = 0;

        // TextViewの文字サイズを取得
        float textSize = textView.getTextSize();
        textPaint.setTextSize(textSize);

        // テキストを描画する場合の幅を計算
        textWidth = textPaint.measureText(text);

        // 幅を超える文字数を計算
        // 超えない文字数になるまで、文字数を現在の文字数から1字ずつ減らしていく
        while (textViewWidth < textWidth) {
            count++;
            textWidth = textPaint.measureText(text, 0, text.length() - count);
        }

        // ループが終了した時点でのcountが表示可能な文字数となるので、
        // 入力された文字列とcount分の文字数差を切り取って返却する
        ret = text.substring(0, text.length() - count);

        return ret;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public void setOnViewGoneByCloseSelectedListener(OnViewGoneListener l) {
        onViewGoneListener = l;
    }

    /**
     * Ends a hide animation: its end handler sets the view GONE, makes the web link invisible,
     * notifies the expand listeners and then onViewGoneListener.
     */
    public class AnimatorEndListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            setVisibility(GONE);
            webLinkView.setVisibility(INVISIBLE);
            if (closeRequested) {
                RecommendText text = recommendText;
                notifyListeners();
                // Reset after notifying, so listeners see onClosed for this close and a later
                // animation without a new request reports onHidden.
                closeRequested = false;
            } else {
                notifyListeners();
            }

            // Checked again because a listener notified above may have made the view visible.
            if (getVisibility() == GONE && onViewGoneListener != null) {
                onViewGoneListener.onViewGone();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        public final void notifyListeners() {
            if (listeners != null) {
                for (ExpandStateListener l : listeners) {
                    if (l != null) {
                        // closeRequested decides the callback: onClosed for a requested close,
                        // onHidden otherwise; null entries and a null list are skipped.
                        if (closeRequested) {
                            l.onClosed();
                        } else {
                            l.onHidden();
                        }
                    }
                }
            }
        }
    }

    /** Shows the first recommendation text the view holds (title and message), or hides the view without one. */
    public void load() {
        // Without data the view is set GONE and ready keeps its earlier value, so getURL keeps
        // throwing if load never found data.
        if (recommendText == null || recommendText.getTextRecommendData() == null
                || recommendText.getTextRecommendData().isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        ready = true;
        setTitle(recommendText.getTextRecommendData().get(0).getRecoTitle());
        setMessage(recommendText.getTextRecommendData().get(0).getRecoDetail());
    }

    /** Fits the shown message to the view's new width (after a size change). */
    public void updateLayout() {
        // Does nothing unless the first entry has non-empty detail, so an empty card is not
        // refitted.
        if (recommendText != null && recommendText.getTextRecommendData() != null
                && !recommendText.getTextRecommendData().isEmpty()
                && !TextUtils.isEmpty(recommendText.getTextRecommendData().get(0).getRecoDetail())) {
            layoutMessage(recommendText.getTextRecommendData().get(0).getRecoDetail());
        }
    }
}

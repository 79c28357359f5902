/*
 * Builds a vertical accordion from an inflated layout with a title row and a body text, both
 * styled from XML attributes. The constructor inflates the layout and looks up the four child
 * views. It then reads one TypedArray for both the title and the body before recycling it. Clicks
 * on the title area go to an AccordionToggleListener created with this view.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixvano.android.mydocomo.R;

import app.mobile.client.core.view.AccordionToggleListener;

/**
 * 利用規約のアコーディオンビューです。
 */
public class TermsOfUseAccordionView extends LinearLayout {

    public RelativeLayout titleArea;
    public AppCompatTextView titleText;
    public CheckBox arrowView;
    public AppCompatTextView expandedText;
    public View rootView;

    public TermsOfUseAccordionView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(VERTICAL);

        // With a null context or attrs nothing is inflated and every view field stays null,
        // leaving an empty vertical LinearLayout.
        if(context == null || attrs == null){
            return;
        }

        // レイアウトをインフレートする
        rootView = LayoutInflater.from(context).inflate(R.layout.terms_of_use_accordion, this,true);

        // ビューを取得する
        titleArea = rootView.findViewById(R.id.accordion_title_area);
        titleText = rootView.findViewById(R.id.accordion_title_text);
        arrowView = rootView.findViewById(R.id.accordion_title_arrow);
        expandedText = rootView.findViewById(R.id.accordion_expanded_text);

        // The numeric indices read below are positions in R.styleable.TermsOfUseAccordionView, so
        // reordering that array changes which attribute each read returns.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TermsOfUseAccordionView);

        // タイトルのセットアップを行う
        setupTitleTextView(typedArray);

        // タイトルエリアのクリックリスナーを設定する
        titleArea.setOnClickListener(new AccordionToggleListener(this));

        // 展開テキストのセットアップを行う
        setupExpandedTextView(typedArray);

        // Recycled only after both setup methods have read from it; the array must not be read
        // after this call.
        typedArray.recycle();

    }

    /***
     * 展開テキストエリアのセットアップを行う。<br />
     * @param typedArray typedArray
     */
    private void setupExpandedTextView(TypedArray typedArray){
        // Index 4 supplies the top margin and index 0 the bottom margin; a missing attribute gives
        // 0 pixels.
        int topMargin = typedArray.getDimensionPixelSize(4, 0);
        int bottomMargin = typedArray.getDimensionPixelSize(0, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) expandedText.getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
        // Setting the params back is what makes the changed margins take effect on the next
        // layout.
        expandedText.setLayoutParams(layoutParams);

        String expandedTextString = typedArray.getString(1);
        expandedText.setText(expandedTextString);

    }

    /***
     * タイトルテキストエリアのセットアップを行う。<br />
     * @param typedArray typedArray
     */
    private void setupTitleTextView(TypedArray typedArray){
        int height = typedArray.getDimensionPixelSize(2, 0);
        // A missing or zero height attribute keeps the height from the inflated layout.
        if(height != 0){
            titleText.setHeight(height);
        }

        String appTermsOfUseTitle = typedArray.getString(3);
        titleText.setText(appTermsOfUseTitle);

    }

}

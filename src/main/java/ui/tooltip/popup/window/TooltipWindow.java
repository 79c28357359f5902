package ui.tooltip.popup.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import jp.co.ixvano.mydocomo.gson.ScreenConstructionToolTipData;

/**
 * A tooltip: the title, the text and, when the data has one, the button text of a screen's
 * tooltip data, in a popup that closes when tapped outside.
 */
public class TooltipWindow extends PopupWindow {
    /** The button row; null when the data has no button. */
    public final TextView buttonView;

    public TooltipWindow(Context context, ScreenConstructionToolTipData data, View.OnClickListener buttonListener) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout content = (LinearLayout) getContentView();
        content.setOrientation(LinearLayout.VERTICAL);
        addText(content, data.getTitle());
        addText(content, data.getText());
        ScreenConstructionToolTipData.Button button = data.getButton();
        buttonView = button == null ? null : addText(content, button.mText);
        if (buttonView != null && buttonListener != null) {
            buttonView.setOnClickListener(buttonListener);
        }
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    private static TextView addText(LinearLayout content, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView view = new TextView(content.getContext());
        view.setText(text);
        content.addView(view);
        return view;
    }
}

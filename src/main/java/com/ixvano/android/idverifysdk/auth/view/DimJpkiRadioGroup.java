/*
 * RelativeLayout that makes the DimJpkiPanelRadioButtons beneath it act as one single-choice group
 * keyed by their unique names. Each child passing through addView has its panels wired with
 * RadioClickListeners before it is attached. selectRadioButton unchecks every other panel, checks
 * the chosen one and reports its unique name to the SelectionListener. The static helpers walk the
 * tree depth-first, stop at each IdentifiedLayout, and treat it as a DimJpkiPanelRadioButton.
 */
package com.ixvano.android.idverifysdk.auth.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ui.layout.IdentifiedLayout;

import viewsupport.RadioClickListener;
import viewsupport.SelectionListener;

/**
 * DimJpkiPanelRadioButtonを選択肢として含むGroupLayout。
 *
 */
public final class DimJpkiRadioGroup extends RelativeLayout {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Optional; while null, selections are applied without notification.
     */
    public SelectionListener onSelectedListener = null;

    /**
     * Constructor
     * @param context context
     * @param attrs attrs
     */
    public DimJpkiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Getter
     * @return 選択されているDimJpkiPanelRadioButtonのunique名。未選択の場合はnull
     */
    public String getSelectedUnique() {
        // Returns the first checked panel in depth-first child order, or null if none is checked.
        return getCheckedUnique(DimJpkiRadioGroup.this);
    }

    /**
     * Setter
     * @param selectedListener selectedListener
     */
    public void setOnSelectedListener(SelectionListener selectedListener) {
        this.onSelectedListener = selectedListener;
    }

    /**
     * unique名を指定して、対応するDimJpkiPanelRadioButtonを選択状態にする。
     * @param unique unique名
     */
    public void setSelectedUnique(String unique) {
        // Null or empty clears every panel. An unknown name changes nothing and fires no callback.
        if (!TextUtils.isEmpty(unique)) {
            IdentifiedLayout item = findByUnique(this, unique);
            if (item != null) {
                // Goes through selectRadioButton, so the listener is notified here too.
                selectRadioButton(item);
            }
        } else {
            setUnSelectedAllRadioButtons(null);
        }
    }

    /**
     * viewの下に含まれるunique名を検索し、一致するItemを返す。
     * @param unique unique名
     * @param view view
     * @return unique名に一致するItem
     */
    public static IdentifiedLayout findByUnique(View view, String unique) {
        // An IdentifiedLayout is compared but not searched inside, and the first match in child
        // order wins. unique must be non-null because equals is called on it.
        IdentifiedLayout selectedItem = null;
        if (view instanceof IdentifiedLayout) {
            IdentifiedLayout target = (IdentifiedLayout) view;
            if (unique.equals(target.getUnique())) {
                selectedItem = target;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                selectedItem = findByUnique(((ViewGroup) view).getChildAt(i), unique);
                if (selectedItem != null) {
                    return selectedItem;
                }
            }
        }
        return selectedItem;
    }

    /**
     * viewの下に含まれるチェックされたDimJpkiPanelRadioButtonのunique名を取得する。
     * @param view view
     * @return 対象項目のunique名
     */
    public static String getCheckedUnique(View view) {
        String unique = null;
        // Every IdentifiedLayout reached is cast to DimJpkiPanelRadioButton, so any other
        // IdentifiedLayout subtype here throws ClassCastException.
        if (view instanceof IdentifiedLayout) {
            IdentifiedLayout target = (IdentifiedLayout) view;
            if (((DimJpkiPanelRadioButton) target).checked) {
                unique = target.getUnique();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unique = getCheckedUnique(((ViewGroup) view).getChildAt(i));
                if (unique != null) {
                    break;
                }
            }
        }
        return unique;
    }

    /**
     * viewの下に含まれるDimJpkiPanelRadioButtonを全て未選択状態にする。
     * @param view 対象viewGroup
     * @param unselectExcept 未選択にしないItem
     */
    public static void uncheckAll(View view, IdentifiedLayout unselectExcept) {
        // unselectExcept is compared by reference, and null unchecks every panel. The field and
        // the RadioButton widget are cleared together so they stay in agreement.
        if (view instanceof IdentifiedLayout) {
            if (view != unselectExcept) {
                DimJpkiPanelRadioButton target = (DimJpkiPanelRadioButton) view;
                target.checked = false;
                target.radioButton.setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                uncheckAll(((ViewGroup) view).getChildAt(i), unselectExcept);
            }
        }
    }

    /**
     * 対象のLayoutにタッチイベントを登録する。
     * @param layout 対象レイアウト
     */
    private void setOnClickListenerRadioButton(IdentifiedLayout layout) {
        // setOnClickListener also makes each descendant clickable. A tap on any inner view, the
        // RadioButton included, therefore reaches a listener bound to this panel.
        layout.setOnClickListener(new RadioClickListener(this, layout, 0));
        for (int i = 0; i < layout.getChildCount(); i++) {
            setChildClickListeners(layout.getChildAt(i), layout);
        }
    }

    /**
     * 子Viewにもタッチイベントを登録する。
     * @param view view
     * @param root 親のViewGroup
     */
    public final void setChildClickListeners(View view, IdentifiedLayout root) {
        view.setOnClickListener(new RadioClickListener(this, root, 1));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setChildClickListeners(((ViewGroup) view).getChildAt(i), root);
            }
        }
    }

    /**
     * 子Viewにタッチイベントを再帰的に登録する。
     * @param view view
     */
    private void setOnClickListenerRadioButtonAll(View view) {
        // Finds panels nested in other ViewGroups but does not descend into a panel, whose
        // children setOnClickListenerRadioButton handles.
        if (view instanceof IdentifiedLayout) {
            setOnClickListenerRadioButton((IdentifiedLayout)view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setOnClickListenerRadioButtonAll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * ラジオボタンの選択を外す。
     * @param initPanel 選択解除しないViewGroup
     */
    private void setUnSelectedAllRadioButtons(IdentifiedLayout initPanel) {
        uncheckAll(DimJpkiRadioGroup.this, initPanel);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other ViewGroup.addView overloads end here, so children inflated from XML are wired
        // too. Only the subtree present at this moment gets listeners.
        setOnClickListenerRadioButtonAll(child);
        super.addView(child, index, params);
    }

    /**
     * 項目を選択状態にする。
     * @param selectButton 選択するボタン
     */
    public final void selectRadioButton(IdentifiedLayout selectButton) {
        // Unchecks the others first, excluding the target by reference, then checks it. The
        // listener fires on every call, even when the panel was already selected.
        setUnSelectedAllRadioButtons(selectButton);
        ((DimJpkiPanelRadioButton) selectButton).checked = true;
        ((DimJpkiPanelRadioButton) selectButton).radioButton.setChecked(true);
        SelectionListener listener = onSelectedListener;
        if (listener != null) {
            listener.onSelected(selectButton.getUnique());
        }
    }
}

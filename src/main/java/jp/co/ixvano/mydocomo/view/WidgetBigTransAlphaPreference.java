/*
 * Preference that shows a 0–100 transparency value on a SeekBar and persists it as an int.
 * onSetInitialValue loads or stores the starting value. setAlpha pushes a new value into storage
 * and, once bound, onto the bar. alpha is the current value, and savedAlpha is the last accepted
 * value. onStopTrackingTouch asks the change listener and falls back to savedAlpha when it
 * refuses.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.ixvano.android.mydocomo.R;

/**
 * ワイド表示版ウィジェット透過率用 SeekBar
 */
public class WidgetBigTransAlphaPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    /** SeekBar の現在値 */
    public int alpha = 0;
    /** SeekBar で設定される前に保存している値 */
    public int savedAlpha = 0;

    public AppCompatSeekBar seekBar = null;

    /**
     * コンストラクタ
     *
     * @param context コンテキストオブジェクト
     * @param attrs   属性セット
     */
    public WidgetBigTransAlphaPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Uses the layout that onBindViewHolder expects to contain pref_seekbar.
        setLayoutResource(R.layout.widget_big_preference_transmission);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // Refreshed on each bind so that setAlpha can update the bar currently on screen.
        seekBar = (AppCompatSeekBar) holder.findViewById(R.id.pref_seekbar);
        if (null != seekBar) {
            seekBar.setProgress(alpha);
            seekBar.setMax(100);
            seekBar.setOnSeekBarChangeListener(this);
            // The bar is disabled, so it only displays the value that setAlpha or the initial load
            // gives it.
            seekBar.setEnabled(false);
        }

        super.onBindViewHolder(holder);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the XML default value, or 0 when it is absent.
        return a.getInteger(index, 0);
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            // The current alpha, 0 unless already set, is the fallback when nothing is persisted.
            alpha = getPersistedInt(alpha);
        }
        else {
            final int i_defaultValue = (Integer) defaultValue;
            persistInt(i_defaultValue);
            alpha = i_defaultValue;
        }
        // Sets the baseline that a rejected change returns to.
        savedAlpha = alpha;
    }

    /**
     * {@link Preference} が生成された後、 {@link SharedPreferences}の値を更新するメソッド
     *
     * @param _alpha int
     */
    public void setAlpha(int _alpha) {
        persistInt(_alpha);
        alpha = _alpha;
        // Before the first bind, only storage and the field are updated.
        if (null != seekBar) {
            seekBar.setProgress(alpha);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        int newValue = seekBar.getProgress();
        // If the listener returns false, the saved value is kept: saved 40, dragged to 70,
        // rejected, so 40 is persisted again.
        if (!callChangeListener(newValue)) {
            newValue = savedAlpha;
        }
        alpha = newValue;
        persistInt(alpha);
        // The accepted value becomes the new baseline for later rejections.
        savedAlpha = alpha;
    }

}

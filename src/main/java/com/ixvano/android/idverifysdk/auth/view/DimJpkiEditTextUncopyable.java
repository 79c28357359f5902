/*
 * EditText that binds an UncopyableCallback to itself as its custom selection action mode
 * callback; it adds no other behavior.
 */
package com.ixvano.android.idverifysdk.auth.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import analytics3.AppUtils;

import viewsupport.UncopyableCallback;

/**
 * コピーと貼り付けのActionModeを抑止するEditText。
 *
 */
@SuppressLint("AppCompatCustomView")
public class DimJpkiEditTextUncopyable extends EditText {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Constructor
     * @param context context
     * @param attrs attrs
     */
    public DimJpkiEditTextUncopyable(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppUtils.getCallerMethodName();
        // Installed after super returns, so the callback is bound to a fully constructed field.
        setCustomSelectionActionModeCallback(new UncopyableCallback(this));
    }

}

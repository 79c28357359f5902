/*
 * Declares an AppCompatTextView subclass that adds no behavior of its own and can be inflated from
 * XML layouts.
 */
package jp.co.ixvano.mydocomo.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A null context throws NullPointerException at construction because of the non-null assertion.
 */
@Suppress("ViewConstructor")
class LinkTextViewPatternB(context: Context?, attrs: AttributeSet?) : AppCompatTextView(context!!, attrs)

/*
 * Orders objects in one of two modes picked at construction: buttons of a toggle group by flag,
 * pressed state and position, or other items by comparing the strings that the source's m yields
 * for each. The source's type must match the mode, because compare casts it without any check.
 */
package app.button;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    // 0 orders buttons of a toggle group; any other value orders items by their formatted text
    public final int kind;
    /**
     * The ordering context, cast to MaterialButtonToggleGroup in mode 0 and to i6.b in every other
     * mode.
     */
    public final Object source;

    public ButtonOrderComparator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                // Boolean.compareTo puts false before true, so buttons with n false sort first.
                // Pressed state breaks a tie, then child index in the group; for example, two
                // unpressed buttons at indices 3 and 1 compare positive.
                int result = Boolean.valueOf(materialButton.n).compareTo(Boolean.valueOf(materialButton2.n));
                if (result == 0 && (result = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()))) == 0) {
                    MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.source;
                    return Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton)).compareTo(Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton2)));
                }
                return result;
            default:
                KotlinType item = (KotlinType) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "it");
                i6.b formatter = (i6.b) this.source;
                String string = formatter.m(item).toString();
                KotlinType item2 = (KotlinType) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item2, "it");
                return android.support.v4.media.session.a_2.f(string, formatter.m(item2).toString());
        }
    }
}

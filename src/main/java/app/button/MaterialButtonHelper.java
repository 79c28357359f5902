/*
 * Keeps a MaterialButton's styling values and turns them into its background. That background is a
 * RippleDrawable whose content is an InsetDrawable around a two-layer LayerDrawable of
 * MaterialShapeDrawables, with a third MaterialShapeDrawable as the ripple mask. updateBackground
 * builds this tree and installs it on the button, and the getters walk back into it by layer
 * index, so they return null until it exists. setShapeAppearanceModel and updateDrawableStates
 * push changed fields into the existing layers without rebuilding, while updatePadding shifts the
 * button's padding by the change in two insets.
 */
package app.button;


import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;


import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
public final class MaterialButtonHelper {
    public ColorStateList backgroundTint;
    public PorterDuff.Mode backgroundTintMode;
    public final MaterialButton button;
    public boolean compatShadow;
    public int cornerRadius;
    public int elevation;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public RippleDrawable rippleDrawable;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public MaterialShapeDrawable maskDrawable;
    public ShapeAppearanceModel shapeAppearanceModel;
    public int insetStart;
    /**
     * Picks the color of the layer-0 overlay: an attribute color when true, transparent otherwise.
     */
    public boolean checked = false;
    /**
     * When false, updatePadding rebuilds the whole background before it adjusts padding.
     */
    public boolean backgroundReady = false;
    public boolean strokeEnabled = false;

    public MaterialButtonHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * With the ripple built by updateBackground (content plus mask), exactly two layers exist and
     * layer 1 is returned. Layer 2 is used only when more than two exist, and null comes back when
     * there is one layer or none.
     */
    public final Shapeable getStrokeDrawable() {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (this.rippleDrawable.getNumberOfLayers() > 2) {
            return (Shapeable) this.rippleDrawable.getDrawable(2);
        }
        return (Shapeable) this.rippleDrawable.getDrawable(1);
    }

    /**
     * surface true selects layer 0, the overlay that carries the checked color; false selects
     * layer 1, the shape tinted with backgroundTint that also receives elevation. The casts assume
     * layer 0 of the ripple is the InsetDrawable around a LayerDrawable that updateBackground
     * builds.
     */
    public final MaterialShapeDrawable getMaterialShapeDrawable(boolean surface) {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // Layer 0 is the main shape, layer 1 the surface shape
        return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
    }

    /**
     * Stores the model for the next rebuild and applies it to each layer that already exists.
     * Every getter result is null-checked, so a call before updateBackground only stores the
     * model.
     */
    public final void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearanceModel = shapeAppearance;
        if (getMaterialShapeDrawable(false) != null) {
            getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
        }
        if (getMaterialShapeDrawable(true) != null) {
            getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
        }
        if (getStrokeDrawable() != null) {
            getStrokeDrawable().setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Moves the top and bottom padding by the change in insetRight and insetBottom. Example: top
     * padding 10, with insetRight going from 4 to 6, gives top padding 12.
     */
    public final void updatePadding(int newInsetRight, int newInsetBottom) {
        MaterialButton materialButton = this.button;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        int oldInsetRight = this.insetRight;
        int oldInsetBottom = this.insetBottom;
        this.insetRight = newInsetRight;
        this.insetBottom = newInsetBottom;
        // The new insets are stored before this rebuild so that the new InsetDrawable uses them.
        if (!this.backgroundReady) {
            updateBackground();
        }
        materialButton.setPaddingRelative(paddingStart, (paddingTop + newInsetRight) - oldInsetRight, paddingEnd, (paddingBottom + newInsetBottom) - oldInsetBottom);
    }

    /**
     * Builds all three shape drawables from the current fields and replaces the button's
     * background. Call it again after changing fields that updateDrawableStates does not push,
     * such as the tints, insets, stroke color or elevation.
     */
    public final void updateBackground() {
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);
        MaterialButton materialButton = this.button;
        materialShapeDrawable.h(materialButton.getContext());
        J.a_2.h(materialShapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            J.a_2.i(materialShapeDrawable, mode);
        }
        float radius = this.cornerRadius;
        ColorStateList colorStateList = this.rippleColor;
        materialShapeDrawable.a.k = radius;
        materialShapeDrawable.invalidateSelf();
        MaterialShapeDrawable.MaterialShapeDrawableState drawableState = materialShapeDrawable.a;
        // This is a reference comparison: onStateChange re-evaluates the drawable only when a
        // different ColorStateList object is assigned.
        if (drawableState.d != colorStateList) {
            drawableState.d = colorStateList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        MaterialShapeDrawable materialShapeDrawable2 = new MaterialShapeDrawable(this.shapeAppearanceModel);
        materialShapeDrawable2.setTint(0);
        float radius2 = this.cornerRadius;
        // The attribute is resolved against the button only while checked; otherwise color 0
        // leaves the overlay transparent.
        int checkedColor = this.checked ? N5.c_2.u(materialButton, 2130968822) : 0;
        materialShapeDrawable2.a.k = radius2;
        materialShapeDrawable2.invalidateSelf();
        ColorStateList checkedColorList = ColorStateList.valueOf(checkedColor);
        MaterialShapeDrawable.MaterialShapeDrawableState drawableState2 = materialShapeDrawable2.a;
        if (drawableState2.d != checkedColorList) {
            drawableState2.d = checkedColorList;
            materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
        }
        MaterialShapeDrawable materialShapeDrawable3 = new MaterialShapeDrawable(this.shapeAppearanceModel);
        this.maskDrawable = materialShapeDrawable3;
        J.a_2.g(materialShapeDrawable3, -1);
        ColorStateList rippleColorList = u2.a_2.a(this.strokeColor);
        Drawable[] drawableArr = {materialShapeDrawable2, materialShapeDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
        int left = this.insetLeft;
        int right = this.insetRight;
        int top = this.insetTop;
        int bottom = this.insetBottom;
        // InsetDrawable's four-int constructor takes left, top, right, bottom, so insetRight lands
        // on the top edge and insetTop on the right edge. This matches updatePadding, which adds
        // insetRight to the top padding.
        InsetDrawable insetDrawable = new InsetDrawable((Drawable) layerDrawable, left, right, top, bottom);
        MaterialShapeDrawable mask = this.maskDrawable;
        // The field is assigned before the getter below runs, because getMaterialShapeDrawable
        // reads this.rippleDrawable.
        materialButton.setInternalBackground(this.rippleDrawable = new RippleDrawable(rippleColorList, insetDrawable, mask));
        MaterialShapeDrawable materialShapeDrawable4 = getMaterialShapeDrawable(false);
        if (materialShapeDrawable4 != null) {
            materialShapeDrawable4.i(this.elevation);
        }
    }

    /**
     * Refreshes cornerRadius, rippleColor and the checked color on the existing layers. It does
     * nothing before updateBackground has run, and the overlay is updated only when the main layer
     * exists.
     */
    public final void updateDrawableStates() {
        int checkedColor;
        MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable(false);
        MaterialShapeDrawable materialShapeDrawable2 = getMaterialShapeDrawable(true);
        if (materialShapeDrawable != null) {
            float radius = this.cornerRadius;
            ColorStateList colorStateList2 = this.rippleColor;
            materialShapeDrawable.a.k = radius;
            materialShapeDrawable.invalidateSelf();
            MaterialShapeDrawable.MaterialShapeDrawableState drawableState = materialShapeDrawable.a;
            if (drawableState.d != colorStateList2) {
                drawableState.d = colorStateList2;
                materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
            }
            if (materialShapeDrawable2 != null) {
                float radius2 = this.cornerRadius;
                if (this.checked) {
                    checkedColor = N5.c_2.u(this.button, 2130968822);
                } else {
                    checkedColor = 0;
                }
                materialShapeDrawable2.a.k = radius2;
                materialShapeDrawable2.invalidateSelf();
                ColorStateList checkedColorList = ColorStateList.valueOf(checkedColor);
                MaterialShapeDrawable.MaterialShapeDrawableState drawableState2 = materialShapeDrawable2.a;
                if (drawableState2.d != checkedColorList) {
                    drawableState2.d = checkedColorList;
                    materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
                }
            }
        }
    }
}

/*
 * Draws a solid triangle that fills the view and points up, down, left or right. The direction and
 * fill color are read from the layout's styled attributes, and both color setters request a
 * redraw.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixvano.android.mydocomo.R;

public class ArrowView extends View {

    public String         direction = "down";
    public int            color     = 0;

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ArrowView);
        // Index 1 of the styleable array is read as the direction and index 0 as the color, so
        // these indices must match the attribute order in R.styleable.ArrowView.
        String value = typedArray.getString(1);
        // 向きが未指定の場合は下向きのまま
        if (value != null) {
            direction = value;
        }
        // With no color attribute the default 0 is fully transparent, so nothing shows until a
        // color is set.
        color = typedArray.getColor(0, 0);
        typedArray.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        Path path = new Path();
        // Any other value falls through to the downward triangle; e.g. a 20x10 view gets the
        // points (0,0), (10,10) and (20,0).
        switch (direction){
            case "up":
                path.moveTo(0, getHeight());
                path.lineTo(getWidth()/2, 0);
                path.lineTo(getWidth(), getHeight());
                break;
            case "left":
                path.moveTo(getWidth(), 0);
                path.lineTo(0,getHeight()/2);
                path.lineTo(getWidth(), getHeight());
                break;
            case "right":
                path.moveTo(0, 0);
                path.lineTo(getWidth(), getHeight()/2);
                path.lineTo(0,getHeight());
                break;
            case "down":
            default:
                path.moveTo(0,0);
                path.lineTo(getWidth()/2, getHeight());
                path.lineTo(getWidth(), 0);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    public void setArrowColor(int color){
        this.color = color;
        invalidate();
    }

    public void setArrowColorRes(int res){
        // Takes a color resource id and resolves it to a color value.
        this.color = getContext().getColor(res);
        invalidate();
    }
}

package com.github.sahasbhop.apngview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the apng-view library's animated PNG drawable (the library is not in the build's
 * repositories). Only what the old home screen uses: the drawable an image view shows, whether it
 * runs, its current frame, start and stop. Frames are not decoded; the drawable draws nothing.
 */
public class ApngDrawable extends Drawable implements Animatable {

    public boolean isRunning;
    public int currentFrame;

    /** The APNG drawable the view shows, or null when it shows none (or is not an image view). */
    public static ApngDrawable getFromView(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof ApngDrawable) {
            return (ApngDrawable) ((ImageView) view).getDrawable();
        }
        return null;
    }

    @Override
    public void start() {
        isRunning = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        isRunning = false;
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

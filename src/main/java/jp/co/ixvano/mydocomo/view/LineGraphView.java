/*
 * Draws a four-step staircase usage graph. A thin bar and a translucent thick bar grow along the
 * stairs toward the current usage, and a dot marker appears once they reach it. setCurrentStepInfo
 * and setUsedDataGB store the step code, bounds and usage, and the first onDraw turns these into
 * the staircase, the bar lengths and the marker position. animateProgress then reveals longer
 * prefixes of the staircase for a given ratio and invalidates. A configuration change clears the
 * geometry, so the next draw rebuilds it for the new size and posts a GraphRedrawTask.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.model.ServiceInfo2;



public class LineGraphView extends View {
    public final Paint   axisPaint;
    public final Paint   segmentPaint;
    public final Paint   highlightPaint;
    public final Paint   markerPaint;
    public final Paint   markerFillPaint;
    /**
     * Target radius for the marker dot; markerRadius grows toward it over redraws.
     */
    public final float   maxMarkerRadius;

    // 軸線用Path
    public        Path        basePath;
    public        Float       usedData         = null;//使用量(GB)
    public        String      stepType         = null;//現在のステップ名
    public        Float       maxValue         = null;//ステップの上限値
    public        Float       minValue         = null;//ステップの下限値
    // UI関連。
    public        Path        segmentPath;
    public        PathMeasure segmentMeasure;
    public        Path        highlightPath;
    public        PathMeasure highlightMeasure;
    public        float       markerX;
    public        float       markerY;
    public        float       markerRadius     = 0.0f;
    public        boolean     markerHidden     = false;
    /**
     * progressLength and totalLength are distances along the staircase path, not x coordinates:
     * progressLength reaches the current usage and totalLength the end of the current step.
     * endRatio is their quotient, which animateProgress uses to tell when the bars have reached
     * the usage point.
     */
    public        float       progressLength   = 0.0f; //現在のゲージ長さ
    public        float       totalLength      = 0.0f; //ゲージ最大長さ
    public        float       endRatio;                //ゲージ長さの割合
    public        boolean     reachedEnd       = false;
    public        boolean     pendingRedraw    = false; // 再描画未処理フラグ

    public LineGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new CornerPathEffect(6));
        paint.setStrokeCap(Paint.Cap.ROUND);

        axisPaint = new Paint(paint);
        axisPaint.setColor(context.getColor(R.color.themeVariant));
        axisPaint.setStrokeWidth(getResources().getDimension(R.dimen.graphAxis));

        segmentPaint = new Paint(paint);
        segmentPaint.setStrokeWidth(getResources().getDimension(R.dimen.graphBarS));

        highlightPaint = new Paint(paint);
        highlightPaint.setStrokeWidth(getResources().getDimension(R.dimen.graphBarL));

        markerPaint = new Paint(paint);
        markerPaint.setStrokeWidth(getResources().getDimension(R.dimen.graphDotBorder));

        markerFillPaint = new Paint();
        markerFillPaint.setColor(getContext().getColor(R.color.themeVariant));

        maxMarkerRadius = getResources().getDimension(R.dimen.graphDotRadius);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Geometry is computed only while segmentPath is null, on the first draw and after a
        // configuration change, so the setters must run before then to take effect.
        if (segmentPath == null) {
            // The height is split into five rows and the width into four columns; e.g. a 400x500
            // view gives widthInterval 100 and interval 100, with stairs at y 400, 300, 200 and
            // 100 from left to right.
            float interval = getHeight() / 5f;
            float widthInterval = getWidth() / 4f;
            // 階段状の折れ線を作成.
            this.basePath = new Path();
            this.basePath.moveTo(0,                  getHeight() - interval);
            this.basePath.lineTo(widthInterval,      getHeight() - interval);
            this.basePath.lineTo(widthInterval,      getHeight() - (2 * interval));
            this.basePath.lineTo(2 * widthInterval,  getHeight() - (2 * interval));
            this.basePath.lineTo(2 * widthInterval,  getHeight() - (3 * interval));
            this.basePath.lineTo(3 * widthInterval,  getHeight() - (3 * interval));
            this.basePath.lineTo(3 * widthInterval,  getHeight() - (4 * interval));
            this.basePath.lineTo(4 * widthInterval,  getHeight() - (4 * interval));

            // グラフ表示用Pathの生成.
            this.segmentPath     = new Path(this.basePath);
            // Each measure is built from a full copy of the staircase before its path is cleared;
            // the path is then reused to hold only the part being drawn.
            this.segmentMeasure  = new PathMeasure(this.segmentPath, false);
            this.segmentPath.reset();
            this.highlightPath    = new Path(this.basePath);
            this.highlightMeasure = new PathMeasure(this.highlightPath, false);
            this.highlightPath.reset();
            // Both bars start as a 0.001-long stub at the origin, so almost nothing shows until
            // animateProgress extends them.
            this.segmentMeasure.getSegment(0, 0.001f, this.segmentPath, true);
            this.highlightMeasure.getSegment(0, 0.001f, this.highlightPath, true);
            // 再描画に使う値を算出.
            //
            // ステップに応じてゲージ長さとマーカー位置を算出.
            float rate = 0.0f;
            // The escaped literals ending in 1, 2 and 3 select the first three steps; any other
            // value, null included, is treated as the fourth step.
            if (TextUtils.equals(stepType, "\u30b9\u30c6\u30c3\u30d71")) {
                this.totalLength     = widthInterval;   // ステップ終端までの長さ
                // 使用量・上限が未設定の場合はステップの開始位置とする。
                if (usedData == null || maxValue == null) {
                    this.progressLength = 0.0f;
                } else {
                    // rate is clamped only above 1; e.g. usage 3 with bounds 1 and 5 gives 0.5,
                    // which puts the marker halfway along the first stair.
                    rate = (usedData-minValue)/(maxValue-minValue);
                    if (rate > 1f) rate = 1f;
                    this.progressLength = widthInterval * rate;
                }
                // マーカーの位置を設定.
                this.markerX = widthInterval * rate;
                this.markerY = getHeight() - interval;
            } else if (TextUtils.equals(stepType, "\u30b9\u30c6\u30c3\u30d72")) {
                // The path distance to the start of the second stair is one horizontal run plus
                // one vertical riser; with 100x100 cells that is 200, so totalLength is 300 and
                // rate 0.5 makes progressLength 250.
                float stepStart = interval + widthInterval;
                this.totalLength     = stepStart + widthInterval;   // ステップ終端までの長さ
                // 使用量・上限が未設定の場合はステップの開始位置とする。
                if (usedData == null || maxValue == null) {
                    this.progressLength = stepStart;
                } else {
                    rate = (usedData-minValue)/(maxValue-minValue);
                    if (rate > 1f) rate = 1f;
                    this.progressLength = (widthInterval * rate) + stepStart;
                }
                // マーカーの位置を設定.
                this.markerX = rate * widthInterval + widthInterval;
                this.markerY = getHeight() - (2 * interval);
            } else if (TextUtils.equals(stepType, "\u30b9\u30c6\u30c3\u30d73")) {
                float stepStart = (2 * interval) + (2 * widthInterval);
                this.totalLength     = stepStart + widthInterval;   // ステップ終端までの長さ
                // 使用量・上限が未設定の場合はステップの開始位置とする。
                if (usedData == null || maxValue == null) {
                    this.progressLength = stepStart;
                } else {
                    rate = (usedData-minValue)/(maxValue-minValue);
                    if (rate > 1f) rate = 1f;
                    this.progressLength = (widthInterval * rate) + stepStart;
                }
                // マーカーの位置を設定.
                this.markerX = widthInterval * rate + 2 * widthInterval;
                this.markerY = getHeight() - (3 * interval);
            } else {
                // The fourth step starts after three runs and three risers along the path.
                float stepStart = (3 * interval) + (3 * widthInterval);
                this.totalLength     = stepStart + widthInterval;   // ステップ終端までの長さ
                // 使用量・上限が未設定の場合はステップの開始位置とする。
                if (usedData == null || maxValue == null) {
                    this.progressLength = stepStart;
                } else {
                    rate = (usedData-minValue)/(maxValue-minValue);
                    if (rate > 1f) rate = 1f;
                    this.progressLength = (widthInterval * rate) + stepStart;
                }
                // マーカーの位置を設定.
                this.markerX = widthInterval * rate + 3 * widthInterval;
                this.markerY = getHeight() - (4 * interval);
            }
            // 描画領域指定用パラメータを設定.
            this.endRatio = (float) this.progressLength / this.totalLength;
        }
        if(segmentPath == null){
            return;
        }
        canvas.drawPath(this.basePath, this.axisPaint);
        canvas.drawPath(this.segmentPath, this.segmentPaint);
        canvas.drawPath(this.highlightPath, this.highlightPaint);
        // The marker is shown only after animateProgress has reached endRatio. markerRadius grows
        // by 4 on each draw while it is below maxMarkerRadius, so the dot widens over successive
        // redraws.
        if (!markerHidden && reachedEnd) {
            // マーカーを表示.
            if (markerRadius < maxMarkerRadius) {
                markerRadius += 4.0f;
            }
            // The stroke ring in the bar color is drawn first, then the filled circle of the same
            // radius on top, which leaves the outer half of the ring visible as a border.
            canvas.drawCircle(this.markerX, this.markerY, markerRadius, markerPaint);
            canvas.drawCircle(this.markerX, this.markerY, markerRadius, markerFillPaint);
        }

        // After a rebuild caused by a configuration change, a GraphRedrawTask is posted to the
        // main looper, so it runs after this draw pass and not inside it.
        if (pendingRedraw) {
            pendingRedraw = false;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new GraphRedrawTask(this, 1));
        }
    }

    /**
     * 描画領域での再描画.
     *
     * @param that 描画オブジェクトの参照.
     * @param ratio エリアの範囲を指定(0.0f〜1.0f)
     */
    public static void animateProgress(LineGraphView that, float ratio) {
        if ((that.segmentMeasure == null) || (that.highlightMeasure == null)) {
            return;
        }
        if ((that.segmentPath == null) || (that.highlightPath == null)) {
            return;
        }
        if (ratio > 1.0f) {
            // 想定外.
            ratio = 1.0f;
        }
        // Once ratio reaches endRatio, the thin bar stays fixed at the usage point while the thick
        // bar keeps following totalLength * ratio; e.g. ratio 1 draws all 300 of a 300-long second
        // step.
        if (ratio >= that.endRatio) {
            // 現在位置に到達したため、ゲージを現在位置まで描画.
            that.highlightMeasure.getSegment(0, that.totalLength * ratio, that.highlightPath, true);
            that.segmentMeasure.getSegment(0, that.progressLength, that.segmentPath, true);
        } else {
            // 現在のステップ範囲で描画.
            that.segmentMeasure.getSegment(0, that.totalLength / that.progressLength * ratio * that.progressLength,  that.segmentPath, true);
        }
        if (ratio >= that.endRatio) {
            // マーカーを表示.
            that.reachedEnd = true;
        }
        // invalidate schedules onDraw, which also enlarges the marker once reachedEnd is set.
        that.invalidate();
    }

    /**
     * 現在のステップ情報を設定する.
     */
    public void setCurrentStepInfo(BasicData model)
    {
        if (model == null)
        {
            return;
        }

        ServiceInfo2 stepInfo = model.getCurrentStepInfo(getContext(), true);
        if (stepInfo == null)
        {
            return;
        }
        String stepValue = stepInfo.code;
        // An empty step code falls back to the literal ending in 1, which selects the first step
        // in onDraw.
        if (TextUtils.isEmpty(stepValue))
        {
            stepValue = "\u30b9\u30c6\u30c3\u30d71";
        }
        this.stepType = stepValue;
        String  maxDataValue = stepInfo.status;
        // An empty or unparsable status leaves maxValue at its previous value, possibly null.
        if (!TextUtils.isEmpty(maxDataValue))
        {
            try
            {
                this.maxValue = Float.parseFloat(maxDataValue);
            } catch (Exception e)
            {
            }
        }
        // The step's lower bound is subtracted from both usage and maxValue when onDraw computes
        // rate.
        this.minValue = GraphValueHelper.getStepMinValue(getContext(), model, stepInfo);
    }

    public void setUsedDataGB(String value){
        // Empty or non-numeric input leaves usedData unchanged; like setCurrentStepInfo, this
        // neither redraws nor rebuilds geometry that is already computed.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            this.usedData = Float.parseFloat(value);
        } catch (NumberFormatException e) {
        }
    }

    /**
     * 構成変更時にグラフを再計算する。
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // pendingRedraw makes the rebuilt draw post a follow-up task, and clearing segmentPath
        // forces the staircase to be recomputed for the new size.
        this.pendingRedraw = true;
        this.segmentPath = null;
        invalidate();
    }

    public void setGraphBarColor(int color){
        if( segmentPaint == null ){
            return;
        }
        // The argument is a color resource id. setAlpha must follow setColor, because setColor
        // replaces the alpha; 127 of 255 makes the thick bar about half transparent, while
        // markerFillPaint keeps the theme color.
        color = getContext().getColor(color);
        segmentPaint.setColor(color);
        highlightPaint.setColor(color);
        highlightPaint.setAlpha(127);
        markerPaint.setColor(color);
    }
}

/*
 * Lets the user adjust a chosen photo before it becomes an account icon. onCreate reads the
 * account index and the photo Uri from the extras and registers layoutListener. On the first
 * layout, that listener decodes the photo at a sample size close to the PhotoView size and shows
 * it. The cancel, select and rotate buttons use shared click listeners that receive this activity.
 * On a configuration change the circle overlay is rebuilt and the PhotoView is removed, with its
 * bitmap kept in photoBitmap. A handler then polls every 100 ms until the layout's shape matches
 * the new orientation, and attachPhotoView adds a fresh PhotoView. saveIcon, drawViewToBitmap and
 * cropBitmapToCircle write photoBitmap to a PNG, render a view into a bitmap and cut out a circle.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import app.ui.BaseMainActivity;
import internal.app.shared.core.activity.CloseClickListener;
import internal.app.shared.core.activity.RotateClickListener;
import internal.app.shared.core.activity.SelectClickListener;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.view.PhotoCircleView;
import jp.co.ixvano.mydocomo.view.PhotoView;

/**
 * アイコン設定(写真選択後の補正) のアクティビティです。
 * <pre>
 * 写真選択後のアイコン変更を行いう画面の制御を行う
 */
public class IconSettingPhotoActivity extends BaseMainActivity {
    /** アカウント順リストのインデックス. */
    public int accountIndex;
    /** アカウント情報. */
    public AccountStorage account;

    public TextView cancelButton = null;
    public TextView selectButton = null;
    public ImageView rotateButton = null;

    public int rotation = 90;
    public PhotoView photoView = null;
    public PhotoCircleView circleView = null;
    public FrameLayout screenLayout = null;

    // インテントより渡された遷移元写真URI
    public Uri photoUri;

    /**
     * Bound to the looper of the thread that constructs the activity, so the delayed relayout
     * checks run on that same thread.
     */
    public Handler handler = new Handler(Looper.myLooper());
    /**
     * Holds the decoded photo. It outlives each PhotoView removed on rotation, and saveIcon
     * compresses it.
     */
    public Bitmap photoBitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_icon_setting_photo);
        final ArrayList<AccountStorage> accounts
                = ((MyDocomoApplication)this.getApplication()).getRepository().getAccounts();
        if (this.getIntent() != null) {
            this.accountIndex = this.getIntent().getIntExtra("accountIndex", 0);
        } else {
            this.accountIndex = 0;
        }
        this.account = accounts.get(this.accountIndex);
        // The photo Uri is read once, from the "icon_select_photo" extra; layoutListener decodes
        // from it later.
        photoUri = getIntent().getExtras().getParcelable("icon_select_photo");

        this.photoView = (PhotoView)this.findViewById(R.id.icon_setting_photo_image);
        // Decoding waits for a layout pass because the view reports width and height of 0 before
        // it has been laid out.
        photoView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        this.cancelButton = findViewById(R.id.icon_setting_photo_cancel);
        this.screenLayout = findViewById(R.id.icon_setting_photo_screen);
        this.selectButton = (TextView)findViewById(R.id.icon_setting_photo_select);
        this.rotateButton = (ImageView)findViewById(R.id.icon_setting_photo_bottom_rotation);
        this.circleView   = (PhotoCircleView)findViewById(R.id.icon_setting_photo_round);

        this.cancelButton.setOnClickListener(new CloseClickListener(this));
        this.selectButton.setOnClickListener(new SelectClickListener(this));
        this.rotateButton.setOnClickListener(new RotateClickListener(this));

        // GoogleAnalyticsに画面表示の通知をする。
        final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        if (tracker.firebaseAnalytics != null) {
            tracker.logEvent("Application", "DrawerScreen", "icon_photo");
            final FirebaseAnalytics firebaseAnalytics = tracker.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setCurrentScreen(this, "DrawerScreen/icon_photo", null);
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 画面の向きがレイアウトに反映されたらPhotoViewを配置し直す
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final int width = screenLayout.getWidth();
                final int height = screenLayout.getHeight();
                boolean relayout  = false;

                // The screen layout may still have its old shape when this runs. For portrait,
                // relayout happens once width < height; for landscape, once width > height. For
                // example, after turning a 1080x1920 layout to landscape, the first check still
                // sees 1080x1920 and posts again; once it sees 1920x1080 the PhotoView is
                // attached.
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (width < height) {
                        relayout  = true;
                    }
                } else {
                    if (width > height) {
                        relayout = true;
                    }
                }

                // 画面のリレイアウト
                if (relayout) {
                    attachPhotoView(IconSettingPhotoActivity.this, this);
                } else {
                    // Posts this same runnable again, so the check repeats every 100 ms until the
                    // layout matches.
                    handler.postDelayed(this, 100);
                }
            }
        };

        // 円形枠を作り直し、表示中の画像を保持してPhotoViewを外す
        this.screenLayout.removeView(this.circleView);
        // A new circle view is added before the PhotoView is removed; attachPhotoView later brings
        // it back in front of the new PhotoView.
        this.circleView = new PhotoCircleView(this, null);
        this.screenLayout.addView(this.circleView);

        // The bitmap is taken before the view is removed so that the replacement view can show the
        // same image.
        photoBitmap = this.photoView.getBitmap();
        this.screenLayout.removeView(this.photoView);

        // 100ms遅らせて実行する
        handler.postDelayed(runnable, 100);
    }


    /***********************************************************************
     *
     * ヘルパーユーティリティ
     *
     ***********************************************************************/
    /**
     * PhotoViewを画面にaddする
     * @param context 親アクティビティ
     * @param runnable すでにhandlerにpostされたrunnable
     */
    public static void attachPhotoView(final IconSettingPhotoActivity context,
                                       Runnable runnable) {
        // When photoBitmap is null no view is added. Polling also stops, because run posts again
        // only when the layout does not yet match.
        if (context.photoBitmap != null) {
            context.photoView = new PhotoView(context.getApplicationContext(), null);
            // The PhotoView serves as both the scale gesture listener and its own touch listener,
            // so pinch gestures reach it through onTouch.
            context.photoView.scaleDetector
                    = new ScaleGestureDetector(context.getApplicationContext(), context.photoView);
            context.photoView.setOnTouchListener(context.photoView);
            context.photoView.setScaleType(ImageView.ScaleType.MATRIX);
            context.screenLayout.addView(context.photoView);
            context.screenLayout.bringChildToFront(context.circleView);
            context.photoView.setImageBitmap(context.photoBitmap);
            // Removes any pending copy of the polling runnable once the view is in place.
            context.handler.removeCallbacks(runnable);
        }
    }

    /**
     * 写真選択後のアイコン設定の写真補正サイズ取得処理
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener(){

        @Override
        public void onGlobalLayout() {

            final Context context = getApplicationContext();
            final Uri uri = photoUri;
            final int requiredWidth = photoView.getWidth();
            final int requiredHeight = photoView.getHeight();

            BitmapFactory.Options options;
            InputStream in;

            options = new BitmapFactory.Options();
            // The first pass reads only the image bounds. Only file and content Uris are opened;
            // for any other scheme, or on failure, the bounds are not filled and the loop below
            // ends at sample size 1.
            options.inJustDecodeBounds = true;
            if (uri != null) {
                in = null;
                final String scheme = uri.getScheme();
                if (ContentResolver.SCHEME_FILE.equals(scheme)
                        || ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                    try    {
                        in = context.getContentResolver().openInputStream(uri);
                        BitmapFactory.decodeStream(in, null, options);
                    } catch(Exception e) { } finally {
                        if (in != null) {
                            try { in.close(); } catch (IOException ignore) { }
                        }
                    }
                }
            }

            int inSampleSize = 1;
            // A dimension forces another step only when it is larger than 1.4 times the view's
            // matching dimension. Example: a 4000x3000 photo in a 1000x1000 view gives 4000 at
            // size 1, 2000 at size 2, and at size 3 it gives 1333 and 1000, both within 1400, so
            // inSampleSize is 3.
            for (int i = 0; i < Integer.MAX_VALUE; i++) {
                int width  = options.outWidth / inSampleSize;
                int height = options.outHeight / inSampleSize;
                if ((width  > requiredWidth  && width > (requiredWidth *1.4))
                        || (height > requiredHeight && height > (requiredHeight * 1.4))) {
                    inSampleSize++;
                } else {
                    break;
                }
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            // RGB_565 stores no alpha and uses half the memory of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = null;
            if (uri != null) {
                in = null;
                try {
                    final String scheme = uri.getScheme();
                    if (ContentResolver.SCHEME_FILE.equals(scheme)
                            || ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                        in = context.getContentResolver().openInputStream(uri);
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    }
                } catch(Exception ignore) { } finally {
                    if (in != null) {
                        try { in.close(); } catch (IOException e) { }
                    }
                }
            }
            // bitmap stays null when the Uri is null, its scheme is not handled or decoding fails,
            // and the view is then given null.
            photoBitmap = bitmap;
            // 写真選択後の補正IMG表示
            photoView.setImageBitmap(photoBitmap);
            // The listener removes itself so the photo is decoded only once, not on every later
            // layout pass.
            photoView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    };

    /**
     * ビットマップを指定名のpngで保存する
     * @param iconFilePath   ファイルネーム
     */
    public void saveIcon(String iconFilePath) {

        // A null or empty name returns without writing anything.
        if (TextUtils.isEmpty(iconFilePath)) {
            return;
        }

        File file = null;
        FileOutputStream out = null;
        try {
            // The "icon" folder under the app's files directory is created when missing.
            String outputFilePath = "/icon";
            StringBuffer sb = new StringBuffer(getApplicationContext().getFilesDir() + outputFilePath);
            file = new File(sb.toString());
            if (!file.exists()) {
                file.mkdir();
            }
            // ファイル名
            sb = new StringBuffer(getApplicationContext().getFilesDir() + outputFilePath);
            file = new File(sb.toString());
            sb = new StringBuffer(file.getPath()).append(
                    "/").append(iconFilePath).append(".png");
            // The target is <filesDir>/icon/<name>.png, e.g. name "abc" gives icon/abc.png.
            out = new FileOutputStream(sb.toString());
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
        } finally {
            // Any exception in the write is caught and dropped, so the caller gets no sign of
            // failure; the finally block closes the stream again.
            if (out != null) {
                try { out.close(); } catch (IOException ignore) { }
            }
        }
    }

    /**
     * Viewの内容をビットマップに描画する
     * @param targetView 描画するViewオブジェクト
     */
    public Bitmap drawViewToBitmap(View targetView) {

        // The bitmap takes the view's current size, while the view is laid out again at its
        // layout-params size before drawing; Bitmap.createBitmap throws when either size is 0.
        Bitmap bitmap = Bitmap.createBitmap(targetView.getWidth(),
                targetView.getHeight(),
                Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        targetView.layout(0, 0,
                targetView.getLayoutParams().width,
                targetView.getLayoutParams().height);
        targetView.draw(canvas);
        return bitmap;
    }

    /**
     * 円形で画像を切り抜く
     * @param context 親アクティビティ
     * @param source 円形に切り抜く画像
     */
    public static Bitmap cropBitmapToCircle(IconSettingPhotoActivity context, Bitmap source) {

        Bitmap circleBitmap = null;
        if (source == null) {
            // A null source yields null.
            return circleBitmap;
        }

        int height = source.getWidth();
        int width  = source.getHeight();

        final int diameterCircle = context.getResources().getDimensionPixelSize(
                R.dimen.icon_setting_photo_circle_size);
        // 円の中に表示する
        int radiusCircle = (diameterCircle / 2);
        // With the names as they stand, height holds the source width and width holds the source
        // height. Example: a 1080-wide, 1920-high source and a 600 px diameter give radius 300,
        // top 660, left 240, rigt 840 and bottom 960, a centred 600x600 square. An odd diameter
        // loses one pixel to the integer halving.
        int top  = (width - radiusCircle * 2) / 2;
        int left = (height / 2) - radiusCircle;
        int rigt = (height - left);
        int bottom = top + radiusCircle * 2;

        if (source != null) {
            // ARGB_8888 keeps an alpha channel, so the area outside the circle can stay
            // transparent.
            circleBitmap =  Bitmap.createBitmap(radiusCircle * 2, radiusCircle * 2,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circleBitmap);
            final Paint paint = new Paint();
            final Rect srcRect = new Rect(left, top, rigt, bottom);
            final Rect desRect = new Rect(0, 0, rigt - left, radiusCircle * 2);
            final RectF rectF = new RectF(desRect);

            paint.setAntiAlias(true);

            // 透明で塗りつぶす
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242); // 固定色を設定

            // 円形のマスクを描画し、その内側に画像を描画
            canvas.drawRoundRect(rectF, radiusCircle, radiusCircle, paint);
            // SRC_IN keeps the photo only where the mask is opaque, so the square crop comes out
            // as a circle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, srcRect, desRect, paint);
        }
        return circleBitmap;
    }

}

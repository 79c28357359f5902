package asia.liquidinc.ekyc.repackage;

import android.graphics.SurfaceTexture;

/**
 * SurfaceTextureイベントリスナー。
 */
public interface SurfaceTextureListener {
    /**
     * SurfaceTexture準備完了通知。
     *
     * @param surfaceTexture 表示用のSurfaceTexture
     * @throws FlowException 処理に失敗した場合
     */
    void onAvailable(SurfaceTexture surfaceTexture) throws FlowException;
}

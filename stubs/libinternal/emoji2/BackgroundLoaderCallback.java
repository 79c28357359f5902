/*
 * Stands in for the callback EmojiCompatInitializer's background loader passes to the metadata
 * loader (an anonymous class): it forwards the result to EmojiCompat's callback and then shuts
 * the loading executor down, on success and on failure.
 */
package libinternal.emoji2;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

public final class BackgroundLoaderCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    private final EmojiCompat.MetadataRepoLoaderCallback callback;
    private final ThreadPoolExecutor executor;

    public BackgroundLoaderCallback(EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(MetadataRepo metadataRepo) {
        try {
            callback.onLoaded(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}

/*
 * Stands in for emoji2's own access to a config's metadata loader: getMetadataRepoLoader is
 * protected, and the app's copy of EmojiCompatInitializer's background loader
 * (app.task.ActionTask type 13) starts the load through it.
 */
package androidx.emoji2.text;

public final class EmojiCompatConfigs {

    private EmojiCompatConfigs() {
    }

    public static EmojiCompat.MetadataRepoLoader metadataRepoLoader(EmojiCompat.Config config) {
        return config.getMetadataRepoLoader();
    }
}

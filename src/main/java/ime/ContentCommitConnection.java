/*
 * Wraps an InputConnection and turns content committed by an input method into a ClipData-based
 * ContentInfo. On API 31 and later a platform-backed builder is used; earlier versions fill a
 * legacy builder's fields. If the callback's view doesn't take everything, or permission can't be
 * obtained, the original call is passed on to the wrapped connection unchanged.
 */
package ime;

import app.task.AccountSwitchCallback;

import common.OcspResponseHolder;

import view.ContentBuilder;
import view.ContentInfo;
import view.LegacyContentBuilder;
import view.ViewCompat;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

/**
 * InputConnection wrapper that intercepts {@link #commitContent(InputContentInfo, int, Bundle)}
 * and hands the content to the callback's view through {@link ViewCompat}.
 */
public final class ContentCommitConnection extends InputConnectionWrapper {
    public final AccountSwitchCallback callback;

    public ContentCommitConnection(InputConnection connection, AccountSwitchCallback callback) {
        // Passing false makes the wrapper immutable, so setTarget can't swap the wrapped
        // connection.
        super(connection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo uri, int flags, Bundle extras) {
        OcspResponseHolder inputContentInfoCompat = uri == null ? null : new OcspResponseHolder(27, new OcspResponseHolder(uri));
        AccountSwitchCallback callback = this.callback;
        Bundle bundle;
        // flag 1: the IME grants read permission on the content URI
        if ((flags & 1) != 0) {
            try {
                ((OcspResponseHolder) inputContentInfoCompat.value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // If permission can't be obtained, the content goes to the wrapped connection
                // unchanged.
                return super.commitContent(uri, flags, extras);
            }
            InputContentInfo contentInfoValue = (InputContentInfo) ((OcspResponseHolder) inputContentInfoCompat.value).value;
            // Copying the extras leaves the caller's Bundle unmodified while the content info is
            // added under the androidx INPUT_CONTENT_INFO key.
            bundle = extras == null ? new Bundle() : new Bundle(extras);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfoValue);
        } else {
            bundle = extras;
        }
        OcspResponseHolder compat;
        // compat is assigned inside this expression to the inner holder and is reused below for
        // the link URI.
        ClipData clipData = new ClipData(((InputContentInfo) ((OcspResponseHolder) inputContentInfoCompat.value).value).getDescription(),
                new ClipData.Item(((InputContentInfo) (compat = (OcspResponseHolder) inputContentInfoCompat.value).value).getContentUri()));
        // source 2: content comes from an input method
        ContentBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new OcspResponseHolder(clipData, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(((InputContentInfo) compat.value).getLinkUri());
        builder.setExtras(bundle);
        ContentInfo contentInfo = builder.build();
        // A null return means the view consumed all of the content, so the commit is reported as
        // handled; otherwise the wrapped connection gets the original arguments.
        if (ViewCompat.performReceiveContent((View) callback.view, contentInfo) == null) {
            return true;
        }
        return super.commitContent(uri, flags, extras);
    }
}

/*
 * Implements five callback interfaces in one class, with mode deciding what create and apply do.
 * create builds components from a ComponentContainer: mode 2 returns a RateLimiter reading
 * heartbeat storage for the container's Context, mode 3 the Firebase installations component, any
 * other mode Firebase Performance. apply either lists transport contexts that have events from an
 * SQLite database (mode 6) or serializes a ConfigMessage to bytes. The other callbacks show a
 * permission dialog, pad a view by insets and ignore scheduling errors.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.DocumentCaptureFragment;
import asia.liquidinc.ekyc.repackage.FragmentAction;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.installations.FirebaseInstallationsComponents;
import com.google.firebase.perf.FirebasePerfRegistrar;

import com.google.firebase.components.Lazy;
import com.google.firebase.heartbeatinfo.HeartBeatInfoStorages;
import config.ConfigMessage;
import android.util.Base64;
import app.ratelimit.RateLimiter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Shared callback implementation; {@code mode} selects the behaviour of the multi-purpose methods. */
public final class MultiRouter implements FragmentAction, OnApplyWindowInsetsListener, ComponentFactory, TransportScheduleCallback, Transformer {
    /**
     * showFragment, onSchedule and onApplyWindowInsets ignore this; only create and apply switch on
     * it.
     */
    public final int mode;

    public MultiRouter(int mode) {
        this.mode = mode;
    }

    /**
     * Ignores mode, so every instance shows the same permission-refused dialog from the document
     * capture screen.
     */
    @Override
    public void showFragment(Activity activity, FragmentManager sequence) { DocumentCaptureFragment.showPermissionRefusedDialog(activity, sequence); }

    /**
     * The exception is neither logged nor rethrown, so a scheduling result is accepted whether or
     * not it failed.
     */
    @Override
    public void onSchedule(Exception exception) { }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets values = insets.getInsets(135);
        // Padding is replaced, not added to; e.g. insets of 0, 48, 0, 24 give padding left 0, top
        // 48, right 0, bottom 24.
        view.setPadding(values.left, values.top, values.right, values.bottom);
        // Returning CONSUMED stops the insets from reaching the view's children, since the padding
        // already accounts for them.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Only 2 and 3 are matched; 0, 1, 4 and any other value build Firebase Performance.
        switch (mode) {
            case 2: {
                Context context = container.get(Context.class);

                container.setOf(HeartBeatConsumer.class);

                // Lazy defers getInstance until the first get and then returns the same instance,
                // so storage is not opened while the component is built.
                Lazy cpuExecutor = new Lazy<>(() -> HeartBeatInfoStorages.getInstance(context));

                new ThreadPoolExecutor(
                        0, 1,
                        30L, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        RateLimiter.limiter
                );

                RateLimiter rateLimiter = new RateLimiter();
                // The limiter is backed by the heartbeat storage of the context, opened lazily.
                rateLimiter.store = cpuExecutor::get;

                return rateLimiter;
            }
            case 3: {
                return FirebaseInstallationsComponents.create(container);
            }
            default: {
                return FirebasePerfRegistrar.providesFirebasePerformance(container);
            }
        }
    }

    @Override
    public Object apply(Object value) {
        switch (mode) {
            case 6: {
                SQLiteDatabase db = (SQLiteDatabase) value;
                // Joining with events and selecting distinct rows returns each transport context
                // once, and only contexts with at least one event; a context with three events
                // still yields one row.
                String sql = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id";

                try (Cursor cursor = db.rawQuery(sql, new String[0])) {
                    ArrayList result = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        TransportContext.Builder builder = TransportContext.builder();
                        builder.setBackendName(cursor.getString(1));
                        builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));

                        String extras = cursor.getString(3);
                        // A null extras column stays null; otherwise the Base64 text is decoded
                        // with DEFAULT flags.
                        builder.setExtras(extras == null ? null : Base64.decode(extras, Base64.DEFAULT));

                        result.add(builder.build());
                    }
                    // With no matching rows the loop never runs and an empty list is returned.
                    return result;
                }
            }
            default: {
                com.google.protobuf.MessageLite message = (ConfigMessage) value;

                try {
                    // Example: a message reporting 10 bytes gets a 10-byte array; if it then
                    // writes only 8, spaceLeft is 2 and the check below throws.
                    int size = message.getSerializedSize();
                    // The buffer is sized exactly from getSerializedSize(), so the array is returned as is with no
                    // trimming.
                    byte[] buffer = new byte[size];

                    com.google.protobuf.CodedOutputStream output = com.google.protobuf.CodedOutputStream.newInstance(buffer);
                    // Writing more than the reported size makes the stream throw an IOException
                    // subclass, which the catch wraps.
                    message.writeTo(output);

                    // Throws unless the buffer is full, which catches a message writing a
                    // different length than it reported.
                    if (output.spaceLeft() != 0) {
                        throw new IllegalStateException("Did not write as much data as expected.");
                    }
                    return buffer;
                } catch (IOException e) {
                    throw new RuntimeException(
                            "Serializing " + ConfigMessage.class.getName() + " to a byte array threw an IOException (should never happen).", e);
                }
            }
        }
    }

}

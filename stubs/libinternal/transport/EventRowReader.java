/*
 * Stands in for the data-transport runtime's event-row reader inside SQLiteEventStore.loadBatch
 * (a private lambda): turns each row of the events query (_id, transport_name, timestamp_ms,
 * uptime_ms, payload_encoding, payload, code, inline) into a persisted event of the given context
 * and adds it to the list. A payload not stored inline is read back from its event_payloads
 * chunks in sequence order.
 */
package libinternal.transport;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import java.io.ByteArrayOutputStream;
import java.util.List;

public final class EventRowReader implements Transformer<Cursor, Object> {
    private final TransportEventStore store;
    private final List<PersistedEvent> events;
    private final TransportContext context;

    public EventRowReader(TransportEventStore store, List events, TransportContext context) {
        this.store = store;
        this.events = events;
        this.context = context;
    }

    @Override
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            boolean inline = cursor.getInt(7) != 0;
            EventInternal.Builder builder = EventInternal.builder()
                    .setTransportName(cursor.getString(1))
                    .setEventMillis(cursor.getLong(2))
                    .setUptimeMillis(cursor.getLong(3));
            String encoding = cursor.getString(4);
            Encoding payloadEncoding = Encoding.of(encoding == null ? "proto" : encoding);
            byte[] payload = inline ? cursor.getBlob(5) : readChunks(id);
            builder.setEncodedPayload(new EncodedPayload(payloadEncoding, payload));
            if (!cursor.isNull(6)) {
                builder.setCode(cursor.getInt(6));
            }
            events.add(PersistedEvent.create(id, context, builder.build()));
        }
        return null;
    }

    private byte[] readChunks(long eventId) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (Cursor chunks = store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                new String[]{String.valueOf(eventId)}, null, null, "sequence_num")) {
            while (chunks.moveToNext()) {
                byte[] chunk = chunks.getBlob(0);
                bytes.write(chunk, 0, chunk.length);
            }
        }
        return bytes.toByteArray();
    }
}

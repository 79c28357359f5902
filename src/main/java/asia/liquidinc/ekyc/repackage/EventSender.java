/*
 * Sends a chip event at most once per read. send does nothing until both pending and payload are
 * set, and after it fires, the sent flag blocks repeats until reset runs. The event is logged
 * through source, which must be a LocalProcessingMarker or the cast throws.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Handler;

public final class EventSender {
   public final SenderCallback callbackHolder = new SenderCallback(this);
   public final ProcessingMarker source;
   public final Handler handler;
   public ChipCardKind pending;
   public EventAttributes payload;
   public boolean sent;

   public EventSender(ProcessingMarker source, Handler handler) {
      this.source = source;
      this.handler = handler;
   }

   /** Re-arms the sender for the next read: nothing pending, nothing sent. */
   public final void reset() {
      this.pending = null;
      this.payload = null;
      this.sent = false;
   }

   public final void send() {
      if (this.pending != null && this.payload != null) {
         if (!this.sent) {
            // Set before the event is built, so an exception further down still leaves this read
            // marked as sent.
            this.sent = true;
            ChipEvent event = new ChipEvent(2, this.pending, this.payload);
            ProcessingMarker marker = this.source;
            EventAttributes body = event.toBody(null);
            EventRecord request = new EventRecord("eventId", event.eventName(), body);
            ((LocalProcessingMarker) marker).log(request);
         }
      }
   }
}

/*
 * Writes rows, each a list of fields, to a PrintWriter as comma-joined lines, using the settings
 * object's context field as the row terminator. Field text is produced through an IndexedFunction
 * bound to this writer. The writer also keeps the set of CR, LF, double quote and comma.
 */
package app.csv;

import app.callbacks.IndexedFunction;

import app.state.DragState;

import app.collections.AccountGroupUtils;
import app.collections.AccountListUtils;
import app.collections.SetUtils;

import analytics.AnalyticsClient;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CsvWriter implements Closeable, Flushable {
    public final PrintWriter writer;
    public final Set specialChars;
    public final AnalyticsClient settings;

    public CsvWriter(AnalyticsClient analyticsClient, PrintWriter printWriter) {
        this.settings = analyticsClient;
        this.writer = printWriter;
        Character[] chArr = new Character[4];
        chArr[0] = '\r';
        chArr[1] = '\n';
        ((DragState) analyticsClient.quoteMode).getClass();
        chArr[2] = '"';
        chArr[3] = ',';
        this.specialChars = SetUtils.setOf(chArr);
    }

    /**
     * A terminator follows each row except the last row and any empty row, and one more is written
     * at the end. Rows [a,b], [] and [c] give a,b, terminator, c, terminator.
     */
    public final void writeRows(ArrayList arrayList) {
        AnalyticsClient analyticsClient = this.settings;
        Iterator it = arrayList.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            // The index goes negative only after integer overflow, which is reported instead of
            // continuing.
            if (i < 0) {
                AccountGroupUtils.throwIndexOverflow();
                throw null;
            }
            Collection collection = (List) next;
            this.writer.print(AccountListUtils.joinToString(collection, String.valueOf(','), null, null, new IndexedFunction(19, this), 30));
            if (i < arrayList.size() - 1 && !collection.isEmpty()) {
                this.writer.print((String) analyticsClient.context);
            }
            i = i2;
        }
        this.writer.print((String) analyticsClient.context);
        // PrintWriter does not throw on write failures, so its error flag is checked and turned
        // into an IOException thrown without a throws clause.
        if (this.writer.checkError()) {
            throw sneakyThrow(new IOException("Failed to write"));
        }
    }

    @Override
    public final void close() {
        this.writer.close();
    }

    @Override
    public final void flush() {
        this.writer.flush();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

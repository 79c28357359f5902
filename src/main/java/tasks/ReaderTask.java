package tasks;

import asia.liquidinc.ekyc.repackage.NfcChipReader;
import asia.liquidinc.ekyc.repackage.Processor;
import asia.liquidinc.ekyc.repackage.ResultEvent;
import asia.liquidinc.ekyc.repackage.Task;

/**
 * Work NfcChipReader posts to its executor: kind 9 reports the error polling could not start
 * with, kind 10 runs a card read task.
 */
public final class ReaderTask implements Task {
    public final NfcChipReader reader;
    public final int kind;
    public final Object arg;

    public ReaderTask(NfcChipReader reader, int kind, Object arg) {
        this.reader = reader;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 9:
                reader.reportError((ResultEvent) arg);
                return;
            case 10:
                reader.checkRepackedResult((Processor) arg);
                return;
        }
    }
}

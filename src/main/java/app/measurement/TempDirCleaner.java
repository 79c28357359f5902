/*
 * Clears the temp folder inside owner.file by deleting each File returned by the iterator built
 * over that folder. l runs o on a fresh copy made by i.
 */
package app.measurement;

import java.io.File;

// temp ディレクトリを再帰的に削除する
public final class TempDirCleaner extends c6.g_2 implements i6.c_2 {
    public final MeasurementRepository owner;

    public TempDirCleaner(MeasurementRepository measurementRepository, a6.d_2 continuation) {
        super(2, continuation);
        this.owner = measurementRepository;
    }

    @Override
    public final a6.d_2 i(a6.d_2 continuation, Object obj) {
        return new TempDirCleaner(this.owner, continuation);
    }

    @Override
    public final Object l(Object obj, Object obj2) {
        // Each run works on a new instance from i, so no state carries over between runs.
        TempDirCleaner tempDirCleaner2 = (TempDirCleaner) i((a6.d_2) obj2, (A7.w_2) obj);
        W5.n_2 unit = W5.n_2.a;
        tempDirCleaner2.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object obj) {
        T7.d_2.D0(obj);
        File tempDir = new File(this.owner.file, "temp");
        final g6.g_2 fileWalker = new g6.g_2(tempDir);
        X5.a_2 it = new g6.e_2(fileWalker);

        boolean result = true;
        while (it.hasNext()) {
            File file2 = (File) it.next();
            // delete runs before result is read, so one failed delete does not stop later ones.
            // result stays true only while every file so far was deleted or was already gone.
            if ((file2.delete() || !file2.exists()) && result) {
                result = true;
            } else {
                result = false;
            }
        }

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("deleteRecursively: result = " + result, "msg");
        return W5.n_2.a;
    }
}

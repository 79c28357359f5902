/*
 * Enqueues a WorkManager chain of three one-time requests for export, upload and delete. Each
 * request is tagged with its worker class name plus a shared package tag. The chain is assembled
 * by hand from WorkContinuationImpl objects, as WorkContinuation.then would build it: each
 * continuation names the previous one as its parent. Upload therefore runs only after export
 * succeeds, and delete only after upload succeeds. get does all the work as a side effect and
 * returns null.
 */
package app.ui;

import app.di.RttMeasurer;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import app.measurement.MeasurementRequest;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import jp.co.ixvano.dappmodule.library.worker.DeleteMeasurementResultWorker;
import jp.co.ixvano.dappmodule.library.worker.ExportMeasurementResultWorker;
import jp.co.ixvano.dappmodule.library.worker.UploadMeasurementResultWorker;

// Chains export, upload and delete of measurement results as one unique work.
public final class MeasurementResultSender
        implements Supplier {

    @Override
    public final Object get() {
        MeasurementRequest measurementRequest = new MeasurementRequest();
        Intrinsics.checkNotNullParameter("sendMeasurementResult: request = " + measurementRequest, "msg");
        // The scheduler comes from a lazy value and is later cast to WorkManagerImpl, so that
        // value must be that implementation or the cast throws ClassCastException.
        WorkManager taskScheduler =
            (WorkManager) RttMeasurer.slowRttSampler
                        .getValue();
        OneTimeWorkRequest.Builder exportRequestBuilder =
            new OneTimeWorkRequest.Builder(ExportMeasurementResultWorker.class);
        // Export needs no network, and the only constraint it sets to true is that storage must
        // not be low.
        exportRequestBuilder.setConstraints(
            new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresCharging(false)
                .setRequiresDeviceIdle(false)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(true)
                .build());
        exportRequestBuilder.setInitialDelay(0L, TimeUnit.MILLISECONDS);
        exportRequestBuilder.addTag(
            "jp.co.ixvano.dappmodule.library.worker.ExportMeasurementResultWorker");
        exportRequestBuilder.addTag("jp.co.ixvano.dappmodule.library.worker");
        Data.Builder inputDataBuilder = new Data.Builder();
        int i = 0;
        // Each pair becomes one input entry. All three carry null, so the worker receives the keys
        // with no values.
        Pair[] tuples = {
            new Pair("exportSince", null),
            new Pair("exportUntil", null),
            new Pair("maxExportCount", null)};

        int length = tuples.length;
        while (i != length) {
            Pair tuple = tuples[i];
            inputDataBuilder.put((String) tuple.getFirst(), tuple.getSecond());
            ++i;
        }
        Data data =
            inputDataBuilder.build();
        Data.toByteArrayInternal(data);

        exportRequestBuilder.setInputData(data);

        WorkRequest worker =
                exportRequestBuilder.build();

        List workerExportList = Collections.singletonList(worker);
        WorkManagerImpl workManagerImpl = (WorkManagerImpl) taskScheduler;
        if (workerExportList.isEmpty()) {
            throw new IllegalArgumentException(
                    "beginUniqueWork needs at least one OneTimeWorkRequest.");
        }
        // The first continuation claims the unique name with APPEND_OR_REPLACE. If work under this
        // name already exists, the new chain is queued after it; if that work has failed or been
        // cancelled, it is replaced instead.
        WorkContinuationImpl workExport =
            new WorkContinuationImpl(
                workManagerImpl,
                "jp.co.ixvano.dappmodule.library.DAppModule.sendMeasurementResult",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workerExportList,
                null);

        OneTimeWorkRequest.Builder uploadRequestBuilder =
            new OneTimeWorkRequest.Builder(UploadMeasurementResultWorker.class);
        // Upload waits for any connected network.
        uploadRequestBuilder.setConstraints(
            new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
        uploadRequestBuilder.setInitialDelay(0L, TimeUnit.MILLISECONDS);
        uploadRequestBuilder.addTag(
            "jp.co.ixvano.dappmodule.library.worker.UploadMeasurementResultWorker");
        uploadRequestBuilder.addTag("jp.co.ixvano.dappmodule.library.worker");

        WorkRequest worker2 =
                uploadRequestBuilder.build();

        List workerList = Collections.singletonList(worker2);
        if (!workerList.isEmpty()) {
            // Upload's continuation lists the export continuation as its only parent and uses
            // KEEP, the policy then uses for chained steps.
            List sortedWorkerList = Collections.singletonList(workExport);
            workExport =
                new WorkContinuationImpl(
                    workManagerImpl,
                    "jp.co.ixvano.dappmodule.library.DAppModule.sendMeasurementResult",
                    ExistingWorkPolicy.KEEP,
                    workerList,
                    sortedWorkerList);
        }

        // Delete sets no constraints, so it can run as soon as upload succeeds.
        OneTimeWorkRequest.Builder deleteRequestBuilder =
            new OneTimeWorkRequest.Builder(DeleteMeasurementResultWorker.class);
        deleteRequestBuilder.setInitialDelay(0L, TimeUnit.MILLISECONDS);
        deleteRequestBuilder.addTag(
            "jp.co.ixvano.dappmodule.library.worker.DeleteMeasurementResultWorker");
        deleteRequestBuilder.addTag("jp.co.ixvano.dappmodule.library.worker");

        WorkRequest worker3 = deleteRequestBuilder.build();
        List workerList2 = Collections.singletonList(worker3);
        if (!workerList2.isEmpty()) {
            List sortedWorkerList2 = Collections.singletonList(workExport);
            // The name and manager are copied from the previous continuation, so all three steps
            // share one unique work name.
            String workName2 = workExport.getName();
            WorkManagerImpl workManagerImpl3 = workExport.getWorkManagerImpl();
            workExport =
                new WorkContinuationImpl(workManagerImpl3, workName2, ExistingWorkPolicy.KEEP, workerList2, sortedWorkerList2);
        }
        // Only this last continuation is enqueued. Enqueuing it also enqueues its parents, so the
        // whole chain goes in as one unit.
        workExport.enqueue();
        return null;
    }
}

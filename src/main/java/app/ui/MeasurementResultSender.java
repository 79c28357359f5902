package app.ui;

import app.di.RttMeasurer;
import app.dispatch3.WorkContinuation;
import app.dispatch3.WorkManagerImpl;
import kotlin.collections.CollectionsKt;
import app.measurement.MeasurementRequest;
import app.nav.Constraints;
import app.nav.CookieStore;
import app.nav.CustomTabsIntentBuilder;
import app.nav.Data;
import app.nav.TaskScheduler;
import app.nav.WorkRequest;
import app.pair.ViewIdPair;
import kotlin.jvm.internal.Intrinsics;
import app.work.WorkSpec;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import jp.co.ixvano.dappmodule.library.worker.DeleteMeasurementResultWorker;
import jp.co.ixvano.dappmodule.library.worker.ExportMeasurementResultWorker;
import jp.co.ixvano.dappmodule.library.worker.UploadMeasurementResultWorker;

// Chains export, upload and delete of measurement results as one unique work.
public final class MeasurementResultSender
        implements Supplier {

    /**
     * Builds export, then upload, then delete as one chain under a single unique work name and
     * enqueues it. Returns null; the result is the enqueued work.
     */
    @Override
    public final Object get() {
        MeasurementRequest measurementRequest = new MeasurementRequest();
        Intrinsics.checkNotNullParameter("sendMeasurementResult: request = " + measurementRequest, "msg");
        TaskScheduler taskScheduler =
            (TaskScheduler) RttMeasurer.slowRttSampler
                        .getValue();
        // Export step. Its constraint arguments differ from the upload step's; delete gets no
        // constraints at all.
        CustomTabsIntentBuilder customTabsIntentBuilder =
            new CustomTabsIntentBuilder(ExportMeasurementResultWorker.class);
        ((WorkSpec) customTabsIntentBuilder.orientation).constraints =
            new Constraints(
                1,
                false,
                false,
                false,
                true,
                -1L,
                -1L,
                CollectionsKt.toSet(new LinkedHashSet()));
        customTabsIntentBuilder.setTimeUnit(TimeUnit.MILLISECONDS);
        Set tags = (LinkedHashSet) customTabsIntentBuilder.tags;
        // Each worker gets its own class-name tag plus the shared package tag, so all three can be
        // matched by one tag.
        tags.add(
            "jp.co.ixvano.dappmodule.library.worker.ExportMeasurementResultWorker");
        tags.add("jp.co.ixvano.dappmodule.library.worker");
        CookieStore cookieStore = new CookieStore(0);
        int i = 0;
        // Worker input for export. Every value here is null, and each pair becomes one entry of
        // the input.
        ViewIdPair[] tuples = {
            new ViewIdPair("exportSince", null),
            new ViewIdPair("exportUntil", null),
            new ViewIdPair("maxExportCount", null)};

        int length = tuples.length;
        while (i != length) {
            ViewIdPair tuple = tuples[i];
            cookieStore.put((String) tuple.cookies, tuple.lastAccessTime);
            ++i;
        }
        Data data =
            new Data(cookieStore.cookies);
        // Input is validated before it is attached to the spec.
        Data.validate(data);

        ((WorkSpec) customTabsIntentBuilder.orientation).input = data;

        WorkRequest worker =
                customTabsIntentBuilder.addDefaultFlags();

        List workerExportList = Collections.singletonList(worker);
        WorkManagerImpl workManagerImpl = (WorkManagerImpl) taskScheduler;
        if (workerExportList.isEmpty()) {
            throw new IllegalArgumentException(
                    "beginUniqueWork needs at least one OneTimeWorkRequest.");
        }
        // Head of the chain: no parents and policy 3. The later steps use policy 2.
        WorkContinuation workExport =
            new WorkContinuation(
                workManagerImpl,
                "jp.co.ixvano.dappmodule.library.DAppModule.sendMeasurementResult",
                3,
                workerExportList,
                null);

        CustomTabsIntentBuilder customTabsIntentBuilder2 =
            new CustomTabsIntentBuilder(UploadMeasurementResultWorker.class);
        ((WorkSpec) customTabsIntentBuilder2.orientation).constraints =
            new Constraints(
                2, false, false, false, false, -1L, -1L, CollectionsKt.toSet(new LinkedHashSet()));
        customTabsIntentBuilder2.setTimeUnit(TimeUnit.MILLISECONDS);
        Set tags2 = (LinkedHashSet) customTabsIntentBuilder2.tags;
        tags2.add(
            "jp.co.ixvano.dappmodule.library.worker.UploadMeasurementResultWorker");
        tags2.add("jp.co.ixvano.dappmodule.library.worker");

        WorkRequest worker2 =
                customTabsIntentBuilder2.addDefaultFlags();

        // Upload gets no input data.
        List workerList = Collections.singletonList(worker2);
        if (!workerList.isEmpty()) {
            // The previous continuation becomes the single parent, so upload runs after export.
            List sortedWorkerList = Collections.singletonList(workExport);
            workExport =
                new WorkContinuation(
                    workManagerImpl,
                    "jp.co.ixvano.dappmodule.library.DAppModule.sendMeasurementResult",
                    2,
                    workerList,
                    sortedWorkerList);
        }

        CustomTabsIntentBuilder customTabsIntentBuilder3 =
            new CustomTabsIntentBuilder(DeleteMeasurementResultWorker.class);
        customTabsIntentBuilder3.setTimeUnit(TimeUnit.MILLISECONDS);
        Set tags3 = (LinkedHashSet) customTabsIntentBuilder3.tags;
        tags3.add(
            "jp.co.ixvano.dappmodule.library.worker.DeleteMeasurementResultWorker");
        tags3.add("jp.co.ixvano.dappmodule.library.worker");

        WorkRequest worker3 = customTabsIntentBuilder3.addDefaultFlags();
        List workerList2 = Collections.singletonList(worker3);
        if (!workerList2.isEmpty()) {
            List sortedWorkerList2 = Collections.singletonList(workExport);
            // Delete reuses the current continuation's name and manager. These are the same name
            // and manager used for export and upload.
            String workName2 = workExport.name;
            WorkManagerImpl workManagerImpl3 = workExport.impl;
            workExport =
                new WorkContinuation(workManagerImpl3, workName2, 2, workerList2, sortedWorkerList2);
        }
        // Only the tail is enqueued. Export and upload are reached through its parent chain.
        workExport.enqueue();
        return null;
    }
}

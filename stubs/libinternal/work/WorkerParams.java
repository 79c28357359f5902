/*
 * Stands in for WorkManager 2.9's worker parameters as the copied ConstraintTrackingWorker reads
 * them (androidx.work keeps the fields private): the input data, the work id, the factory that
 * creates the delegate, and the background executor.
 */
package libinternal.work;

import androidx.work.Data;
import androidx.work.WorkerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

public final class WorkerParams {
    public final InputData inputData;
    public final UUID id;
    public final WorkerFactory workerFactory;
    public final Executor backgroundExecutor;

    public WorkerParams(UUID id, Data inputData, WorkerFactory workerFactory, Executor backgroundExecutor) {
        this.id = id;
        this.inputData = new InputData(inputData.getKeyValueMap());
        this.workerFactory = workerFactory;
        this.backgroundExecutor = backgroundExecutor;
    }

    /** The input data's values by key. */
    public static final class InputData {
        public final Map<String, Object> values;

        InputData(Map<String, Object> values) {
            this.values = new HashMap<>(values);
        }
    }
}

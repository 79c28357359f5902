package app.config

import app.measurement.MeasurementRepository
import request.DeleteRequest

/** Deletes the exported result files once they have been uploaded. */
class DeleteMeasurementResultUseCase(
    private val repository: MeasurementRepository,
) {
    suspend operator fun invoke(request: DeleteRequest) {
        repository.deleteTempDir()
    }
}

/*
 * Uploads one zip whose file URI is carried in the label text, as a single multipart form part
 * named after the file, with no filename and the application/zip type. Any failure, from a
 * malformed or non-file URI to the upload call itself, comes back as a failed Result. The
 * exception is CancellationException, which is rethrown so the coroutine's cancellation is not
 * swallowed.
 */
package app.measurement

import app.telemetry.Label
import java.io.File
import java.net.URI
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadZipFile(
    private val label: Label,
    private val repository: MeasurementRepository,
) {
    suspend fun upload(): Result<Unit> =
        runCatching { File(URI(label.text)) }
            .mapCatching { file ->
                repository.uploader.upload(
                    body =
                        MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(
                                file.name,
                                null,
                                file.asRequestBody("application/zip".toMediaTypeOrNull()),
                            )
                            .build(),
                )
            }
            .onFailure { if (it is CancellationException) throw it }
}

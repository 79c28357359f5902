/*
 * Suspends until the fused location client gives one current location, turning its Task callbacks
 * into a cancellable coroutine. It needs coarse or fine location permission; without either it
 * fails at once with a permission exception. The request uses balanced-power accuracy and accepts
 * a cached fix no older than config.maxAge.
 */
package app.config

import android.Manifest
import android.content.pm.PackageManager
import app.telemetry.LocationSample as Location
import app.log.DebugLog
import app.measurement.errors.PermissionNotGrantedException as PermissionExceptionFactory
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun currentLocation(
    useCase: MeasureLocationAndNetworkUseCase,
    config: LocationConfig,
): Location? =
    suspendCancellableCoroutine { suspend ->
        val timeoutMillis = Long.MAX_VALUE
        val maxUpdateAgeMillis = config.maxAge.inWholeMilliseconds
        DebugLog.e( msg = "getCurrentLocation: timeoutMillis = ${timeoutMillis}, maxUpdateAgeMillis = ${maxUpdateAgeMillis}")

        // Coarse is tried before fine, and either one being granted is enough; null means neither
        // is granted.
        val permission = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).firstOrNull { permission ->
            useCase.locationClient.permissions.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        }
        var task: Task<android.location.Location>? = null
        if (permission != null) {
            val cancellationTokenSource = CancellationTokenSource()
            // Cancelling the coroutine, for example from the caller's timeout, cancels the token
            // and so the pending location request.
            suspend.invokeOnCancellation { cancellationTokenSource.cancel() }
            val request = CurrentLocationRequest.Builder()
                .setMaxUpdateAgeMillis(maxUpdateAgeMillis)
                .setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
                .build()
            task = useCase.locationClient.fusedClient.getCurrentLocation(request, cancellationTokenSource.token)
            // A null fix resumes with null; otherwise the platform location is wrapped in
            // Location.
            task.addOnSuccessListener { location -> suspend.resume(location?.let { Location(it) }) }
            task.addOnFailureListener { error -> suspend.resumeWithException(error) }
            // A task cancelled through the token cancels this continuation too.
            task.addOnCanceledListener { suspend.cancel() }
        }
        // Neither location permission is granted
        if (task == null && suspend.isActive) {
            // The task is null only when no permission was found; the isActive check skips
            // resuming a continuation that is already cancelled.
            suspend.resumeWithException(PermissionExceptionFactory("${Manifest.permission.ACCESS_COARSE_LOCATION} is denied."))
        }
    }

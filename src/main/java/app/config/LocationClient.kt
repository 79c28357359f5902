package app.config

import app.measurement.PermissionChecker
import com.google.android.gms.location.FusedLocationProviderClient

/** The fused location client and the permission checker whose context asks for the location. */
class LocationClient(
    val fusedClient: FusedLocationProviderClient,
    val permissions: PermissionChecker,
)

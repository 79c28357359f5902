/*
 * Reads telephony network info with config.delay, cast to NetworkInfo2.
 */
package app.config

import app.telemetry.NetworkInfo2

suspend fun delayThenReadNetwork(useCase: MeasureLocationAndNetworkUseCase, config: LocationConfig) =
    useCase.telephony.readNetworkInfo(config.delay) as NetworkInfo2

package app.telemetry;

/**
 * One signal-strength reading of one radio type. The set is closed, so a switch or when over the
 * signal types covers every case.
 */
public sealed interface ParamObserver
        permits LegacySignal, GsmSignal, CdmaSignal, WcdmaSignal, TdscdmaSignal, LteSignal, NrSignal, UnknownSignal {
}

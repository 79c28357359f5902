package app.telemetry;

/**
 * One cell seen by the radio, of one of the radio types below. The set is closed, so a switch or
 * when over the cell types covers every case.
 */
public sealed interface CellInfo2
        permits GsmCellInfo, CdmaCellInfo, WcdmaCellInfo, TdscdmaCellInfo, LteCellInfo, NrCellInfo, UnknownCellInfo {
}

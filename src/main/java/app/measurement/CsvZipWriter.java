/*
 * Writes stored measurement data into a zip archive as up to three CSV entries, all through one
 * CSV writer. invoke builds a fresh copy with create, which puts the writer into sink, and then
 * runs invokeSuspend on that copy. invokeSuspend opens an entry in zipStream for each non-empty
 * list and writes its rows, always in the order UdpRttResult.csv, UdpRtt.csv, AppInfo.csv. Rows
 * land in the entry just opened only when the writer's output is zipStream itself.
 */
package app.measurement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.github.doyaaaaaken.kotlincsv.client.ICsvFileWriter;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.rtt.AppData;
import app.rtt.RttMeasurementDetail;
import app.rtt.RttMeasurementResult;
import app.telemetry.DeviceUuid;

public final class CsvZipWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List results;
    public final ZipOutputStream zipStream;
    public final List udpRtts;
    public final List appInfos;

    /**
     * Holds the CSV writer on copies made by create; it stays null on an instance built directly
     * by the constructor.
     */
    public Object sink;

    public CsvZipWriter(List results, ZipOutputStream zipStream, List list3, List list4, Continuation continuation) {
        super(2, continuation);
        this.results = results;
        this.zipStream = zipStream;
        this.udpRtts = list3;
        this.appInfos = list4;
    }

    /**
     * Builds a fresh instance for each run. writer becomes sink, the CSV writer that invokeSuspend
     * writes rows through.
     */
    @Override
    public final Continuation create(Object writer, Continuation continuation) {
        List results = this.results;
        List udpRtts = this.udpRtts;

        CsvZipWriter result = new CsvZipWriter(results, this.zipStream, udpRtts, this.appInfos, continuation);
        result.sink = writer;
        return result;
    }

    /**
     * Runs the body on a fresh copy from create, so no state carries over between calls.
     */
    @Override
    public final Object invoke(Object writer, Object continuation) {
        CsvZipWriter copy = (CsvZipWriter) create((ICsvFileWriter) writer, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        try {
            // throwOnFailure rethrows when the resume value is a failure, so a failed resume
            // writes nothing.
            ResultKt.throwOnFailure(resumeResult);
            ICsvFileWriter writer = (ICsvFileWriter) this.sink;
            // An empty list adds no entry, so when all three lists are empty zipStream is left
            // untouched. putNextEntry closes the entry opened before it, and the last entry opened
            // here is left open for the caller.
            if (!this.results.isEmpty()) {
                zipStream.putNextEntry(new ZipEntry("UdpRttResult.csv"));
                Iterable iterable = this.results;
                Collection resultRows = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    RttMeasurementResult result = (RttMeasurementResult) it.next();
                    DeviceUuid measurementId = result.measurementId;
                    Long measureDate = result.measureDate;
                    Integer executeResult = result.executeResult;
                    int networkType;
                    // Depends on the declaration order of the network type enum. Ordinals 0 to 7
                    // give 0, 1, 1, 2, 2, 5, 6, 3, so ordinal 4 writes 2 and ordinal 7 writes 3.
                    // Any other ordinal throws NoWhenBranchMatchedException and ends the export.
                    // Reordering or adding enum constants changes or breaks this column.
                    switch (result.networkType.ordinal()) {
                        case 0:
                            networkType = 0;
                            break;
                        case 1:
                            networkType = 1;
                            break;
                        case 2:
                            networkType = 1;
                            break;
                        case 3:
                            networkType = 2;
                            break;
                        case 4:
                            networkType = 2;
                            break;
                        case 5:
                            networkType = 5;
                            break;
                        case 6:
                            networkType = 6;
                            break;
                        case 7:
                            networkType = 3;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }

                    Integer networkType2 = networkType;
                    Integer networkDetail = result.networkDetail;
                    Integer moduleVersion = result.moduleVersion;
                    Integer apkVersion = result.apkVersion;
                    String osVersion = result.osVersion;
                    String model = result.model;
                    // One row of 39 values. This order is the CSV column order, and the mapped
                    // network type is the 19th value. No header row is written.
                    resultRows.add(CollectionsKt.listOf(new Object[]{measurementId, result.operatorName, result.simOperatorName, result.accessPointName, measureDate, executeResult, result.foregroundApp, result.sendPacketNum, result.receivePacketNum, result.sendPacketDataSize, result.rttAvgMillis, result.locationProvider, result.locationLat, result.locationLon, result.locationAltitude, result.locationAccuracy, result.locationSpeed, result.locationBearing, networkType2, networkDetail, result.ssid, result.lac, result.cid, result.psc, result.cdmaNetworkId, result.cdmaSystemId, result.tac, result.arfcn, result.rsrp, result.rsrq, result.rssi, result.rssnr, result.cqi, result.timingAdvance, moduleVersion, result.apkPackageName, apkVersion, osVersion, model}));
                }
                // All rows for this entry are built first and then written in one call.
                writer.writeRows((List) resultRows);
            }

            if (!udpRtts.isEmpty()) {
                zipStream.putNextEntry(new ZipEntry("UdpRtt.csv"));
                Iterable iterable2 = udpRtts;
                Collection rttRows = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                for (Object o : iterable2) {
                    RttMeasurementDetail measurementDetail = (RttMeasurementDetail) o;
                    // Each detail row has three columns: measurement id, row id and RTT.
                    rttRows.add(CollectionsKt.listOf(new Object[]{measurementDetail.measurementId, measurementDetail.rowId, measurementDetail.rtt}));
                }
                writer.writeRows((List) rttRows);
            }

            if (!appInfos.isEmpty()) {
                zipStream.putNextEntry(new ZipEntry("AppInfo.csv"));
                Iterable iterable3 = appInfos;
                Collection appRows = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable3, 10));
                for (Object o3 : iterable3) {
                    AppData appData = (AppData) o3;
                    // Each app row has two columns: measurement id and the app data value.
                    appRows.add(CollectionsKt.listOf(new Object[]{appData.measurementId, appData.appData}));
                }
                writer.writeRows((List) appRows);
            }

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Failures, including an IOException from putNextEntry, reach the caller as the same
            // Throwable object.
            throw sneakyThrow(thrown);
        }
    }

    // 検査例外 (IOException など) を宣言せずにそのまま送出する
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Maps Android CellInfo objects onto the app's telemetry records by radio type, and runs
 * network-info reads on the main dispatcher. convertCellInfo tests GSM, CDMA, WCDMA and LTE in
 * that order and builds the matching record from that cell's identity. Every other subtype, such
 * as CellInfoNr, becomes an UnknownCellInfo holding only the common fields. readNetworkInfo hands
 * its work to ReadSimCarrierInfoAction through withContext on dispatcher2, so the caller suspends
 * until that action finishes.
 */
package app.measurement;

import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import app.telemetry.CdmaCellInfo;
import app.telemetry.CellInfo2;
import app.telemetry.GsmCellInfo;
import app.telemetry.LteCellInfo;
import app.telemetry.UnknownCellInfo;
import app.telemetry.WcdmaCellInfo;

public class CellInfoCollector extends CellInfoReader {
    public final BuildInfoRepository config;

    public final CoroutineDispatcher dispatcher2;

    public CellInfoCollector(TelephonyManager telephonyManager, ConnectivityManager connectivityManager, BuildInfoRepository buildInfoRepository, PermissionChecker permissionChecker) {
        // The telephony, connectivity and permission objects are handed to CellInfoReader; this
        // class keeps only buildInfoRepository.
        super(telephonyManager, connectivityManager, permissionChecker);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // config keeps the BuildInfoRepository. dispatcher2 is always the main dispatcher, fixed here and not
        // passed in by callers.
        config = buildInfoRepository;
        dispatcher2 = mainDispatcher;
    }

    @Override
    public CellInfo2 convertCellInfo(CellInfo cellInfo) {
        if (cellInfo instanceof CellInfoGsm) {
            CellInfoGsm gsm = (CellInfoGsm) cellInfo;
            // GSM record: ARFCN, BSIC, CID and LAC go through toNullableInt. Each operator name is
            // read twice, once for the null test and once for the value.
            return new GsmCellInfo(
                    gsm.isRegistered(),
                    gsm.getCellConnectionStatus(),
                    getTimestampMillis(cellInfo),
                    gsm.getCellIdentity().getOperatorAlphaLong() != null ? gsm.getCellIdentity().getOperatorAlphaLong().toString() : null,
                    gsm.getCellIdentity().getOperatorAlphaShort() != null ? gsm.getCellIdentity().getOperatorAlphaShort().toString() : null,
                    toNullableInt(gsm.getCellIdentity().getArfcn()),
                    toNullableInt(gsm.getCellIdentity().getBsic()),
                    toNullableInt(gsm.getCellIdentity().getCid()),
                    toNullableInt(gsm.getCellIdentity().getLac()),
                    gsm.getCellIdentity().getMccString(),
                    gsm.getCellIdentity().getMncString(),
                    gsm.getCellIdentity().getMobileNetworkOperator()
            );
        } else if (cellInfo instanceof CellInfoCdma) {
            CellInfoCdma cdma = (CellInfoCdma) cellInfo;
            // CDMA identities carry no MCC or MNC strings, so this record takes base station id,
            // latitude, longitude, network id and system id instead.
            return new CdmaCellInfo(
                    cdma.isRegistered(),
                    cdma.getCellConnectionStatus(),
                    getTimestampMillis(cellInfo),
                    cdma.getCellIdentity().getOperatorAlphaLong() != null ? cdma.getCellIdentity().getOperatorAlphaLong().toString() : null,
                    cdma.getCellIdentity().getOperatorAlphaShort() != null ? cdma.getCellIdentity().getOperatorAlphaShort().toString() : null,
                    toNullableInt(cdma.getCellIdentity().getBasestationId()),
                    toNullableInt(cdma.getCellIdentity().getLatitude()),
                    toNullableInt(cdma.getCellIdentity().getLongitude()),
                    toNullableInt(cdma.getCellIdentity().getNetworkId()),
                    toNullableInt(cdma.getCellIdentity().getSystemId())
            );
        } else if (cellInfo instanceof CellInfoWcdma) {
            CellInfoWcdma wcdma = (CellInfoWcdma) cellInfo;
            // WCDMA fields follow the GSM layout, with PSC and UARFCN where GSM has BSIC and
            // ARFCN.
            return new WcdmaCellInfo(
                    wcdma.isRegistered(),
                    wcdma.getCellConnectionStatus(),
                    getTimestampMillis(cellInfo),
                    wcdma.getCellIdentity().getOperatorAlphaLong() != null ? wcdma.getCellIdentity().getOperatorAlphaLong().toString() : null,
                    wcdma.getCellIdentity().getOperatorAlphaShort() != null ? wcdma.getCellIdentity().getOperatorAlphaShort().toString() : null,
                    toNullableInt(wcdma.getCellIdentity().getCid()),
                    toNullableInt(wcdma.getCellIdentity().getLac()),
                    toNullableInt(wcdma.getCellIdentity().getPsc()),
                    toNullableInt(wcdma.getCellIdentity().getUarfcn()),
                    wcdma.getCellIdentity().getMccString(),
                    wcdma.getCellIdentity().getMncString(),
                    wcdma.getCellIdentity().getMobileNetworkOperator()
            );
        } else if (cellInfo instanceof CellInfoLte) {
            CellInfoLte lte = (CellInfoLte) cellInfo;
            // バンド一覧は API 30 以降でのみ取得できる
            List bands;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                bands = ArraysKt.asList(lte.getCellIdentity().getBands());
            } else {
                // Below API 30 the record gets an empty list, never null, so readers of bands need
                // no null check.
                bands = CollectionsKt.emptyList();
            }
            return new LteCellInfo(
                    lte.isRegistered(),
                    lte.getCellConnectionStatus(),
                    getTimestampMillis(lte),
                    lte.getCellIdentity().getOperatorAlphaLong() != null ? lte.getCellIdentity().getOperatorAlphaLong().toString() : null,
                    lte.getCellIdentity().getOperatorAlphaShort() != null ? lte.getCellIdentity().getOperatorAlphaShort().toString() : null,
                    toNullableInt(lte.getCellIdentity().getBandwidth()),
                    toNullableInt(lte.getCellIdentity().getCi()),
                    toNullableInt(lte.getCellIdentity().getEarfcn()),
                    toNullableInt(lte.getCellIdentity().getPci()),
                    toNullableInt(lte.getCellIdentity().getTac()),
                    lte.getCellIdentity().getMccString(),
                    lte.getCellIdentity().getMncString(),
                    lte.getCellIdentity().getMobileNetworkOperator(),
                    bands
            );
        } else {
            // Fallback for any subtype not matched above. CellInfo.getCellIdentity exists on the
            // base class only from API 30. Below that, both operator names stay null and
            // getCellIdentity is never called, because the version test comes first.
            int sdkInt = Build.VERSION.SDK_INT;
            CharSequence operatorAlphaLong = sdkInt >= 30 ? cellInfo.getCellIdentity().getOperatorAlphaLong() : null;
            CharSequence operatorAlphaShort = sdkInt >= 30 ? cellInfo.getCellIdentity().getOperatorAlphaShort() : null;
            return new UnknownCellInfo(
                    cellInfo.isRegistered(),
                    cellInfo.getCellConnectionStatus(),
                    getTimestampMillis(cellInfo),
                    operatorAlphaLong != null ? operatorAlphaLong.toString() : null,
                    operatorAlphaShort != null ? operatorAlphaShort.toString() : null
            );
        }
    }

    @Override
    public Object readNetworkInfo(long timeout, Continuation continuation) {
        // ReadSimCarrierInfoAction gets this collector and null. withContext runs it on
        // dispatcher2, the main dispatcher, then resumes the caller in the caller's own context
        // with the action's result.
        ReadSimCarrierInfoAction action = new ReadSimCarrierInfoAction(this, null);
        return BuildersKt.withContext(dispatcher2, action, continuation);
    }

}

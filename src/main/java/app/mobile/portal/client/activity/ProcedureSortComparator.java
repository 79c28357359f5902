package app.mobile.portal.client.activity;

import java.util.Comparator;

import jp.co.ixvano.mydocomo.activity.ProcedureActivity;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionProcedures.Procedures.MydocomoProceduresH1;

/** A heading's procedures in the order of their sort values (from the matched search records). */
public final class ProcedureSortComparator implements Comparator<MydocomoProceduresH1.List> {
    public final ProcedureActivity activity;

    public ProcedureSortComparator(ProcedureActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(MydocomoProceduresH1.List a, MydocomoProceduresH1.List b) {
        return Integer.compare(a.getSort(), b.getSort());
    }
}

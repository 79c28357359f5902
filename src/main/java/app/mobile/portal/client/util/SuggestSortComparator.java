package app.mobile.portal.client.util;

import java.util.Comparator;

import app.mobile.portal.client.common.StringUtils;
import jp.co.ixvano.mydocomo.gson.SuggestDataInfo;

/** Suggestions by their sort value, then by their place in the suggestion data (index). */
public final class SuggestSortComparator implements Comparator<SuggestDataInfo.SuggestItem> {
    @Override
    public int compare(SuggestDataInfo.SuggestItem a, SuggestDataInfo.SuggestItem b) {
        int bySort = Integer.compare(StringUtils.parseInt(a.getSort()), StringUtils.parseInt(b.getSort()));
        return bySort != 0 ? bySort : Integer.compare(a.getIndex(), b.getIndex());
    }
}

/*
 * Turns a list of past-traffic details into list rows, one month per row. getView reuses a
 * recycled row or inflates a new one, then sets the month label through
 * PastTrafficFragment.parseMonth and both usage figures through AppUtils.formatCurrency. The
 * caller must set items and context before the list draws.
 */
package account.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;

/**
 * Rows of the past traffic detail list: one month each, with its GB amount and its packet count,
 * bound as PastTrafficFragment binds its monthly rows.
 */
public final class PastTrafficDetailAdapter extends BaseAdapter {
    /**
     * Each element must be a BasicData.PastTrafficDetail, because getView casts it; a null list
     * shows zero rows.
     */
    public ArrayList items;
    public BasicData basicData;
    public Context context;

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old texts, so every field below is set again on each call.
        View item = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.account_past_traffic_item, parent, false);
        BasicData.PastTrafficDetail detail = (BasicData.PastTrafficDetail) items.get(position);

        AppCompatTextView tvMonth = item.findViewById(R.id.tvMonthIsXi);
        Date date = PastTrafficFragment.parseMonth(detail.mPastDetailMonth);
        // If the month cannot be parsed, the label is set to empty, so a recycled row does not
        // keep an old month.
        tvMonth.setText(date == null ? "" : new SimpleDateFormat(context.getString(R.string.past_traffic_year_month)).format(date));

        AppCompatTextView tvXiDataUsage = item.findViewById(R.id.tvXiDataUsage);
        AppCompatTextView tvXiDataUsageUnit = item.findViewById(R.id.tvXiDataUsageUnit);
        // The GB amount gets a pattern with two decimals and the packet count below gets one
        // without; each call fills a value view and its unit view.
        AppUtils.formatCurrency(context, detail.mPastDetailGB, "9,999,999.99", tvXiDataUsage, tvXiDataUsageUnit);

        AppCompatTextView tvDataUsage = item.findViewById(R.id.tvDataUsage);
        AppCompatTextView tvDataUsageUnit = item.findViewById(R.id.tvDataUsageUnit);
        AppUtils.formatCurrency(context, detail.mPastDetailKBPacket, "99,999,999", tvDataUsage, tvDataUsageUnit);
        return item;
    }
}

/*
 * Adapts a list for a list view in one of two modes, fixed by which constructor is used. Mode 0
 * shows LicenseItem rows and reuses recycled rows through a view holder. Mode 1 shows Integer
 * codes, inflating each row fresh and titling it from TrafficFormatter.displayTextIds.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import app.widget.TrafficFormatter;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.LicenseInformationActivity;

public final class LicenseListAdapter extends ArrayAdapter {
    public final int viewType;

    public LayoutInflater inflater;

    public int layoutResId;

    public LicenseListAdapter(Context context, int resource, List<Integer> objects) {
        super(context, resource, objects);
        this.viewType = 1;
    }

    public LicenseListAdapter(
        LicenseInformationActivity context,
        Context resource,
        ArrayList<LicenseItem> objects) {
        // The superclass gets the plain Context, while the inflater is built from the activity, so
        // rows inflate with the activity's theme.
        super(resource, R.layout.licene_item_view2, objects);
        this.viewType = 0;
        this.layoutResId = R.layout.licene_item_view2;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        switch (viewType) {
            case 0: {
                LicenseItemHolder holder;
                // A null view means there is no row to recycle. The row is then inflated against
                // the parent without attaching, so the parent's layout params apply, and the
                // holder is stored as its tag. Otherwise the tag already holds the holder.
                if (view == null) {
                    holder = new LicenseItemHolder();
                    int i = layoutResId;
                    LayoutInflater layoutInflater = inflater;
                    view = layoutInflater.inflate(i, viewGroup, false);
                    holder.titleView = (TextView) view.findViewById(R.id.license_title);
                    holder.bodyView = (TextView) view.findViewById(R.id.license_body);
                    view.setTag(holder);
                } else {
                    holder = (LicenseItemHolder) view.getTag();
                }
                Object item = getItem(position);
                LicenseItem licenseItem = (LicenseItem) item;
                // setText receives the int fields as string resource ids.
                holder.titleView.setText(licenseItem.title);
                holder.bodyView.setText(licenseItem.body);
                break;
            }

            default: {
                Integer item3 = (Integer) getItem(position);
                // Codes missing from displayTextIds leave the title as inflated.
                Integer num = TrafficFormatter.displayTextIds.get(item3);
                int layoutId = layoutResId;
                LayoutInflater layoutInflater = inflater;
                // This branch ignores the recycled view and inflates a new row with no parent on
                // every call.
                view = layoutInflater.inflate(layoutId, null);
                if (num != null) {
                    ((AppCompatTextView) view.findViewById(R.id.item_name_title)).setText(num.intValue());
                }
                break;
            }
        }

        return view;
    }
}

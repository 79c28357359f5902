package app.core.shared.base.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvano.android.mydocomo.R;

import java.util.List;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.NoticeDetail;

/**
 * The detail rows of one notice (NoticeActivity): a message row shows the detail's message with
 * its links live, a link row shows the detail's link text and opens the detail's link when tapped.
 */
public class NoticeListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_LINK = 1;

    private final Context context;
    private final List<T> items;

    public NoticeListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** A row showing a detail's message; title and display date are the notice's. */
    public static class NoticeMessageItem {
        public final NoticeDetail detail;
        public final String title;
        public final String displayDate;

        public NoticeMessageItem(NoticeDetail detail, String title, String displayDate) {
            this.detail = detail;
            this.title = title;
            this.displayDate = displayDate;
        }
    }

    /** A row showing a detail's link text that opens the detail's link. */
    public static class NoticeLinkItem {
        /** Told about the row by the screen that builds it; the screen adds nothing to it. */
        public interface NoticeLinkCallback {
        }

        public final NoticeDetail detail;
        public final String title;
        public final String displayDate;
        public final NoticeLinkCallback callback;

        public NoticeLinkItem(NoticeDetail detail, String title, String displayDate, NoticeLinkCallback callback) {
            this.detail = detail;
            this.title = title;
            this.displayDate = displayDate;
            this.callback = callback;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof NoticeLinkItem ? TYPE_LINK : TYPE_MESSAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_LINK ? R.layout.notice_detail_link_item : R.layout.notice_detail_message_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof NoticeLinkItem) {
            final NoticeDetail detail = ((NoticeLinkItem) item).detail;
            TextView link = holder.itemView.findViewById(R.id.notice_detail_link);
            link.setText(detail.getmNoticeLinkText());
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.openUrl(context, detail.getmLink(), null);
                }
            });
        } else {
            TextView message = holder.itemView.findViewById(R.id.notice_detail_message);
            message.setText(AppUtils.createLinkifiedText(((NoticeMessageItem) item).detail.getmMessage(), context, false));
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

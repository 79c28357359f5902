/*
 * Shows notice entries in a RecyclerView that does not scroll by itself, so an enclosing view does
 * the scrolling. The adapter attaches itself and its layout manager when it is built. updateItem
 * replaces the backing list and redraws every row. getItemViewType picks the empty-message layout
 * only when the list holds exactly one entry with a null notice, and uses the item layout
 * otherwise. Each row is filled through NoticeTitleHolder.bind or its NoticeItemHolder override.
 * Clicking a row hands that row's MaintenanceInfo to the listener.
 */
package jp.co.ixvano.mydocomo.view

import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixvano.android.mydocomo.R

import app.core.shared.base.util.LinkUtils
import app.util2.AppUtils
import app.widget.AccountManager

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import jp.co.ixvano.mydocomo.gson.MaintenanceInfo
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo.NOTICE_TYPE.NOTICE_TYPE_INAPP_PUSH
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo.NOTICE_TYPE.NOTICE_TYPE_PUSH

/**
 * お知らせ一覧RecyclerView用アダプタ
 */
class NoticeListAdapter(
        val listener: OnNoticeClickListener, recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount, getItemViewType and onBindViewHolder all read this list, so changing it
     * anywhere but updateItem leaves the screen stale until a notify call.
     */
    val notices: MutableList<MaintenanceInfo> = ArrayList()
    /**
     * Only the empty-message text reads this flag, and the new value shows at the next bind
     * because no notify call follows a change.
     */
    var docomoUser = false

    init {
        recyclerView.adapter = this // RecyclerView <--> Adapterリンク
        // LinearLayoutManagerの設定。NestedScrollingをOFFにする処理
        val linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false) {
            // Returning false stops the RecyclerView from scrolling on its own, so every row is
            // laid out and the outer container scrolls them.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.layoutManager = linearLayoutManager // リンク
        recyclerView.isNestedScrollingEnabled = false // Nested Scroll抑止
    }

    // ビューホルダー(タイトル)定義
    open class NoticeTitleHolder(itemView: View, val title: TextView) : RecyclerView.ViewHolder(itemView) {
        /**
         * The entry and the position are ignored here, and only the docomoUser flag chooses the
         * message.
         */
        open fun bind(info: MaintenanceInfo, position: Int, docomoUser: Boolean) { // 空表示メッセージの表示設定
            title.setText(if (docomoUser) R.string.notice_list_empty_docomo_message else R.string.notice_list_empty_user_message)
        }
    }

    // ビューホルダー(項目)定義
    class NoticeItemHolder(itemView: View, val listener: OnNoticeClickListener) : NoticeTitleHolder(itemView, itemView.findViewById(R.id.notice_item_title)) {
        val divider: View = itemView.findViewById(R.id.notice_item_divider)
        val pushIcon: ImageView = itemView.findViewById(R.id.notice_item_push_icon)
        val iconBar: LinearLayout = itemView.findViewById(R.id.notice_item_icon_bar)
        val emgFlagLayout: RelativeLayout = itemView.findViewById(R.id.notice_item_emgflg)
        val dateTime: TextView = itemView.findViewById(R.id.notice_item_datetime)
        val icon: ImageView = itemView.findViewById(R.id.notice_item_icon)
        val name: TextView = itemView.findViewById(R.id.notice_name)
        val nameSama: TextView = itemView.findViewById(R.id.notice_name_sama)
        override fun bind(info: MaintenanceInfo, position: Int, docomoUser: Boolean) {
            // The listener is set again on each bind, so a recycled view reports the entry it now
            // shows.
            itemView.setOnClickListener { listener.onNoticeClick(info) }

            // Only rows of type TYPE_LIST reach this override.
            val notice = info.notice

            // 上部に区切り線を表示する場合は表示設定 (先頭要素は非表示)
            divider.visibility = if (position == 0) View.GONE else View.VISIBLE

            // プッシュ通知アイコンは常時非表示
            pushIcon.visibility = View.GONE

            // 緊急通知のレイアウトを表示する
            emgFlagLayout.visibility = if (notice.isEmgNoticeType()) View.VISIBLE else View.GONE
            // iconBarのvisibility設定
            iconBar.visibility = emgFlagLayout.visibility

            // Both name views are hidden before the account lookup, so a recycled row does not
            // keep the previous account's name when no account matches the hash.
            name.visibility = View.GONE
            nameSama.visibility = View.GONE

            // ユーザー名をTextViewに表示
            val accountInfo = AccountManager.getInstance(title.context).findAccountByHash(notice.accountHash)
            accountInfo?.let {
                name.visibility = View.VISIBLE
                nameSama.visibility = View.VISIBLE
                // ユーザー名
                val userName = AppUtils.getDisplayName(itemView.context, it)
                name.text = userName
            }

            // タイトルを表示する
            title.text = when (notice.noticeType) {
                // For both push types a non-empty message takes the place of the title, so a push
                // with an empty message still shows its title.
                NOTICE_TYPE_PUSH, NOTICE_TYPE_INAPP_PUSH -> if (notice.message.isNullOrEmpty()) {
                    notice.title
                } else {
                    notice.message
                }
                else -> notice.title
            }.let {
                // Html.fromHtml removes markup so the row shows plain text, and an empty result
                // becomes "".
                if (TextUtils.isEmpty(it)) {
                    ""
                } else {
                    Html.fromHtml(it).toString()
                }
            }

            // The current account is passed to convertFormat, and the date is still converted when
            // the date view is hidden.
            val convertFormat = AccountManager.getInstance(title.context).getCurrentAccount()
            dateTime.visibility = if (notice.noticeDisplayDate.isNullOrEmpty()) View.GONE else View.VISIBLE
            val date = MaintenanceInfo.convertFormat(convertFormat, notice.noticeDisplayDate)
            // Only in-app pushes add the hour and minute after the day, and all other types show
            // the date alone.
            if (notice.noticeType == NOTICE_TYPE_INAPP_PUSH) {
                dateTime.text = SimpleDateFormat("yyyy/MM/dd/HH:mm", Locale.JAPAN).format(date)
            } else {
                dateTime.text = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN).format(date)
            }

            // 外部Webへのリンクの場合はWeb遷移アイコンを表示する
            icon.setImageResource(if (LinkUtils.isExternalLink(icon.context, notice.link)) {
                R.drawable.link_oval_webto_rp
            } else {
                R.drawable.link_oval_arrow_right_rp
            })
            // For in-app pushes, a link that is empty or does not start with "http" forces the
            // arrow icon, even when LinkUtils judged it external.
            if (notice.noticeType == NOTICE_TYPE_INAPP_PUSH) {
                if (notice.link.isNullOrEmpty() || !notice.link.startsWith("http")) {
                    icon.setImageResource(R.drawable.link_oval_arrow_right_rp)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return notices.size
    }

    // データバインディング
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NoticeTitleHolder).bind(notices[position], position, docomoUser)
    }

    // View生成
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the value returned by getItemViewType for this position.
        return when (viewType) {
            TYPE_LIST_EMPTY -> {
                // The root of the empty layout is a TextView, so it serves as both the item view
                // and the title.
                val view : TextView = LayoutInflater.from(parent.context).inflate(R.layout.notice_list_empty, parent, false) as TextView
                NoticeTitleHolder(view, view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.notice_list_item, parent, false)
                NoticeItemHolder(view, listener)
            }
        }
    }

    // 表示アイテムタイプ設定値取得 (リストなしなら、リスト無し文字列表示のみ)
    override fun getItemViewType(position: Int): Int {
        return when {
            // For example, one entry with a null notice gives TYPE_LIST_EMPTY, while two entries
            // give TYPE_LIST for both, whatever their notices hold.
            notices.size == 1 && notices[0].notice == null -> TYPE_LIST_EMPTY
            else -> TYPE_LIST
        }
    }

    companion object {
        private const val TYPE_LIST_EMPTY = 0x01
        private const val TYPE_LIST = 0x00
    }

    // クリックリスナー定義
    interface OnNoticeClickListener {
        /**
         * The callback receives the whole entry of the clicked row, not just its notice.
         */
        fun onNoticeClick(notice: MaintenanceInfo)
    }

    /**
     * Shows the given entries in place of the current ones; a list holding one entry without a
     * notice shows the empty message.
     */
    fun updateItem(items: List<MaintenanceInfo>) {
        // The entries are copied into notices, so later changes to items do not show.
        // notifyDataSetChanged then rebinds every row and asks again for its view type.
        notices.clear()
        notices.addAll(items)
        notifyDataSetChanged()
    }
}

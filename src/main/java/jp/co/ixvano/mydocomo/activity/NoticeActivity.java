/*
 * Displays one notice passed in the launching intent: a linkified title, a non-scrolling list of
 * message and link rows built from its details, a reformatted display date, and an optional footer
 * button that opens the notice's link. Each part checks for a missing notice or field and hides
 * its view instead, so the screen still opens without the extra. It then logs an impression event
 * and a page-view event. When the screen stops, it clears the application's foreground flag.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvano.android.mydocomo.R;


import app.core.shared.base.adapter.NoticeListAdapter;
import app.ui.BaseMainActivity;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.NoticeDetail;

/**
 * お知らせ画面
 */
public class NoticeActivity extends BaseMainActivity {
	/** 表示ログ用定数 */
	private static final String APP_IMPRESSION = "imp";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.notice);

		// ツールバーのボタン設定
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.cToolbar);
		toolbar.findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
		View toolBarViewGroup = toolbar.findViewById(R.id.cToolbar_Close);
		ImageButton imageButton = (ImageButton) toolBarViewGroup;
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NoticeActivity.this.finish();
			}
		});
		imageButton.setVisibility(View.VISIBLE);

		// ツールバーの文言設定
		TextView centerTitle = toolbar.findViewById(R.id.cToolbar_CenterTitle);
		centerTitle.setText(this.getResources().getString(R.string.notice_title_bar));
		centerTitle.setVisibility(View.VISIBLE);

		// 画面の各項目の設定
		Intent intent = this.getIntent();
		MaintenanceInfo.Notice notice = intent.getParcelableExtra("notice");

		AppCompatTextView titleTextView = (AppCompatTextView) this.findViewById(R.id.notice_titleTextView);
		if (notice != null && notice.getTitle() != null) {
			// LinkMovementMethod is what makes the clickable spans in the linkified title respond
			// to taps.
			titleTextView.setText(AppUtils.createLinkifiedText(notice.getTitle(), NoticeActivity.this, false));
			titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
			titleTextView.setVisibility(View.VISIBLE);
		} else {
			titleTextView.setVisibility(View.GONE);
		}


		List<NoticeDetail> details = notice != null ? notice.getNoticeDetailList() : null;
		if (details != null && details.size() > 0) {
			// RecyclerViewにリストを表示
			RecyclerView recyclerView = this.findViewById(R.id.rv_detail);
			// Vertical scrolling is switched off in the list's own layout manager, so the list
			// does not scroll by itself.
			LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			};
			recyclerView.setLayoutManager(layoutManager);

			// Each non-null detail adds up to two rows: a message row when it has message text and
			// a link row when it has a link. A detail with both gives two rows; one with neither
			// gives none.
			List items = new ArrayList<>();
			for (NoticeDetail detail : details) {
				if (detail != null) {
					if (!TextUtils.isEmpty(detail.getmMessage())) {
						items.add(new NoticeListAdapter.NoticeMessageItem(detail, notice.getTitle(), notice.getNoticeDisplayDate()));
					}
					if (!TextUtils.isEmpty(detail.getmLink())) {
						// A link with no label gets the default bottom-message string, written
						// into the detail itself before its row is built.
						if (TextUtils.isEmpty(detail.getmNoticeLinkText())) {
							detail.setNoticeLinkText(getString(R.string.notice_screen_bottom_message));
						}
						items.add(new NoticeListAdapter.NoticeLinkItem(detail, notice.getTitle(), notice.getNoticeDisplayDate(), new NoticeListAdapter.NoticeLinkItem.NoticeLinkCallback() {
						}));
					}
				}
			}

			final NoticeListAdapter adapter = new NoticeListAdapter<>(this, items);
			recyclerView.setAdapter(adapter);
		}

		// 表示日時
		TextView dateTextView = (TextView) this.findViewById(R.id.notice_dateTextView);
		if (notice != null && notice.getNoticeDisplayDate() != null) {
			String dateText = notice.getNoticeDisplayDate();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date;
			try {
				date = dateFormat.parse(dateText);
			} catch (ParseException e) {
				date = null;
			}

			if (date != null) {
				// Single-digit month, day and hour lose their leading zero, while minutes keep two
				// digits. Text that does not parse with the first format hides the date view.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy/M/d H:mm");
				String dispText = formatter.format(date);
				dateTextView.setText(dispText);
			} else {
				dateTextView.setVisibility(View.GONE);
			}
		} else {
			dateTextView.setVisibility(View.GONE);
		}

		// リンクボタン
		AppCompatButton linkButton = (AppCompatButton) this.findViewById(R.id.notice_linkButton);
		LinearLayout view_footerLayout = (LinearLayout) this.findViewById(R.id.notice_view_footerLayout);
		// The footer is shown only for a non-empty link. The button keeps its layout text unless
		// the notice supplies its own label.
		if (notice == null || notice.getLink() == null || "".equals(notice.getLink())) {
			view_footerLayout.setVisibility(View.GONE);
		} else {
			view_footerLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(notice.getNoticeLinkText())) {
				linkButton.setText(notice.getNoticeLinkText());
			}
			final String linkUrl = notice.getLink();
			linkButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DeepLinkHandler.openUrl(NoticeActivity.this, linkUrl, null);
				}
			});
		}

		// 通知画面遷移のログ送信
		if (notice != null && notice.getId() != 0) {
			AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
			if (analyticsTracker.firebaseAnalytics != null) {
				analyticsTracker.logEvent("Application", "Oshirase", APP_IMPRESSION);
			}
		}

		// Send Page view
		String label;
		// The label is the display date followed by "_imp", or just "_imp" without a date. This
		// event is sent without the Firebase check used above.
		if (notice != null && !TextUtils.isEmpty(notice.getNoticeDisplayDate())) {
			label = notice.getNoticeDisplayDate();
		} else {
			label = "";
		}
		AnalyticsTracker.INSTANCE.logEvent("Application", "News", label + "_" + APP_IMPRESSION);

	}

	@Override
	public void onStop() {
		super.onStop();
		final MyDocomoApplication application = (MyDocomoApplication) getApplication();
		application.inForeground = false;
	}
}

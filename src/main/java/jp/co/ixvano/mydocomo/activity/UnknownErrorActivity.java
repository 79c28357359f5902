/*
 * Shows an unknown-error screen. Its title, message and link buttons come from the
 * sc_daccount_login screen JSON when that JSON's unknown-error entry passes validation; otherwise
 * they come from string resources plus up to two fallback links. onCreate builds the model and the
 * views, showLinks filters and caps the link buttons, and dispatchKeyEvent runs the shared static
 * back callback before closing.
 */
package jp.co.ixvano.mydocomo.activity;

import callback.UnknownErrorCallback;

import app.ui.ActionClickListener2;
import app.ui.BaseMainActivity;
import app.ui.LinkPatternHandler;

import app.notice.LinkAdapter;

import app.util2.AppUtils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternD;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.view.SubLinearLayoutCompat;

public class UnknownErrorActivity extends BaseMainActivity {

	/**
	 * 自画面内容を保持するモデル
	 */
	public ScDaccountLogin daccountLogin = null;

	/**
	 * アプリメニューから開かれたかの判定フラグ
	 */
	public boolean openedFromAppMenu = false;

	/**
	 * Back処理に渡すcallback
	 */
	public static UnknownErrorCallback backHandler;

	/**
	 * onCreate
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unknown_error);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			applyEdgeToEdge(findViewById(R.id.unknownErrorMainLayout), getWindow());
		}

		// 遷移元からIntentを取得する
		Intent intent = this.getIntent();
		if (intent != null) {
			// Defaults to false when the extra is absent, and is read only by the back handling.
			openedFromAppMenu = intent.getBooleanExtra("OpenedFromAppMenu", false);
		}

		ScreenJsonLoader loader = new ScreenJsonLoader();
		// daccountLogin stays null if loading fails or yields empty JSON, which sends onCreate to
		// the fallback branch.
		boolean isSuccess = loader.loadScreenFile(this, "sc_daccount_login");

		if (isSuccess && !AppUtils.isNullOrEmpty(loader.json)) {
			// モデルをセットする
			daccountLogin = (ScDaccountLogin) ScreenJsonLoader.parseJson(ScDaccountLogin.class, loader.json);
		}

		Toolbar toolbar = this.findViewById(R.id.tb_global);
		toolbar.setBackgroundColor(this.getColor(R.color.color_toolbar));
		View btnReturn =  toolbar.findViewById(R.id.btn_return);
		btnReturn.setVisibility(View.VISIBLE);
		btnReturn.setOnClickListener(new ActionClickListener2(8, this));

		TextView textView = toolbar.findViewById(R.id.tv_head);
		textView.setVisibility(View.VISIBLE);
		textView.setText(R.string.unknown_error_title);
		// On tablet layouts, the header and body are capped at their sub-page widths; a view that
		// is not found is skipped.
		if (AppUtils.isTabletLayout(this)) {
			SubLinearLayoutCompat headerLayout = findViewById(R.id.ll_header);
			if (headerLayout != null) {
				headerLayout.setMaxWidth(getResources().getDimension(R.dimen.sub_page_layout_width));
			}
			SubLinearLayoutCompat bodyLayout = findViewById(R.id.ll_body);
			if (bodyLayout != null) {
				bodyLayout.setMaxWidth(getResources().getDimension(R.dimen.sub_body_layout_width));
			}
		}

		TextView textViewUnknownTitle = findViewById(R.id.msg_unknown_title);
		TextView textViewUnknownMsg = findViewById(R.id.msg_unknown);
		ArrayList<ScControlLinkPatternD> linkList = new ArrayList<ScControlLinkPatternD>();

		// The JSON texts are used only when the whole unknown-error entry is a valid control
		// pattern. The message view is left untouched when the JSON text is empty.
		if (daccountLogin != null
				&& daccountLogin.getDaccountLogin() != null
				&& daccountLogin.getDaccountLogin().getUnknownError() != null
				&& AppUtils.isValidControlPattern(daccountLogin.getDaccountLogin().getUnknownError())) {

			ScDaccountLogin.DaccountLogin.UnknownError unknownError = daccountLogin.getDaccountLogin().getUnknownError();
			if (unknownError.getLinkList() != null) {
				linkList.addAll(unknownError.getLinkList());
			}

			textViewUnknownTitle.setText(unknownError.getTitle());
			if (!TextUtils.isEmpty(unknownError.getText())) {
				textViewUnknownMsg.setVisibility(View.VISIBLE);
				textViewUnknownMsg.setText(unknownError.getText());
			}

			showLinks(linkList);
		} else {
			textViewUnknownTitle.setText(R.string.unknown_error_msg);
			textViewUnknownMsg.setVisibility(View.VISIBLE);
			textViewUnknownMsg.setText(R.string.unknown_error_help);

			// Fallback links are taken from two separate entries, each added only when present and
			// valid, so the list holds zero, one or two links in that order.
			ArrayList<ScControlLinkPatternD> links = new ArrayList<ScControlLinkPatternD>();
			if (daccountLogin != null
					&& daccountLogin.getDaccountLogin() != null
					&& daccountLogin.getDaccountLogin().getUnknownError() != null
					&& AppUtils.isValidControlPattern(daccountLogin.getDaccountLogin().getUnknownError().getAppUnavailableHelp())) {
				links.add(new ScControlLinkPatternD(daccountLogin.getDaccountLogin().getUnknownError().getAppUnavailableHelp()));
			}

			if (daccountLogin != null
					&& daccountLogin.getDaccountLogin() != null
					&& daccountLogin.getDaccountLogin().getDaccountCorporationError() != null
					&& AppUtils.isValidControlPattern(daccountLogin.getDaccountLogin().getDaccountCorporationError().getOpenMydocomoSiteLink())) {
				links.add(new ScControlLinkPatternD(daccountLogin.getDaccountLogin().getDaccountCorporationError().getOpenMydocomoSiteLink()));
			}

			if (!links.isEmpty()) {
				showLinks(links);
			}
		}
	}

	/**
	 * Removes invalid entries from the given list itself, so the caller's list changes, then shows
	 * at most five links in a single column. An empty or all-invalid list leaves the RecyclerView
	 * as it was. subList is a view of the filtered list, so with seven valid links the adapter
	 * gets the first five.
	 */
	public final void showLinks(ArrayList<ScControlLinkPatternD> linkList) {
		if (!linkList.isEmpty()) {
			Iterator<ScControlLinkPatternD> it = linkList.iterator();
			while (it.hasNext()) {
				ScControlLinkPatternD link = it.next();
				if (!AppUtils.isValidControlPattern(link)) {
					it.remove();
				}
			}
			if (linkList.isEmpty()) {
				return;
			}

			RecyclerView recyclerView = findViewById(R.id.recycler_view_link_btn);
			recyclerView.setVisibility(View.VISIBLE);
			recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

			int maxLinkNum = 5; // 表示するリンクボタンの上限数を設定
			int currentLinkNum = linkList.size();
			List<ScControlLinkPatternD> subList = linkList.subList(0, Math.min(currentLinkNum, maxLinkNum));
			LinkAdapter adapter = new LinkAdapter(subList);
			recyclerView.setAdapter(adapter);

			adapter.callback = new LinkPatternHandler(0, this);
		}
	}

	/**
	 * 戻るボタン押下時バックキー処理に渡す
	 */
	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// On key down, back runs the static backHandler if one was set, flags the exit toast when
		// the screen was opened from the app menu, and finishes. The event is still passed to
		// super, and its result is returned.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (backHandler != null) {
					backHandler.onBack();
				}
				if (openedFromAppMenu) {
					AppMenuActivity.exitToastPending = true;
				}
				finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}
}

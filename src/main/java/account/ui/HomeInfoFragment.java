/*
 * Builds the home screen's information area. onCreate takes BasicData and an error code from the
 * arguments and the main-area texts from the home screen JSON, then onCreateView inflates at most
 * one card into the error container, chosen by a fixed order of checks. Carrier-free setup comes
 * first, then the no-account and first-login cases, then error code 1, the account-error group and
 * code 12, then no-data users, then disaster recovery; when nothing matches, the parent view group
 * is hidden. Texts and links come from mainArea where it holds a valid control pattern; otherwise
 * string resources are used or the element is hidden.
 */
package account.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.autoupdate.SwitchingComponentFactory;
import app.notice.DividerItemDecoration;
import app.notice.LinkAdapter;
import app.ui.ActionClickListener;
import app.ui.LinkPatternHandler;
import app.util2.AccessBusyViews;
import app.util2.AppUtils;
import app.widget.AccountManager;
import app.widget.DeepLinkHandler;
import app.widget.PlanStatus;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternD;
import jp.co.ixvano.mydocomo.gson.ScControlPatternA;
import jp.co.ixvano.mydocomo.gson.ScHome;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

public class HomeInfoFragment extends Fragment {
    public BasicData basicData;
    /**
     * Read from the errorCode argument, 0 when absent; onCreateView branches on it.
     */
    public int errorCode;
    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, before it reaches the created state as registerForActivityResult requires.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new SwitchingComponentFactory(12));
    /**
     * Stays null when the home screen JSON cannot be loaded; every use in onCreateView checks for
     * that first.
     */
    public ScHome.Home.MainArea mainArea = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, basicData stays null and errorCode stays 0.
        if (getArguments() != null) {
            this.basicData = (BasicData) getArguments().getParcelable("basic_data");
            this.errorCode = getArguments().getInt("errorCode", 0);
        }
        // A null screen, or one without a home section, leaves mainArea null.
        ScHome scHome = (ScHome) ScreenJsonLoader.loadScreen(getContext(), ScHome.class);
        if (scHome == null || scHome.getHome() == null) {
            return;
        }
        this.mainArea = scHome.getHome().getMainArea();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.lyt_home_info_container, viewGroup, false);
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) viewInflate.findViewById(R.id.home_error_view_container);
        // The container is made visible even when the carrier-free texts turn out invalid; in that
        // case no card is added here and the checks below still run.
        if (this.basicData != null && PlanStatus.isCarrierFreeSetting2NoData(getContext(), this.basicData)) {
            linearLayoutCompat.setVisibility(View.VISIBLE);
            ScHome.Home.MainArea mainArea = this.mainArea;
            if (mainArea != null && mainArea.getCarrierFree() != null && AppUtils.isValidControlPattern(this.mainArea.getCarrierFree())) {
                ScControlPatternA carrierFree = this.mainArea.getCarrierFree();
                List targetUageLinkList = this.mainArea.getCarrierFree().getTargetUageLinkList();
                getLayoutInflater();
                View carrierFreeView = LayoutInflater.from(getContext()).inflate(R.layout.lyt_home_carrierfree_setting_item, (ViewGroup) linearLayoutCompat, true);
                AppCompatTextView titleView = (AppCompatTextView) carrierFreeView.findViewById(R.id.tv_carrierfree_title);
                AppCompatTextView messageView = (AppCompatTextView) carrierFreeView.findViewById(R.id.tv_carrierfree_message);
                ViewGroup linkArea = (ViewGroup) carrierFreeView.findViewById(R.id.ll_target_app_link_area);
                titleView.setText(carrierFree.getTitle());
                messageView.setText(carrierFree.getText());
                // A null link list hides the link area entirely, as does a list with no valid
                // entries.
                if (targetUageLinkList != null) {
                    // validLinkCount counts only valid links. An invalid entry takes no slot and does not break
                    // the two-per-row pairing.
                    int validLinkCount = 0;
                    View itemView = null;
                    LinearLayoutCompat rowLayout = null;
                    for (int linkIndex = 0; linkIndex < targetUageLinkList.size(); linkIndex++) {
                        ScControlLinkPatternD scControlLinkPatternD = (ScControlLinkPatternD) targetUageLinkList.get(linkIndex);
                        if (AppUtils.isValidControlPattern(scControlLinkPatternD)) {
                            // Each valid link gets its own item view, labelled from the link title
                            // and given an icon chosen by DeepLinkHandler.canOpenLink on its app
                            // link and URL.
                            itemView = getActivity().getLayoutInflater().inflate(R.layout.lyt_home_carrierfree_info_link_item, linkArea, false);
                            ((AppCompatTextView) itemView.findViewById(R.id.tv_carrierfree_left_item_text)).setText(scControlLinkPatternD.getTitle());
                            String url = scControlLinkPatternD.getUrl();
                            AppCompatImageView appCompatImageView = (AppCompatImageView) itemView.findViewById(R.id.iv_link_icon);
                            if (DeepLinkHandler.canOpenLink(getContext(), scControlLinkPatternD.getAppLink(), url)) {
                                appCompatImageView.setImageResource(R.drawable.ico_app);
                            } else {
                                appCompatImageView.setImageResource(R.drawable.ico_link);
                            }
                            itemView.setOnClickListener(new ActionClickListener(this, 10, scControlLinkPatternD));
                            if (AppUtils.isTabletLayout(getContext())) {
                                // On tablets the links are laid out two per row
                                if (validLinkCount % 2 == 0) {
                                    Context context = getContext();
                                    rowLayout = new LinearLayoutCompat(context, null);
                                    // A weight sum of 2 matches two items per row.
                                    rowLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
                                    rowLayout.setOrientation(LinearLayoutCompat.HORIZONTAL);
                                    rowLayout.setWeightSum(2.0f);
                                    rowLayout.addView(itemView);
                                    itemView.findViewById(R.id.view_divider2).setVisibility(View.VISIBLE);
                                } else {
                                    rowLayout.addView(itemView);
                                    linkArea.addView(rowLayout);
                                }
                            } else {
                                linkArea.addView(itemView);
                            }
                            validLinkCount++;
                        }
                    }
                    // After the loop, itemView and rowLayout refer to the last valid item and its
                    // row, and the divider clean-up below relies on that.
                    if (validLinkCount == 0) {
                        linkArea.setVisibility(View.GONE);
                    } else if (AppUtils.isTabletLayout(getContext())) {
                        // An odd total leaves the last row holding one item and not yet attached.
                        // Example with three links on a tablet: row one gets L0 and L1 and is
                        // attached at L1, and row two gets L2 and is attached here.
                        if (validLinkCount % 2 != 0) {
                            linkArea.addView(rowLayout);
                        }
                        // rowLayout.findViewById returns the first view_divider in the last row,
                        // so with a full row both items lose it, and with a single item the same
                        // divider is hidden twice.
                        rowLayout.findViewById(R.id.view_divider).setVisibility(View.GONE);
                        itemView.findViewById(R.id.view_divider).setVisibility(View.GONE);
                    } else {
                        // On phones only the last link's divider is hidden.
                        itemView.findViewById(R.id.view_divider).setVisibility(View.GONE);
                    }
                } else {
                    linkArea.setVisibility(View.GONE);
                }
                return viewInflate;
            }
        }
        // Error code 10 skips straight to the no-account view at the end, and so does an attached
        // activity whose account list is empty.
        if (this.errorCode != 10) {
            // A null activity counts as having accounts here, so the error-code checks still run.
            if (getActivity() == null || !AccountManager.getInstance(getActivity()).getAccountsCopy().isEmpty()) {
                AccountStorage currentAccount = getActivity() != null ? AccountManager.getInstance(getActivity()).getCurrentAccount() : null;
                // Error code 2 with a current account leaves this block for the view inflated by
                // raw resource id further down.
                if (currentAccount == null || this.errorCode != 2) {
                    int code = this.errorCode;
                    // Code 1 shows lyt_advance and a fixed other-error message; no mainArea text
                    // is used.
                    if (code == 1) {
                        viewInflate.findViewById(R.id.lyt_advance).setVisibility(View.VISIBLE);
                        getLayoutInflater();
                        ((AppCompatTextView) LayoutInflater.from(getContext()).inflate(R.layout.lyt_home_other_error_item, (ViewGroup) linearLayoutCompat, true).findViewById(R.id.tv_other_error_message)).setText(R.string.sc_home_other_error_info);
                        return viewInflate;
                    }
                    // The current account is read again here, because the check against it above
                    // only covered error code 2.
                    currentAccount = getActivity() != null ? AccountManager.getInstance(getActivity()).getCurrentAccount() : null;
                    // && binds tighter than ||, so codes 9 and 11 always qualify, while codes 3,
                    // 6, 7, 8, 14 and 15 need a current account.
                    if (code == 9 || (code == 3 || code == 6 || code == 14 || code == 15 || code == 7 || code == 8) && currentAccount != null || code == 11) {
                        getLayoutInflater();
                        View errorView = LayoutInflater.from(getContext())
                                .inflate(R.layout.lyt_home_acconut_error_item, (ViewGroup) linearLayoutCompat, true);
                        AppCompatTextView errorTitleView = (AppCompatTextView) errorView.
                                findViewById(R.id.tv_error_title);
                        AppCompatTextView errorMessageView = (AppCompatTextView) errorView.
                                findViewById(R.id.tv_error_message);
                        ScHome.Home.MainArea mainArea2 = this.mainArea;
                        // Without an information-error section, the fallback title and message
                        // strings are shown; an invalid section below gets the same fallback.
                        if (mainArea2 == null || mainArea2.getInformationError() == null) {
                            errorTitleView.setText(R.string.sc_home_info_title);
                            errorMessageView.setVisibility(View.VISIBLE);
                            errorMessageView.setText(R.string.sc_home_info_message);
                            return viewInflate;
                        }
                        ScHome.Home.MainArea.InformationError informationError = this.mainArea.getInformationError();
                        if (AppUtils.isValidControlPattern(informationError)) {
                            errorTitleView.setText(informationError.getTitle());
                            String text = informationError.getText();
                            // An empty text leaves the message view with the visibility set in its
                            // layout.
                            if (!TextUtils.isEmpty(text)) {
                                errorMessageView.setVisibility(View.VISIBLE);
                                errorMessageView.setText(text);
                            }
                            // Copying the link list lets invalid entries be removed without
                            // changing the list held by informationError.
                            ArrayList links = new ArrayList();
                            if (informationError.getLinkList() != null) {
                                links.addAll(informationError.getLinkList());
                            }
                            if (!links.isEmpty()) {
                                Iterator it = links.iterator();
                                while (it.hasNext()) {
                                    if (!AppUtils.isValidControlPattern((ScControlLinkPatternD) it.next())) {
                                        it.remove();
                                    }
                                }
                                if (!links.isEmpty()) {
                                    RecyclerView recyclerView = (RecyclerView) errorView.findViewById(R.id.rv_error_link_list);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    getActivity();
                                    // One column on phones, two on tablets.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), !AppUtils.isTabletLayout(getActivity()) ? 1 : 2);
                                    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayout.VERTICAL));
                                    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayout.HORIZONTAL));
                                    recyclerView.setLayoutManager(gridLayoutManager);
                                    // At most five links are shown: seven valid links give
                                    // subList(0, 5), and three give subList(0, 3).
                                    LinkAdapter linkAdapter = new LinkAdapter(links.subList(0, Math.min(links.size(), 5)));
                                    recyclerView.setAdapter(linkAdapter);
                                    linkAdapter.callback = new LinkPatternHandler(1, this);
                                }
                            }
                            return viewInflate;
                        }
                        errorTitleView.setText(R.string.sc_home_info_title);
                        errorMessageView.setVisibility(View.VISIBLE);
                        errorMessageView.setText(R.string.sc_home_info_message);
                        return viewInflate;
                    }
                    // Code 12 uses the access-busy texts only when they are valid; otherwise it
                    // falls through to the no-data and disaster checks.
                    if (this.errorCode == 12) {
                        ScHome.Home.MainArea mainArea3 = this.mainArea;
                        if (mainArea3 != null && mainArea3.getAccessBusy() != null && AppUtils.isValidControlPattern(this.mainArea.getAccessBusy())) {
                            viewInflate.findViewById(R.id.lyt_advance).setVisibility(View.VISIBLE);
                            // lyt_advance is shown for code 12 as it is for code 1, with the busy
                            // texts bound by AccessBusyViews.
                            AccessBusyViews.bindBusyView(getContext(), linearLayoutCompat, this.mainArea.getAccessBusy());
                            return viewInflate;
                        }
                    }
                    BasicData basicData = this.basicData;
                    // For no-data users the card has two buttons, each hidden when its link is
                    // invalid; an invalid save-line section falls through to the disaster check.
                    if (basicData != null && basicData.isNoDataUser()) {
                        ScHome.Home.MainArea mainArea5 = this.mainArea;
                        if (mainArea5 != null && mainArea5.getSaveDocomoLine() != null && AppUtils.isValidControlPattern
                                (this.mainArea.getSaveDocomoLine())) {
                            ScHome.Home.MainArea.SaveDocomoLine saveDocomoLine = this.mainArea.getSaveDocomoLine();
                            getLayoutInflater();
                            View saveLineView = LayoutInflater.from(getContext())
                                    .inflate(R.layout.lyt_home_save_docomoline_item, (ViewGroup) linearLayoutCompat, true);
                            AppCompatTextView lineTitleView = (AppCompatTextView) saveLineView.
                                    findViewById(R.id.tv_carrierfree_title);
                            AppCompatTextView lineMessageView = (AppCompatTextView) saveLineView.
                                    findViewById(R.id.tv_carrierfree_message);
                            AppCompatButton haveAccountButton = (AppCompatButton) saveLineView.
                                    findViewById(R.id.btn_have_account);
                            AppCompatButton feeButton = (AppCompatButton) saveLineView.
                                    findViewById(R.id.btn_know_about_fee);
                            lineTitleView.setText(saveDocomoLine.getTitle());
                            lineMessageView.setText(saveDocomoLine.getText());
                            ScControlLinkPatternB haveAccountLink = saveDocomoLine.getHaveAccountLink();
                            if (AppUtils.isValidControlPattern(haveAccountLink)) {
                                haveAccountButton.setText(haveAccountLink.getTitle());
                                // LinkClickListener3 kinds 0, 1 and 2 separate the have-account,
                                // fee and disaster-details buttons.
                                haveAccountButton.setOnClickListener(new LinkClickListener3(this,
                                        haveAccountLink, 0));
                            } else {
                                haveAccountButton.setVisibility(View.GONE);
                            }
                            ScControlLinkPatternB knowAboutFeeLink = saveDocomoLine.getKnowAboutFeeLink();
                            if (AppUtils.isValidControlPattern(knowAboutFeeLink)) {
                                feeButton.setText(knowAboutFeeLink.getTitle());
                                // The trailing icon is picked by DeepLinkHandler.canOpenLink on
                                // the link URL, the same choice as for the carrier-free links.
                                if (DeepLinkHandler.canOpenLink(getContext(), "", knowAboutFeeLink.getUrl())) {
                                    feeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                            R.drawable.ico_app, 0);
                                } else {
                                    feeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                            R.drawable.ico_link, 0);
                                }
                                feeButton.setOnClickListener(new LinkClickListener3(this,
                                        knowAboutFeeLink, 1));
                            } else {
                                feeButton.setVisibility(View.GONE);
                            }
                            return viewInflate;
                        }
                    }
                    BasicData basicData2 = this.basicData;
                    // The disaster card is inflated before the link is checked, so an invalid or
                    // missing details link still leaves the card in place with its button hidden.
                    if (basicData2 != null && basicData2.isDisasterRecoveryFlag()) {
                        getLayoutInflater();
                        AppCompatButton disasterButton = (AppCompatButton) LayoutInflater.from(getContext())
                                .inflate(R.layout.lyt_home_earthquake_item, (ViewGroup) linearLayoutCompat, true)
                                .findViewById(R.id.btn_earthquake);
                        ScHome.Home.MainArea mainArea4 = this.mainArea;
                        if (mainArea4 == null || mainArea4.getDisasterMode() == null || !AppUtils.isValidControlPattern(this.mainArea.getDisasterMode().getDetailsLink())) {
                            disasterButton.setVisibility(View.GONE);
                            return viewInflate;
                        }
                        ScControlLinkPatternB detailsLink = this.mainArea.getDisasterMode().getDetailsLink();
                        disasterButton.setText(detailsLink.getTitle());
                        if (DeepLinkHandler.canOpenLink(getContext(), "", detailsLink.getUrl())) {
                            disasterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    R.drawable.ico_app, 0);
                        } else {
                            disasterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    R.drawable.ico_link, 0);
                        }
                        disasterButton.setOnClickListener(new LinkClickListener3(this,
                                detailsLink, 2));
                        return viewInflate;
                    }
                    // Hides the parent view group passed to onCreateView, not the inflated view,
                    // which is still returned.
                    viewGroup.setVisibility(View.GONE);
                    return viewInflate;
                }
                // Reached for error code 2 with a current account; the layout and button are
                // referenced by raw resource ids, and the click goes to FirstLoginClickListener
                // kind 1.
                getLayoutInflater();
                ((AppCompatButton) LayoutInflater.from(getContext()).
                        inflate(2131558596, (ViewGroup) linearLayoutCompat, true).findViewById(2131362828)).
                        setOnClickListener(new FirstLoginClickListener(this, 1));
                return viewInflate;
            }
        }
        // Reached for error code 10 or an empty account list; shows the first-login layout with
        // the no-account message, and its button uses FirstLoginClickListener kind 0.
        getLayoutInflater();
        View firstLoginView = LayoutInflater.from(getContext()).
                inflate(R.layout.lyt_first_login, (ViewGroup) linearLayoutCompat, true);
        ((AppCompatTextView) firstLoginView.findViewById(R.id.tv_first_healines_middle)).
                setText(R.string.sc_home_error_no_account);
        ((AppCompatButton) firstLoginView.findViewById(R.id.btn_first_officical_site)).
                setOnClickListener(new FirstLoginClickListener(this, 0));
        return viewInflate;
    }
}

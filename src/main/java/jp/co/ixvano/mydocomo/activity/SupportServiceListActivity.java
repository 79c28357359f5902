package jp.co.ixvano.mydocomo.activity;

import app.ui.BaseMainActivity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.ixvano.android.mydocomo.R;

import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.common.ButtonActionHandler;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionSupportService;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionSupportService.SupportService;
import app.util2.AppUtils;

public class SupportServiceListActivity extends BaseMainActivity {
    private int titleLayoutId = R.layout.supportservicelist_title;
    private int itemLayoutId = R.layout.supportservicelist_content;
    private int itemTitleId = R.id.supportservicelist_content_title;
    private int itemTextId = R.id.supportservicelist_content_text;
    private int buttonLayoutId = R.layout.supportservicelist_content_button;
    private int weblinkId = R.id.supportservicelist_content_weblink;
    private int weblinkTextId = R.id.supportservicelist_content_weblink_linktext;
    private int buttonAreaId = R.id.supportservicelist_content_button_area;
    private int accordionTapAreaId = R.id.supportservicelist_accordion_tap_area;
    private int accordionButtonId = R.id.supportservicelist_accordion_button;
    private int accordionFoldingFrameId = R.id.supportservicelist_accordion_folding_flame;
    private int accordionFoldingMainId = R.id.supportservicelist_accordion_folding_main;
    private int listContainerId;
    private int itemContainerLayoutId;
    private boolean isTablet = false;
    private boolean heightsPending;
    private int itemCount = 0;
    private List<Integer> foldingHeights = new ArrayList<Integer>();

    /**
     * 表示切替アニメーションのリスナー
     */
    private final class VisibilityAnimatorListener implements Animator.AnimatorListener {
        private View view = null;
        private boolean expanded = false;

        public VisibilityAnimatorListener(View view, boolean expand) {
            this.view = view;
            this.expanded = expand;
        }

        @Override
        public final void onAnimationCancel(Animator animation) {}

        @Override
        public final void onAnimationEnd(Animator animation) {
            if (false == this.expanded) {
                this.view.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {}

        @Override
        public final void onAnimationStart(Animator animation) {
            if (true == this.expanded) {
                this.view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 縦アニメーションを作成する。
     *
     * @param view 対象Viewのインスタンス
     * @param startHeight 開始サイズ
     * @param endHeight 終了サイズ
     * @return {@link ValueAnimator}
     */
    private ValueAnimator createHeightAnimator(View view, int startHeight, int endHeight) {
        // The duration resource is shared with the mail service setting accordion.
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(getResources().getInteger(R.integer.mail_service_setting_accordion_duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                setViewHeight(view, value);
            }
        });
        return animator;
    }

    /**
     * Writes a new height into the layout params and sets them back so that the view is laid out
     * again at that height.
     */
    private static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    View.OnClickListener accordionTapListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The tap area's grandparent is the list item, whose tag is its index among all
            // phone-mode items.
            int itemTag = (Integer) ((View)view.getParent().getParent()).getTag();
            List<Animator> animeList = new ArrayList<Animator>();
            for (int i = 0; i < itemCount; ++i) {
                LinearLayout item = (LinearLayout) findViewById(R.id.supportservicelist_main).findViewWithTag(i);
                LinearLayout folding = (LinearLayout) item.findViewById(accordionFoldingFrameId);
                // Other items that are already collapsed (height 0) need no animation and are left
                // out.
                if (i != itemTag && folding.getHeight() == 0) {
                    continue;
                }
                // The tapped item opens only if it is collapsed; tapping an open item closes it,
                // and every other open item closes too, so at most one stays open.
                boolean doOpenAnime = (i == itemTag) && (folding.getHeight() == 0);
                List<Animator> animators = new ArrayList<Animator>();
                int startHeight;
                int endHeight;
                int buttonAnimeId;
                if (true == doOpenAnime) {
                    buttonAnimeId = R.animator.accordion_button_open;
                    startHeight = 0;
                    // Open height comes from foldingHeights, which onWindowFocusChanged fills; a
                    // tap before that fill has no entry for this index.
                    endHeight = foldingHeights.get(i);
                } else {
                    buttonAnimeId = R.animator.accordion_button_close;
                    startHeight = foldingHeights.get(i);
                    endHeight = 0;
                }
                item = (LinearLayout) findViewById(R.id.supportservicelist_main).findViewWithTag(i);
                ImageButton button = (ImageButton) item.findViewById(accordionButtonId);
                Animator buttonAnimator =
                        AnimatorInflater.loadAnimator(SupportServiceListActivity.this.getApplicationContext(), buttonAnimeId);
                buttonAnimator.setTarget(button);
                animators.add(buttonAnimator);
                folding = (LinearLayout) item.findViewById(accordionFoldingFrameId);
                // The folding frame and its inner main view are animated over the same height
                // range so that both shrink and grow together.
                ValueAnimator foldingAnime = createHeightAnimator(folding, startHeight, endHeight);
                foldingAnime.setTarget(folding);
                animators.add(foldingAnime);
                LinearLayout foldingMain = (LinearLayout) item.findViewById(accordionFoldingMainId);
                ValueAnimator foldingMainAnime = createHeightAnimator(foldingMain, startHeight, endHeight);
                foldingMainAnime.setTarget(foldingMain);
                animators.add(foldingMainAnime);
                animeList.addAll(animators);
            }
            // All button rotations and height changes run as one set so they start at the same
            // time.
            AnimatorSet anime = new AnimatorSet();
            anime.playTogether(animeList);
            anime.start();
        }
    };

    View.OnClickListener titleTapListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            List<Animator> animeList = new ArrayList<Animator>();
            LinearLayout select = (LinearLayout) findViewById(R.id.supportservicelist_title_select);
            ObjectAnimator selectAnime =
                    ObjectAnimator.ofFloat(select, "Y", select.getY(), view.getY());
            selectAnime.setDuration(300);
            animeList.add(selectAnime);
            // Title tags are 100 + section index, so subtracting 100 gives the section index used
            // as the content container's tag.
            int tappedIndex = ((Integer) view.getTag()) - 100;
            for (int i = 0; i < itemCount; ++i) {
                LinearLayout item = (LinearLayout) findViewById(R.id.supportservicelist_main).findViewWithTag(i);
                Animator anime;
                VisibilityAnimatorListener listener;
                // The tapped section's content is shown; every other section that is not INVISIBLE
                // is animated closed.
                if (i == tappedIndex) {
                    anime = AnimatorInflater.loadAnimator(SupportServiceListActivity.this.getApplicationContext(),
                            R.animator.supportservicelist_content_area_open);
                    anime.setTarget(item);
                    listener = new VisibilityAnimatorListener(item, true);
                } else {
                    if (View.INVISIBLE == item.getVisibility()) {
                        continue;
                    }
                    anime = AnimatorInflater.loadAnimator(SupportServiceListActivity.this.getApplicationContext(),
                            R.animator.supportservicelist_content_area_close);
                    anime.setTarget(item);
                    listener = new VisibilityAnimatorListener(item, false);
                }
                anime.addListener(listener);
                animeList.add(anime);
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animeList);
            animatorSet.start();
        }
    };

    @Override
    public void finish() {
        super.finish();
        // The exit transition is set after super.finish() so it applies to this closing activity.
        overridePendingTransition(R.anim.modal_non_anim, R.anim.modal_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_service_list);
        isTablet = AppUtils.isTabletLayout(getApplicationContext());
        // Cleared after the first focus change, so folding heights are measured only once.
        heightsPending = true;
        // On tablets one content container is inflated per section and the titles act as tabs; on
        // phones every list item goes into one container and opens as an accordion.
        if (isTablet) {
            listContainerId = R.id.supportservicelist_title_list;
            itemContainerLayoutId = R.layout.supportservicelist_content_list;
        } else {
            listContainerId = R.id.supportservicelist_main;
            // On phones this holds a view id used with findViewById, not a layout to inflate.
            itemContainerLayoutId = R.id.supportservicelist_main;
        }
        // Toolbar設定
        Toolbar toolbar = (Toolbar) findViewById(R.id.cToolbar);
        View indicator = toolbar.findViewById(R.id.cToolbar_ViewGroup);
        indicator.setVisibility(View.VISIBLE);
        TextView centerTitle = (TextView) toolbar.findViewById(R.id.cToolbar_CenterTitle);
        centerTitle.setVisibility(View.VISIBLE);
        centerTitle.setText(getResources().getString(R.string.support_list_of_support_services));
        ImageButton closeButton = (ImageButton) toolbar.findViewById(R.id.cToolbar_Close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                finish();
            }
        });

        ScreenJsonLoader loader = new ScreenJsonLoader();
        loader.loadScreenFile(getApplicationContext(), "screenconstruction.supportservice");

        ScreenConstructionSupportService data = ScreenConstructionSupportService.fromJson(loader.json);
        // データを取得出来なかったとき
        if (null == data || null == data.getSupportService() || null == data.getSupportService().getMydocomoSupportServiceH1()) {
            findViewById(R.id.supportservicelist_no_data).setVisibility(View.VISIBLE);
            return;
        }

        findViewById(R.id.supportservicelist_no_data).setVisibility(View.GONE);
        for (SupportService.MydocomoSupportServiceH1 section : data.getSupportService().getMydocomoSupportServiceH1()) {
            String h1Title = section.getTitle();
            // A section without a title is skipped entirely and does not advance itemCount.
            if (null == h1Title) {
                continue;
            }
            LinearLayout list = (LinearLayout) findViewById(listContainerId);
            TextView title = (TextView) getLayoutInflater().inflate(titleLayoutId, list, false);
            title.setText(h1Title);
            // The title's tag is offset by 100 so it never matches a content tag found with
            // findViewWithTag.
            title.setTag(Integer.valueOf(100 + itemCount));
            list.addView(title);
            if (isTablet) {
                title.setOnClickListener(titleTapListener);
            }
            LinearLayout listitems;
            if (isTablet) {
                FrameLayout flame = (FrameLayout) findViewById(R.id.supportservicelist_content_area);
                listitems = (LinearLayout) getLayoutInflater().inflate(itemContainerLayoutId, flame, false);
                flame.addView(listitems);
                listitems.setTag(Integer.valueOf(itemCount));
                // Only the first section's container is made visible and opaque at start.
                if (0 == itemCount) {
                    listitems.setVisibility(View.VISIBLE);
                    listitems.setAlpha(1);
                }
            } else {
                listitems = (LinearLayout) findViewById(itemContainerLayoutId);
            }

            if (section.getList() == null) {
                // On tablets a section without items still advances itemCount so title and
                // container tags stay paired.
                if (isTablet) {
                    ++itemCount;
                }
                continue;
            }
            for (final SupportService.MydocomoSupportServiceH1.List listItem : section.getList()) {
                final LinearLayout listItemView = (LinearLayout) getLayoutInflater().inflate(itemLayoutId, listitems, false);

                String listItemTitle = listItem.getTitle();
                // An item without a title is inflated but never added, and does not advance
                // itemCount.
                if (null == listItemTitle) {
                    continue;
                }
                // On phones itemCount is the running item index across all sections; on tablets it
                // is the section index, so all items in a section share one tag.
                listItemView.setTag(itemCount);
                listitems.addView(listItemView);

                // タイトル取得
                TextView titleView = (TextView) listItemView.findViewById(itemTitleId);
                titleView.setText(listItemTitle);
                if (!isTablet) {
                    Button button = (Button) listItemView.findViewById(accordionTapAreaId);
                    button.setOnClickListener(accordionTapListener);
                    ImageButton buttonDetail = (ImageButton) listItemView.findViewById(accordionButtonId);
                    // On phones the first item starts open, with its button already rotated to the
                    // open angle.
                    if (0 == itemCount) {
                        buttonDetail.setRotation(getResources().getInteger(R.integer.supportservicelist_accordion_button_rotation));
                    }
                    LinearLayout folding = (LinearLayout) listItemView.findViewById(accordionFoldingFrameId);
                    if (0 == itemCount) {
                        folding.setVisibility(View.VISIBLE);
                    }
                }

                // テキスト取得
                String listItemText = listItem.getText();
                TextView textView = (TextView) listItemView.findViewById(itemTextId);
                if (null == listItemText) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(listItemText);
                }

                // ボタン追加
                if (null != listItem.getButtonList()) {
                    int count = 0;
                    for (final SupportService.MydocomoSupportServiceH1.List.Button buttonData : listItem.getButtonList()) {
                        // A button needs text plus a store link or a link; otherwise it is skipped
                        // and not counted.
                        if (null == buttonData.getText() || (null == buttonData.getStoreLink() && null == buttonData.getLink())) {
                            continue;
                        }
                        ++count;
                        int lastButton = 0;
                        // The bottom margin is removed only when count reaches the list size: with
                        // 3 entries all valid, the third gets margin 0; if one is skipped, count
                        // stops at 2 and no button changes.
                        if (!isTablet && listItem.getButtonList().size() <= count) {
                            lastButton = 1;
                        }
                        LinearLayout buttonArea = (LinearLayout) listItemView.findViewById(buttonAreaId);
                        final Button buttonView = (Button) getLayoutInflater().inflate(buttonLayoutId, buttonArea, false);
                        buttonArea.addView(buttonView);
                        buttonView.setText(buttonData.getText());
                        buttonView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(View view) {
                                ButtonActionHandler.handle(SupportServiceListActivity.this, buttonData);
                            }
                        });
                        if (1 == lastButton) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) buttonView.getLayoutParams();
                            params.bottomMargin = 0;
                            buttonView.setLayoutParams(params);
                        }
                    }
                }

                // Webリンク追加
                if (null != listItem.getLinkText() && null != listItem.getLink()) {
                    RelativeLayout link = (RelativeLayout) listItemView.findViewById(weblinkId);
                    TextView textView2 = (TextView) listItemView.findViewById(weblinkTextId);
                    textView2.setText(listItem.getLinkText());
                    link.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(View view) {
                            ButtonActionHandler.handle(SupportServiceListActivity.this, listItem);
                        }
                    });
                } else {
                    listItemView.findViewById(weblinkId).setVisibility(View.GONE);
                }
                // On phones itemCount advances only for items actually added.
                if (!isTablet) {
                    ++itemCount;
                }
            }
            // On tablets itemCount advances once per titled section.
            if (isTablet) {
                ++itemCount;
            }
        }
        // 解析トラッキング
        AnalyticsTracker.INSTANCE.sendScreen("support_list", this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Heights can be read only after layout, which is done by the first focus change;
        // measuring happens once, and only on phones.
        if (!isTablet && true == heightsPending) {
            heightsPending = false;
            for (int i = 0; i < itemCount; ++i) {
                LinearLayout item = (LinearLayout) findViewById(R.id.supportservicelist_main).findViewWithTag(i);
                LinearLayout folding = (LinearLayout) item.findViewById(accordionFoldingFrameId);
                int height = folding.getHeight();
                // foldingHeights index i matches the item tagged i, which accordionTapListener
                // relies on.
                foldingHeights.add(height);
                // Item 0 keeps its measured height and stays open; every other item's frame and
                // main view are collapsed to height 0.
                if (i > 0) {
                    setViewHeight(folding, 0);
                    LinearLayout foldingMain = (LinearLayout) item.findViewById(accordionFoldingMainId);
                    setViewHeight(foldingMain, 0);
                }
            }
        }
    }

}

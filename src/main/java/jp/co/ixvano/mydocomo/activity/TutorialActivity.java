/*
 * Runs a five-page tutorial in a ViewPager, then hands the user on either to the main tab screen
 * or to account login. onCreate picks the starting page from the repository's tutorialState, logs
 * that page and shows the matching bottom controls. While the user swipes, pageChangeListener
 * fades the five indicator dots, logs each selected page, and switches between the skip/next bar
 * on pages 0–3 and the start button on page 4. Both skip and start end in proceedToNextScreen,
 * which reads tutorialState again to choose where to go, may update it, and finishes this
 * activity. The indicator fields must be bound before the page listener is added, because every
 * scroll callback writes to them.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixvano.android.mydocomo.R;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import app.core.lib.common.pager.TutorialPagerAdapter;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * チュートリアル用アクティビティ<br>
 *
 */
public class TutorialActivity extends BaseMainActivity {
    /** ViewPager. */
    public ViewPager pager;
    /** AppState. */
    public AccountRepository appState;
    /** インジケータImage 1. */
    public View indicatorCircle1;
    /** インジケータImage 2. */
    public View indicatorCircle2;
    /** インジケータImage 3. */
    public View indicatorCircle3;
    /** インジケータImage 4. */
    public View indicatorCircle4;
    /** インジケータImage 5. */
    public View indicatorCircle5;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.initialize(getApplicationContext());
        this.setContentView(R.layout.tutorial);
        // Shared repository from the application object; its tutorialState decides the starting
        // page here.
        appState = ((MyDocomoApplication) getApplication()).getRepository();

        androidx.fragment.app.FragmentManager fm = this.getSupportFragmentManager();
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(fm);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // State 1 or 10 is reset to 0 and the tutorial opens at page 0; state 0 leaves the pager
        // on its current page; any other value jumps to the last page, 4, where only the start
        // button is offered. For example, state 10 becomes 0 here, so proceedToNextScreen later
        // sees 0 and runs the terms check.
        switch (appState.tutorialState) {
        case 1:
        case 10:
            appState.setTutorialState(0);
            pager.setCurrentItem(0);
            break;

        case 0:
            break;

        default:
            pager.setCurrentItem(4);
            break;
        }

        // The page listener is not registered yet, so setting the page above fires no
        // onPageSelected; the first page's analytics event and its controls are therefore handled
        // here.
        switch (pager.getCurrentItem()) {
        case 0:
            if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                AnalyticsTracker.INSTANCE.logEvent(
                        "Application",
                        "First",
                        "tutorial1");
            }
            showSkipButtons();
            break;

        case 4:
            if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                AnalyticsTracker.INSTANCE.logEvent(
                        "Application",
                        "First",
                        "tutorial5");
            }
            showStartButtonLayout();
            break;

        default:
            break;
        }

        // Bound after the switches but before the listener is added, because onPageScrolled writes
        // to all five fields.
        indicatorCircle1 = findViewById(R.id.tutorial_indicator_circle_over_1);
        indicatorCircle2 = findViewById(R.id.tutorial_indicator_circle_over_2);
        indicatorCircle3 = findViewById(R.id.tutorial_indicator_circle_over_3);
        indicatorCircle4 = findViewById(R.id.tutorial_indicator_circle_over_4);
        indicatorCircle5 = findViewById(R.id.tutorial_indicator_circle_over_5);
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /** 画面切り替え用リスナ. */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            // position is the page on the left of the swipe, and positionOffset runs from 0 to 1
            // toward the next page, so two neighbouring dots trade opacity. For example, halfway
            // from page 1 to page 2, position 1 with offset 0.5 sets dots 2 and 3 to 0.5 each and
            // the rest to 0.
            switch (position) {
            case 0:
                resetIndicatorAlpha(TutorialActivity.this);
                indicatorCircle1.setAlpha(1 - positionOffset);
                indicatorCircle2.setAlpha(positionOffset);
                break;
            case 1:
                resetIndicatorAlpha(TutorialActivity.this);
                indicatorCircle2.setAlpha(1 - positionOffset);
                indicatorCircle3.setAlpha(positionOffset);
                break;
            case 2:
                resetIndicatorAlpha(TutorialActivity.this);
                indicatorCircle3.setAlpha(1 - positionOffset);
                indicatorCircle4.setAlpha(positionOffset);
                break;
            case 3:
                resetIndicatorAlpha(TutorialActivity.this);
                indicatorCircle4.setAlpha(1 - positionOffset);
                indicatorCircle5.setAlpha(positionOffset);
                break;
            // The last page has no next page, so only dot 5 is drawn, at full opacity.
            case 4:
                resetIndicatorAlpha(TutorialActivity.this);
                indicatorCircle5.setAlpha(1);
                break;
            default:
                break;
            }
        }

        @Override
        public void onPageSelected(final int position) {
            // Logs tutorialN where N is position + 1, so page 2 logs tutorial3; each event is sent
            // only when Firebase Analytics is set up.
            switch (position) {
            case 0:
                if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                    AnalyticsTracker.INSTANCE.logEvent(
                            "Application",
                            "First",
                            "tutorial1");
                }
                break;
            case 1:
                if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                    AnalyticsTracker.INSTANCE.logEvent(
                            "Application",
                            "First",
                            "tutorial2");
                }
                break;
            case 2:
                if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                    AnalyticsTracker.INSTANCE.logEvent(
                            "Application",
                            "First",
                            "tutorial3");
                }
                break;
            case 3:
                if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                    AnalyticsTracker.INSTANCE.logEvent(
                            "Application",
                            "First",
                            "tutorial4");
                }
                break;
            case 4:
                if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                    AnalyticsTracker.INSTANCE.logEvent(
                            "Application",
                            "First",
                            "tutorial5");
                }
                break;
            default:
                break;
            }
            // Pages 0 to 3 get the skip/next bar, and page 4 swaps it for the start button.
            switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
                showSkipButtons();
                break;
            case 4:
                showStartButtonLayout();
                break;
            default:
                break;
            }
        }
    };

    /**
     * インジケータImageAlpha初期化.
     *
     * @param activity チュートリアル
     */
    public static void resetIndicatorAlpha(final TutorialActivity activity) {
        // Sets all five dots to transparent, so that after the caller sets one or two alphas no
        // dot from an earlier page stays lit.
        activity.indicatorCircle1.setAlpha(0);
        activity.indicatorCircle2.setAlpha(0);
        activity.indicatorCircle3.setAlpha(0);
        activity.indicatorCircle4.setAlpha(0);
        activity.indicatorCircle5.setAlpha(0);
    }

    /** スキップボタン表示. */
    public final void showSkipButtons() {
        // チュートリアルスキップボタン関連
        View underGroup = findViewById(R.id.tutorial_under_button_layout);
        // INVISIBLE rather than GONE keeps each hidden view's space in the layout, so the bottom
        // area does not shift when the controls swap.
        underGroup.setVisibility(View.VISIBLE);
        // startボタンレイアウト非表示
        View startButton = findViewById(R.id.tutorial_start);
        startButton.setVisibility(View.INVISIBLE);
        // チュートリアルスキップボタン
        View skipButton = underGroup.findViewById(R.id.tutorial_skip);
        // Both click listeners are set again on every call, replacing the earlier ones, because
        // this method runs on each selection of pages 0–3.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Logs skipN for the current page, with N equal to page + 1, then leaves the
                // tutorial through the same path as the start button.
                switch (pager.getCurrentItem()) {
                case 0:
                    if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                        AnalyticsTracker.INSTANCE.logEvent(
                                "Application",
                                "TutorialTap",
                                "skip1");
                    }
                    break;
                case 1:
                    if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                        AnalyticsTracker.INSTANCE.logEvent(
                                "Application",
                                "TutorialTap",
                                "skip2");
                    }
                    break;
                case 2:
                    if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                        AnalyticsTracker.INSTANCE.logEvent(
                                "Application",
                                "TutorialTap",
                                "skip3");
                    }
                    break;
                case 3:
                    if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                        AnalyticsTracker.INSTANCE.logEvent(
                                "Application",
                                "TutorialTap",
                                "skip4");
                    }
                    break;
                default:
                    break;
                }
                TutorialActivity.proceedToNextScreen(TutorialActivity.this);
            }
        });
        // チュートリアル次へボタン
        View nextButton = underGroup.findViewById(R.id.tutorial_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Moves forward exactly one page; setCurrentItem triggers onPageSelected, which
                // logs the new page and updates the controls. On page 4 the press does nothing.
                switch (pager.getCurrentItem()) {
                case 0:
                    pager.setCurrentItem(1);
                    break;
                case 1:
                    pager.setCurrentItem(2);
                    break;
                case 2:
                    pager.setCurrentItem(3);
                    break;
                case 3:
                    pager.setCurrentItem(4);
                    break;
                default:
                    break;
                }
            }
        });

    }

    /**
     * STARTボタンレイアウト表示.
     */
    public final void showStartButtonLayout() {
        // チュートリアルスキップボタン関連
        View underGroup = findViewById(R.id.tutorial_under_button_layout);
        // Hides the skip/next bar, shows the start group and makes the whole group respond to
        // clicks.
        underGroup.setVisibility(View.INVISIBLE);
        // startボタンレイアウト表示
        View startGroup = findViewById(R.id.tutorial_start);
        startGroup.setVisibility(View.VISIBLE);
        // 解析
        startGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (AnalyticsTracker.INSTANCE.firebaseAnalytics != null) {
                    AnalyticsTracker.INSTANCE.logEvent(
                            "Application",
                            "TutorialTap",
                            "appristart");
                }
                // After the appristart event, leaves the tutorial the same way the skip button
                // does.
                TutorialActivity.proceedToNextScreen(TutorialActivity.this);
            }
        });

    }

    /**
     * 次の画面へ遷移する.
     *
     * @param activity チュートリアル
     */
    public static void proceedToNextScreen(final TutorialActivity activity) {
        // tutorialState is read from the application's repository at click time, so any change
        // made since onCreate is taken into account.
        AccountRepository repository = ((MyDocomoApplication) activity.getApplication()).getRepository();
        int loginMode = repository.tutorialState;
        // States 0 and 10 lead to the main tab screen; any other value, such as one that opened
        // the tutorial on page 4, leads to the login screen.
        if (loginMode == 0 || loginMode == 10) {
            // チュートリアル完了済みにセットする
            if (repository.tutorialState == 0) {
                // Only state 0 is changed here: it becomes 1 when the terms check returns true and
                // 10 otherwise. State 10 goes on to the tab screen unchanged.
                boolean agreePreTos = TermsOfUseActivity.checkTermsUpdate(activity, true);
                if (agreePreTos) {
                    repository.setTutorialState(1);
                } else {
                    repository.setTutorialState(10);
                }
            }

            // アプリ起動画面に遷移する
            Intent intent = new Intent(activity.getApplicationContext(), BottomTabHostActivity.class);

            activity.startActivity(intent);
            // The custom slide transition is used only on this path; the login path keeps the
            // default animation.
            activity.overridePendingTransition(R.anim.term_slide_in_right, R.anim.tutorial_slide_out_left);
        } else {
            // ログイン画面に遷移する
            activity.startActivity(new Intent(activity.getApplicationContext(), FirstAccountLoginActivity.class));
        }
        // The tutorial is finished on both paths, so it does not remain on the back stack.
        activity.finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A back key press finishes the tutorial without going through proceedToNextScreen, so
            // tutorialState is not updated here, and the event is still passed on to the
            // superclass.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                this.finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

}

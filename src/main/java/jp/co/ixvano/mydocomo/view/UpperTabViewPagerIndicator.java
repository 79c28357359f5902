/*
 * Shows four tab labels above a ViewPager, with a highlight view that slides under the selected
 * tab. The highlight is placed from tabBounds, indexed by Tab ordinal. onPageScrolled moves it
 * with swipes, setTabPositionByClick animates it on a tap and then pages the ViewPager, and
 * moveHighlight jumps it without animation. selectTab colors the labels, records lastTab and picks
 * the highlight background and elevation, with FEE treated differently when fixedIndicator is set.
 * Two Session observables also drive it: a tab position moves the highlight, and a checked flag
 * hides the highlight or restores the FEE background.
 */
package jp.co.ixvano.mydocomo.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvano.android.mydocomo.R;

import lib.extra.shared.core.support.anim.AnimatorUtils;

import app.core.shared.common.view.TabLayoutListener;
import app.core.shared.common.view.TabClickListener;
import app.core.shared.common.view.TabAnimatorListener;
import app.util2.AppUtils;
import app.core.base.shared.helper.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class UpperTabViewPagerIndicator extends RelativeLayout
									implements ViewPager.OnPageChangeListener, Observer {

	public static final String TAG = UpperTabViewPagerIndicator.class.getSimpleName();

	public enum Tab {
		TOP(
				R.id.upper_tab_view_pager_indicator_tab_top,
				R.id.upper_tab_view_pager_indicator_tab_top_notification_circle ),
		DATA_TRAFFIC(
				R.id.upper_tab_view_pager_indicator_tab_data_traffic,
				R.id.upper_tab_view_pager_indicator_tab_data_traffic_notification_circle ),
		FEE(
				R.id.upper_tab_view_pager_indicator_tab_fee,
				R.id.upper_tab_view_pager_indicator_tab_fee_notification_circle ),
		D_POINT(
				R.id.upper_tab_view_pager_indicator_tab_d_point,
				R.id.upper_tab_view_pager_indicator_tab_d_point_notification_circle );

		/**
		 * Scans the values in order and returns null for a position with no tab, such as -1 or 4,
		 * so callers check for null.
		 */
		public static Tab fromPosition(final int position) {
			for (final Tab tab : Tab.values()) {
				if (position == tab.ordinal()) {
					return tab;
				}
			}

			return null;
		}

		public int viewId;
		public int notificationCircleId;

		Tab(final int viewId, final int notificationCircleId){
			this.viewId = viewId;
			this.notificationCircleId = notificationCircleId;
		}
	}

	/**
	 * Tab has four constants, so tabCount is 4.
	 */
	public static final int tabCount = Tab.values().length;

	/**
	 * Screen placement of one tab label: position.x becomes the highlight's x or translationX,
	 * position.y its translationY, and width and height its layout size.
	 */
	public class TabBounds {
		public final Point position;
		public final int width;
		public final int height;

		public TabBounds(final Point position, final int width, final int height) {
			this.position = position;
			this.width = width;
			this.height = height;
		}
	}

	public ViewPager viewPager;
	public View contentView;
	public View highlightView;
	public List<TextView> tabTextViews;
	public List<TabSelectedListener> tabSelectedListeners;
	public List<TabBounds> tabBounds;
	/**
	 * Set when moveHighlight is asked to move before any bounds exist.
	 */
	public Tab pendingTab = null;
	/**
	 * The tab most recently given to selectTab; setTabPositionByClick animates from its bounds and
	 * treats null as TOP.
	 */
	public Tab lastTab = null;
	/**
	 * The tap animation; onPageScrolled and moveHighlight check whether it is running.
	 */
	public AnimatorSet tabAnimator = null;
	public boolean checked;
	/**
	 * When true, selecting FEE gives the highlight its disabled background and zero elevation.
	 */
	public boolean fixedIndicator;
	/** Cleared when the host rebuilds its tabs, so their bounds are taken again. */
	public boolean layoutDone;
	public FixIndicatorListener fixIndicatorListener;

	public UpperTabViewPagerIndicator(final Context context, final AttributeSet attrs) {
		super(context, attrs, 0);

		// The observers list ensures the same indicator is added to tabSelectionObservable
		// only once. checkedObservable has no such guard.
		Session.getInstance();
		if ( Session.tabSelectionObservable != null ) {
			final List<Observer> observers = Session.observers;
			if ( observers != null && ! observers.contains( this ) ) {
				Session.observers.add( this );
				Session.tabSelectionObservable.addObserver( this );
			}
		}
		Session.getInstance();
		Session.checkedObservable.addObserver( this );

		contentView = LayoutInflater.from( context ).inflate( R.layout.upper_tab_view_pager_indicator, this );
		final View shadowView = contentView.findViewById( R.id.shadow );

		tabTextViews = new ArrayList<>( tabCount );
		tabBounds = new ArrayList<>( tabCount );
		highlightView = contentView.findViewById( R.id.upper_tab_view_pager_indicator_highlight );

		for (final Tab tab : Tab.values()) {
			final TextView tabTextView = (TextView) contentView.findViewById( tab.viewId );
			// setTextsColor compares this ordinal tag, as a string, with the selected position.
			tabTextView.setTag( tab.ordinal() );

			tabTextView.getViewTreeObserver().addOnGlobalLayoutListener( new TabLayoutListener(this, tabTextView, tab ) );

			tabTextView.setOnClickListener( new TabClickListener( this, tab ) );

			tabTextViews.add( tabTextView );
		}
	}

	@Override
	public void onPageScrolled( final int childIndex, final float currentPositionToLeftOffset, final int currentPositionOffsetPixels ) {
		// Nothing moves until every bounds entry exists, nor while a tap animation runs, so the
		// ViewPager scroll that follows the posted setCurrentItem does not reposition the
		// highlight during the animation.
		if ( tabBounds.contains( null ) || tabBounds.isEmpty() ) {
			return;
		} if ( tabAnimator != null && tabAnimator.isRunning() ) {
			return;
		}

		final TabBounds currentChild = tabBounds.get( childIndex );

		// The last tab has no neighbour, so it blends with itself.
		final int nextChildIndex = childIndex + 1 == tabCount ? childIndex : childIndex + 1;
		final TabBounds nextChildBounds = getTabBounds( nextChildIndex );


		// Width and x are blended by the offset: at 0.25, with the current tab 200 wide at x 0 and
		// the next 240 wide at x 200, the highlight is 210 wide at x 50. Height and y come from
		// the next tab alone.
		int width = (int) ( ( 1.0f - currentPositionToLeftOffset ) * currentChild.width + nextChildBounds.width * currentPositionToLeftOffset );
		float translateX = currentChild.position.x + ( currentPositionToLeftOffset * ( nextChildBounds.position.x - currentChild.position.x ) );

		LayoutParams params = new LayoutParams( width, nextChildBounds.height );
		highlightView.setTranslationX( translateX );
		highlightView.setTranslationY( nextChildBounds.position.y );
		highlightView.setLayoutParams( params );

	}

	/**
	 * Places the highlight on a tab at once and cancels any running tap animation; isVisible can
	 * only make the highlight visible, never hide it.
	 */
	public void moveHighlight(final Tab tab, final boolean isVisible) {
		if ( tab == null ) {
			return;
		}

		// With no bounds yet, the tab is stored in pendingTab and the highlight stays where it is.
		if ( tabBounds == null || tabBounds.size() == 0 ) {
			pendingTab = tab;
			return;
		}

		TabBounds tabBounds = getTabBounds( tab.ordinal() );

		// A width of zero or less means the tab has no usable size yet, so nothing changes and the
		// tab is not stored as pending.
		if ( tabBounds.width <= 0 ) {
			return;
		}

		if ( tabAnimator != null && tabAnimator.isRunning() ) {
			tabAnimator.cancel();
		}

		LayoutParams params = (LayoutParams) highlightView.getLayoutParams();
		params.width = tabBounds.width;
		params.height = tabBounds.height;

		highlightView.setX( tabBounds.position.x );
		highlightView.setLayoutParams( params );
		setTextsColor( tab.ordinal() );

		if ( isVisible ) {
			highlightView.setVisibility( View.VISIBLE );
		}

	}

	/**
	 * Label colors change for any position, but lastTab, background and elevation change only for
	 * a position that maps to a Tab.
	 */
	public final void selectTab(final int position) {
		setTextsColor( position );

		final Tab tab = Tab.fromPosition( position );
		if (tab != null) {
			lastTab = tab;

			if (tab == Tab.FEE && fixedIndicator) {
				setUpperTabIndicatorHighlight(false);
				setElevation(0.0f);
			} else {
				setUpperTabIndicatorHighlight(true);
				applyToolbarElevation();
			}
		}

	}

	/**
	 * Animates the highlight from lastTab to the tapped tab over 300 ms when all bounds exist,
	 * then selects the tab, calls each listener and posts the page change. setViewPager must have
	 * been called first, or a NullPointerException is thrown after the tab state has already
	 * changed.
	 */
	public void setTabPositionByClick(final int position) {
		if ( ! tabBounds.contains( null ) && ! tabBounds.isEmpty() ) {
			if (lastTab == null) {
				lastTab = Tab.TOP;
			}

			TabBounds currentChild = getTabBounds( lastTab.ordinal() );

			// Throws if position has no bounds entry.
			TabBounds selectTab = tabBounds.get( position );

			ValueAnimator valueAnimatorWidth = AnimatorUtils.createWidthAnimator( highlightView , currentChild.width, selectTab.width );
			ObjectAnimator translateXPropertyAnimator = ObjectAnimator.ofFloat( highlightView, "translationX", selectTab.position.x );
			tabAnimator = new AnimatorSet();
			tabAnimator.setDuration( 300 );
			tabAnimator.setInterpolator( new AccelerateDecelerateInterpolator() );
			tabAnimator.playTogether( translateXPropertyAnimator, valueAnimatorWidth );
			tabAnimator.addListener( new TabAnimatorListener(this, position));
			tabAnimator.start();
		}

		selectTab( position );

		if ( viewPager == null ) {
			throw new NullPointerException( "You must call setViewPager(), before view tap." );
		}

		if ( tabSelectedListeners != null && tabSelectedListeners.size() > 0 ) {
			for ( TabSelectedListener listener : tabSelectedListeners ) {
				listener.onTabSelected( position );
			}
		}


		// Posting runs the page change after this tap is handled; the resulting onPageSelected
		// calls selectTab again with the same position.
		viewPager.post( new Runnable() {
			@Override
			public void run() {
				viewPager.setCurrentItem( position );
			}
		} );

	}

	public static void applyTextsColor(final UpperTabViewPagerIndicator indicator, final int position) {
		indicator.setTextsColor( position );
	}

	@Override
	public void onPageScrollStateChanged( final int newState ) {
	}

	@Override
	public void onPageSelected( final int position ) {
		selectTab( position );

	}

	/**
	 * The label whose tag equals position turns common_black and the rest common_dark_gray; a
	 * position with no tab leaves every label gray.
	 */
	private void setTextsColor(final int position) {
		final Context context = getContext();

		for ( TextView tabTextView : tabTextViews ) {
			String tag = tabTextView.getTag().toString();
			if ( ! AppUtils.hasText( tag ) ) {
				continue;
			}

			int colorResourceId = TextUtils.equals( tag, String.valueOf( position ) ) ? R.color.common_black
					: R.color.common_dark_gray;

			tabTextView.setTextColor( AppUtils.getColor( context, colorResourceId ) );
		}
	}

	/**
	 * Hides the highlight and grays every label; update calls it when the checked flag becomes
	 * true.
	 */
	public void resetHighlight() {
		highlightView.setVisibility( View.GONE );
		if ( tabTextViews == null ) return;
		for ( TextView tabTextView : tabTextViews ) {
			if ( tabTextView != null ) {
				tabTextView.setTextColor( AppUtils.getColor( getContext(), R.color.common_dark_gray ) );
			}
		}
	}

	public final TabBounds getTabBounds(final int tabIndex) {
		return tabBounds.get( tabIndex );
	}

	/**
	 * Reports the visibility of the tab's notification circle, not of its label, and GONE for a
	 * position with no tab.
	 */
	public int getTabVisibility(final int position) {
		Tab tab = Tab.fromPosition(position);
		return tab == null ? View.GONE :  findViewById(tab.notificationCircleId).getVisibility();
	}

	public Tab getLastPosition() {
		return lastTab;
	}

	public void setTabVisibility(final int position, final int visibility) {
		// Any value other than VISIBLE, INVISIBLE or GONE is ignored, as is a position with no
		// tab.
		if (visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE) {
			final Tab tab = Tab.fromPosition(position);
			if (tab != null) {
				findViewById(tab.notificationCircleId).setVisibility(visibility);
			}
		}
	}

	public void applyToolbarElevation() {
		setElevation(getResources().getDimension(R.dimen.toolbar_elevation));
	}

	public void setCurrentTabPosition(Tab position) {
		moveHighlight(position, false);
	}

	public interface TabSelectedListener {
		void onTabSelected(int position);
	}


	public interface FixIndicatorListener {
		void onFixIndicator();
	}

	public void setFixIndicatorListener(final FixIndicatorListener fixIndicatorListener) {
		this.fixIndicatorListener = fixIndicatorListener;
	}

	/**
	 * Must be called before any tab tap; it also registers this indicator for page changes.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
	}

	/**
	 * Looks the highlight up by id from the root view instead of using the highlightView field,
	 * and swaps its background between the normal and the disabled drawable.
	 */
	public void setUpperTabIndicatorHighlight(final boolean showHighlight) {
		if (getRootView() == null) {
			return;
		}
		final int backGroundId = showHighlight ? R.drawable.upper_tab_view_pager_indicator_highlight_background : R.drawable.upper_tab_view_pager_indicator_highlight_background_disable;

		final View highlightView = getRootView().findViewById(R.id.upper_tab_view_pager_indicator_highlight);
		if (highlightView != null) {
			final Drawable drawable = getContext().getDrawable(backGroundId);
			highlightView.setBackground(drawable);
		}
	}

	@Override
	public void update( Observable observable, Object arg ) {
		if ( observable != null && arg != null && highlightView != null ) {
			observable.toString();
			arg.toString();

			// A tab position moves and shows the highlight; for any tab but FEE it also restores
			// elevation and the normal background, while FEE keeps the ones it had.
			if ( observable instanceof Session.TabSelectionObservable && arg instanceof Integer) {
				Tab newTab = Tab.fromPosition( (Integer) arg);

				boolean isFeeTabSelectedAfter = ( newTab == Tab.FEE );

				moveHighlight( newTab, true );
				if (!isFeeTabSelectedAfter) {
					applyToolbarElevation();
					setUpperTabIndicatorHighlight(true);
				}
			}

			if ( observable instanceof Session.CheckedObservable && arg instanceof Boolean) {
				Boolean isChecked = (Boolean) arg;

				String message = "isChecked:" + isChecked;

				checked = isChecked;

				// Checked hides the highlight; unchecked while FEE was last selected restores the
				// background, using the disabled one when fixedIndicator is set.
				if ( isChecked ) {
					resetHighlight();
					applyToolbarElevation();
				} else if (Tab.FEE == lastTab) {
					setUpperTabIndicatorHighlight(!fixedIndicator);
				}
			}
		}

	}
}

/*
 * Supplies a ViewPager with the views in pages: instantiateItem adds the view at the position to
 * the container and returns that same view as the page's key, isViewFromObject matches a view to
 * its key by identity, and destroyItem removes the view again.
 */
package internal.app.shared.core.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** The preset icon screen's pages: one ready-made view per page, shown in list order. */
public final class IconPagerAdapter extends PagerAdapter {
    public final List<View> pages;

    public IconPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
        return view == page;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
        // The page key is always the view that instantiateItem returned, so this cast holds.
        container.removeView((View) page);
    }
}

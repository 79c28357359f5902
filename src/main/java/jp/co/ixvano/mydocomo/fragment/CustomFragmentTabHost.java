/*
 * Hosts tab fragments in one container by doing its own fragment switching. Each tab added through
 * addTab gets an empty placeholder view and a TabInfo record. Selecting a tab detaches the
 * previous tab's fragment and adds or re-attaches the chosen one. setup must run before addTab,
 * since the stored context, manager and container id are used there and on every switch. When the
 * view is attached to a window, it looks up fragments the manager already holds by tag and then
 * shows the current tab; tab changes before that point are ignored.
 */
package jp.co.ixvano.mydocomo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

import android.text.TextUtils;

public class CustomFragmentTabHost extends FragmentTabHost {
    private Context context;
    public FragmentManager fragmentManager;
    private int containerId;
    /**
     * Tabs in registration order; switchTab takes the first entry whose tag matches, so a later
     * tab with a duplicate tag is never selected.
     */
    public ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    /**
     * Tab whose fragment is on screen; switchTab detaches this fragment before showing another.
     */
    private TabInfo currentTab;
    private TabHost.OnTabChangeListener onTabChangeListener;
    /**
     * Becomes true only once onAttachedToWindow has run; until then onTabChanged does nothing.
     */
    private boolean attached;

    public CustomFragmentTabHost(Context context) {
        super(context);
    }

    public CustomFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setup(Context context, FragmentManager fragmentManager, int containerId) {
        super.setup(context, fragmentManager, containerId);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.containerId = containerId;
    }

    @Override
    public final void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Real content lives in the fragment container, so the TabHost only gets a zero-size
        // placeholder view.
        tabSpec.setContent(new DummyTabFactory(context));
        String tag = tabSpec.getTag();

        TabInfo info = new TabInfo(tag, clss, args);
        tabs.add(info);
        // The single-argument TabHost addTab does the actual tab registration.
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        String currentTag = getCurrentTabTag();

        // Fragments the manager already holds under a tab's tag, such as restored ones, are
        // reused. currentTab ends up as the last tab in list order that has a fragment, so
        // switchTab can detach it.
        for (TabInfo tab : tabs) {
            if (tab.fragment == null) {
                tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
            }
            if (tab.fragment != null) {
                currentTab = tab;
            }
        }

        this.attached = true;
        // The commit in switchTab is asynchronous, so pending transactions are run here to show
        // the tab at once; a null result means no tab matched and nothing was queued.
        FragmentTransaction ft = switchTab(currentTag);
        if (ft != null) {
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onTabChanged(String currentTag) {
        if (!this.attached) {
            return;
        }

        if (TextUtils.isEmpty(currentTag)) {
            return;
        }

        switchTab(currentTag);

        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(currentTag);
        }
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    /**
     * Returns the committed transaction, or null when no tab has the given tag; in that case
     * currentTab and the fragments are left unchanged. Example: moving from tab A to a never-shown
     * tab B detaches A's fragment, instantiates B's class with B's args and adds it under tag B.
     */
    private FragmentTransaction switchTab(String tag) {
        TabInfo newTab = null;
        for (TabInfo tab : tabs) {
            if (tag.equals(tab.tag)) {
                newTab = tab;
                break;
            }
        }
        FragmentTransaction ft = null;
        if (newTab != null) {
            ft = fragmentManager.beginTransaction();
            // take the current tab's fragment out of view
            if (currentTab != null && currentTab.fragment != null) {
                // Detaching removes the fragment's view but keeps the fragment in the manager, so
                // it can later be re-attached with its state.
                ft.detach(currentTab.fragment);
            }

            // create the selected tab's fragment on first use, otherwise bring it back
            if (newTab.fragment == null) {
                newTab.fragment = Fragment.instantiate(context, newTab.clazz.getName(), newTab.args);
                // Adding under the tab's tag lets onAttachedToWindow find this fragment again
                // through findFragmentByTag.
                ft.add(containerId, newTab.fragment, tag);
            }
            else {
                ft.attach(newTab.fragment);
            }

            currentTab = newTab;

            ft.commit();
        }
        return ft;
    }


    static final class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context context;

        public DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public final View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);

            return v;
        }
    }

    public static final class TabInfo {
        public final String tag;
        /**
         * Class and arguments used to create the tab's fragment when the tab is first selected.
         */
        final Class<?> clazz;
        final Bundle args;
        /**
         * Null until the tab is first shown or until its fragment is found by tag on attach.
         */
        public Fragment fragment;

        TabInfo(String tag, Class<?> clazz, Bundle args) {
            this.tag = tag;
            this.clazz = clazz;
            this.args = args;
        }
    }
}

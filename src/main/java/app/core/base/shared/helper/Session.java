package app.core.base.shared.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Tab state shared by the bottom-tab host and its tab indicators, one per process. The indicators
 * observe two observables: the selected upper tab (an Integer position) and whether a tab is
 * checked (a Boolean). observers lists the indicators already registered with the first, so each
 * is added only once.
 */
public final class Session {

    /** Tells its observers the position of the selected tab. */
    public static final class TabSelectionObservable extends Observable {
        public void select(int position) {
            setChanged();
            notifyObservers(Integer.valueOf(position));
        }
    }

    /** Tells its observers whether a tab is checked. */
    public static final class CheckedObservable extends Observable {
    }

    /** Told the screen id when the main (Home) tab's screen is selected. */
    public interface MainScreenListener {
        void onScreenSelected(String screenId);
    }

    /** Told whenever the tab changes; true when Home is hidden. */
    public interface TabChangeListener {
        void onTabChanged(boolean homeHidden);
    }

    private static Session instance;

    public static final TabSelectionObservable tabSelectionObservable = new TabSelectionObservable();
    public static final CheckedObservable checkedObservable = new CheckedObservable();
    public static final List<Observer> observers = new ArrayList<>();
    public static MainScreenListener mainScreenListener;
    public static TabChangeListener tabChangeListener;

    // Screen shown now ("0000" when none), and the position of its sub tab.
    public String currentScreenId = "0000";
    public int subPosition;

    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    /** Selects the sub tab at the position. */
    public void setSubPosition(int position) {
        this.subPosition = position;
        tabSelectionObservable.select(position);
    }

    /**
     * Selects the sub tab a screen id names: "2000-2" is the second sub tab of screen 2000; an id
     * without a sub part selects the first.
     */
    public void selectSubScreen(String screenId) {
        this.currentScreenId = screenId;
        int position = 0;
        int dash = screenId == null ? -1 : screenId.indexOf('-');
        if (dash >= 0) {
            try {
                position = Math.max(0, Integer.parseInt(screenId.substring(dash + 1)) - 1);
            } catch (NumberFormatException e) {
                position = 0;
            }
        }
        this.setSubPosition(position);
    }

    /** Records the screen shown now; an id with a sub part also selects that sub tab. */
    public void setCurrentScreenId(String screenId) {
        if (screenId != null && screenId.indexOf('-') >= 0) {
            this.selectSubScreen(screenId);
        } else {
            this.currentScreenId = screenId;
        }
    }
}

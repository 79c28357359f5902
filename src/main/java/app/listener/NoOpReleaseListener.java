package app.listener;

import app.notice.OnReleaseActionListener;

/** The release listener SwipeDrawerLayout holds until one is set: it does nothing. */
public final class NoOpReleaseListener implements OnReleaseActionListener {
}

package app.shared.core.base.model;

/** The old home screen's display state (it keeps one as a field; no part of it reads one yet). */
public class DisplayState {
}

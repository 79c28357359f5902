package app.client.core.common.util;

/** The old home screen's screen helper (it keeps one as a field; no part of it reads one yet). */
public class ScreenHelper {
}

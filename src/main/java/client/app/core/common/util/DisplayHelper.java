package client.app.core.common.util;

/** The old home screen's display helper (it keeps one as a field; no part of it reads one yet). */
public class DisplayHelper {
}

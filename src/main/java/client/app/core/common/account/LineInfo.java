package client.app.core.common.account;

/** The line the old home screen shows (it keeps one as a field; no part of it reads one yet). */
public class LineInfo {
}

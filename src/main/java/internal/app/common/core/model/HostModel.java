package internal.app.common.core.model;

/** The old home screen's host model (it keeps one as a field; no part of it reads one yet). */
public class HostModel {
}

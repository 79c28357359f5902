package app.main.shared.core.model;

/** The old home screen's profile data (it keeps one as a field; no part of it reads one yet). */
public class ProfileData {
}

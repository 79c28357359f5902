package app.base.core.common.model;

/**
 * An account's login-omit setting as the server reports it. omitFlag "1" means sign-in may be
 * skipped; an empty flag means the setting could not be read.
 */
public final class LoginOmitSetting {
    public String omitFlag;

    public LoginOmitSetting(String omitFlag) {
        this.omitFlag = omitFlag;
    }
}

package app.client.shared.core.model;

/**
 * Sign-in details kept with an account for the next authentication step: the number key the ID
 * manager shows for password-less sign-in, whether this device is trusted for two-step
 * authentication ("1" or "0") and the security code entered.
 */
public final class AccountExtras {
    public String numberKey;
    public String trustDevice;
    public String securityCode;
}

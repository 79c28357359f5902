package auth;

/**
 * The PINs of the e-Ninsho agent's flow (A to D) as the server or the user gave them.
 */
public class CustomTabSession {
    public String pinA;
    public String pinB;
    public String pinC;
    public String pinD;
}

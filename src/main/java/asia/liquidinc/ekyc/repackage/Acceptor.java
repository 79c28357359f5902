package asia.liquidinc.ekyc.repackage;

/**
 * Takes the newly selected CredentialType and returns nothing.
 */
public interface Acceptor {
    void accept(CredentialType result);
}

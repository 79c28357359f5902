/*
 * Stands in for the listener firebase-config's parameter handler calls for every parameter read
 * (a reference to Personalization.logArmActive): it carries the Personalization it logs to.
 */
package libinternal.remoteconfig;

public final class PersonalizationListener {
    public final Personalization store;

    public PersonalizationListener(Personalization store) {
        this.store = store;
    }
}

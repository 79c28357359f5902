/*
 * A session codec step fixed to code "21", with 0 as the last argument.
 */
package asia.liquidinc.ekyc.repackage;

public final class Code21Step extends SessionCodec {
    public Code21Step(Session session) {
        super(session, "21", 0);
    }
}

package asia.liquidinc.ekyc.repackage;

/**
 * One JPKI chip verification as VerificationStep sets it up: the request, the builder of its
 * result and the result it starts from, the card items to read, and whether it runs. Checks run
 * only while mode is 1, where a fresh session starts (steps are coded from 1).
 */
public final class ChipSession {
    public IdentifyRequest request;
    public ResultBuilder resultBuilder;
    public Object result;
    public DocumentItemSet documentItems;
    public int mode = 1;
    public boolean running;
}

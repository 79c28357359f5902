package asia.liquidinc.ekyc.repackage;

/**
 * One my-number card read as the reading screen hands it on (ResponseMapper copies the read's
 * ReadRequestData into it in the same order): the read method (1 basic, 2 signed, 3 extended), the
 * request parameters as sent, the four card text items, then four encoded values for signed and
 * extended reads (null for a basic read). The signature and text calls (SignedRequestClient) send
 * it as their payload.
 */
public final class ReadRequest {
    public final int first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;
    public final String seventh;
    public final String eighth;
    public final String ninth;
    public final String tenth;

    public ReadRequest(int first, String second, String third, String fourth, String fifth, String sixth,
                       String seventh, String eighth, String ninth, String tenth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
    }
}

package asia.liquidinc.ekyc.repackage;

/**
 * What ChipReadController makes of one my-number card read, in the order ResponseMapper copies
 * it: the read method (1 basic, 2 signed, 3 extended), the request parameters as sent, the four
 * card text items, then, for signed and extended reads, four more encoded values (null for a
 * basic read).
 */
public final class ReadRequestData {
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

    public ReadRequestData(int first, String second, String third, String fourth, String fifth, String sixth) {
        this(first, second, third, fourth, fifth, sixth, null, null, null, null);
    }

    public ReadRequestData(int first, String second, String third, String fourth, String fifth, String sixth,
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

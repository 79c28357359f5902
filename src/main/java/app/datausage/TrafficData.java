package app.datausage;

/**
 * One day's or one month's data use from the data reference answer: its date (targetdate or
 * targetmonth) and the figures in packets and in GB.
 */
public final class TrafficData {
    public String date;
    public String dataByPacket;
    public String dataByGb;
}

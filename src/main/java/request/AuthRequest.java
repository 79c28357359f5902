package request;

/**
 * Input of AuthConnectTask: the connect URL and the parameters the JPKI read returned for it, and
 * spm, the state value the screen made for this connection.
 */
public final class AuthRequest {
    public String url;
    public String sfn;
    public String ric;
    public String ked;
    public String epr;
    public String itv;
    public String hav;
    public String spm;

    public AuthRequest() {
    }

    /**
     * Copies every field, so later changes to the source do not reach the task.
     */
    public AuthRequest(AuthRequest source) {
        this.url = source.url;
        this.sfn = source.sfn;
        this.ric = source.ric;
        this.ked = source.ked;
        this.epr = source.epr;
        this.itv = source.itv;
        this.hav = source.hav;
        this.spm = source.spm;
    }
}

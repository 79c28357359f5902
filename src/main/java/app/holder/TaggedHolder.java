package app.holder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jp.co.pelvaza.en.ap.common.dto.ENBW000101010WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW010101041WebOutDto;

import jp.co.pelvaza.en.ap.error.ENinshoAgentApException;
import jp.co.pelvaza.en.ap.error.ENinshoAgentApExceptionType;
import jp.co.pelvaza.en.ap.logic.ConvertLogic;

import session.AccountSwitchCallback;

public class TaggedHolder {
    /** The e-Ninsho agent's server session this connection posts in (AccountSwitchCallback). */
    public Object session;

    public TaggedHolder(AccountSwitchCallback session) {
        this.session = session;
    }

    /**
     * Posts a held error code to the e-Ninsho web service.
     */
    public ENBW000101010WebOutDto postEnbw000101010(String body) {
        return new ConvertLogic().parse(ENBW000101010WebOutDto.class, post(body));
    }

    /**
     * Posts the signed card data of a cross-site connection to the e-Ninsho web service.
     */
    public ENBW010101041WebOutDto requestEnbw010101041(String body) {
        return new ConvertLogic().parse(ENBW010101041WebOutDto.class, post(body));
    }

    /**
     * Asks the e-Ninsho web service for the connection target of the session (a JSON object).
     */
    public String requestEnbwStatus() {
        return post((String) ((AccountSwitchCallback) session).ctt);
    }

    private String post(String body) {
        AccountSwitchCallback current = (AccountSwitchCallback) session;
        return sendRequest(body, (String) current.connectUrl, (String) current.cookie, "POST");
    }

    /**
     * Sends a form body to the e-Ninsho web service and returns the response body.
     *
     * @param body   form-encoded request body
     * @param url    request URL
     * @param cookie session cookie, or null before the session exists
     * @param method HTTP method
     * @return the response body (UTF-8)
     * @throws ENinshoAgentApException AE030002 when the server cannot be reached, AE030003 when it
     *                                 answers with a status other than 200
     */
    public static String sendRequest(String body, String url, String cookie, String method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030003);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030002);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

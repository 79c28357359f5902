package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ocspresponder.AndroidCaStore;
import ocspresponder.OcspResponderServer;

/**
 * Stand-in for the app's API server (its account, fee and configuration API and the push
 * registration API), which cannot be had here. An HTTPS server on 127.0.0.1 (a free port) whose
 * certificate the OCSP stand-in issues and vouches for, and whose CA the stand-in system CA store
 * trusts, as the app's ApiRequest accepts HTTPS only and checks revocation. {@link #start} also
 * sets the app's server setting (app.widget.ServerBase, system property "app.server.base") to
 * {@link #baseUrl()}, so UrlTable's URLs point here.
 *
 * It answers from what it keeps and from the request:
 * - POST .../regist_push_key (push registration, the body RegistrationRequest builds): checks
 *   service_id, package_name and platform "02", gives a new data_id when none is sent, keeps the
 *   registration id and permission flag per data_id, and answers result, data_id,
 *   registration_id and permission_flag ("100000000" for a request it cannot take);
 * - POST .../regist_opening_result (push opened report, the body OpenedResultRequest builds):
 *   checks service_id, package_name, platform "02" and a 10-character xAPL_msg_id, and answers
 *   result "000000000" ("100000000" for a report it cannot take);
 * - GET .../dims_mydapp_control.json: the app-control values it holds (versionup,
 *   optional_versionup and their wordings), as JSON;
 * - the account API UpdateService's steps call (UrlTable's REQUEST_* paths), answered for the
 *   account whose session cookie the request carries ({@link #login} issues it; no known session
 *   gives 401): POST .../getdatareferenceinf (data use: contract, this month's and the last days'
 *   use, monthly totals, share group), POST .../getusagefeecontinf (fees: requestpatterncode 0002
 *   every month, 0004/0005 the month and line asked for), POST .../getsocontractinf (contract
 *   and subscriber data), GET .../dpointinfo (points: club number, available, limited and
 *   expiring points, stage; result code 10A3 when the account is no club member) and GET
 *   .../fetchUserInfo (the account's ID; code 1000). Amounts, dates and totals are computed from
 *   the account's data at the time of the request;
 * - POST .../fenvenix-value-return (the sign-in SDK's code trade, FenveNixManager.getFenveNix):
 *   the ID manager stand-in trades the code, verifier and service key for a token
 *   (IdManagerStandIn.token) and names its ID; the held account of that ID ({@link #accounts}) is
 *   signed in ({@link #login}) and the answer gives its session cookie for this server's host, the
 *   one host the app keeps cookies for under the server setting; 401 for a code it cannot trade;
 * - GET of any other path: the file put under that path (configuration JSON, screen archives),
 *   404 when there is none.
 * Every request is recorded (method, path, User-Agent, body, Cookie, query).
 */
public final class ApiServer implements AutoCloseable {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");

    public static final class Registration {
        public final String dataId;
        public String serviceId;
        public String registrationId;
        public String permissionFlag;
        public String appVersionCode;

        Registration(String dataId) {
            this.dataId = dataId;
        }
    }

    /** One month's bill of an account. */
    public static final class Fee {
        public boolean confirmed;
        /** Bill items (category name to yen, negative for discounts), in the order put. */
        public final Map<String, Long> items = new LinkedHashMap<>();
        /**
         * The fee category (the app's aggregation div: 110 basic, 210 calls, 310 packets, 410
         * other, 500 handset, 600 payments, 700 tax, ...) of an item; an item without one is 410.
         */
        public final Map<String, String> categories = new LinkedHashMap<>();

        public long total() {
            long total = 0;
            for (long amount : items.values()) {
                total += amount;
            }
            return total;
        }
    }

    /** An account the server holds. */
    public static final class Account {
        public final String docomoId;
        public String lineId = "1";
        public String telephoneNumber = "";
        /** A line's data contract: the app keeps the month's use for 12 (FOMA), 18 (Xi), 29 (5G), 39 only. */
        public String contractCode = "12";
        public String groupCode = "";
        public String shareContractCode;
        public String name = "";
        public String postCode = "";
        public String nickname = "";
        public String billPlan = "";
        /** Subscription states sbscrbsts_ID and sbscrbsts_LINE ("1" active). */
        public String idStatus = "1";
        public String lineStatus = "1";
        /** Data used by day (yyyyMMdd to bytes). */
        public final Map<String, Long> dailyBytes = new ConcurrentSkipListMap<>();
        /** Share group data allowance in bytes, and other members' use (data code to bytes). */
        public long shareThresholdBytes;
        public final Map<String, Long> shareMembers = new LinkedHashMap<>();
        /** Bills by claim month (yyyyMM). */
        public final Map<String, Fee> fees = new ConcurrentSkipListMap<>();
        /** Point club number; null when no member. */
        public String pointClubNo;
        public long availablePoints;
        public long limitedPoints;
        public long expiringPoints;
        public String expiringDate = "";
        public String stage = "";
        public long stagePoints;

        public Account(String docomoId) {
            this.docomoId = docomoId;
        }

        public Fee fee(String month) {
            return fees.computeIfAbsent(month, m -> new Fee());
        }
    }

    /** The app sends only the cookie part naming g_smt_pasrp (app.datausage.ApiRequest). */
    public static final String SESSION_COOKIE = "g_smt_pasrp";

    public static final class Request {
        public final String method;
        public final String path;
        public final String userAgent;
        public final String body;
        public final String cookie;
        /** The raw (still URL-encoded) query string, null when there is none. */
        public final String query;

        Request(String method, String path, String userAgent, String body, String cookie, String query) {
            this.method = method;
            this.path = path;
            this.userAgent = userAgent;
            this.body = body;
            this.cookie = cookie;
            this.query = query;
        }
    }

    public final OcspResponderServer ocsp;
    public final HttpsServer server;
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public final Map<String, Registration> registrations = new ConcurrentHashMap<>();
    /** Files served by path (without the leading slash). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** App-control values; null leaves the key out. */
    public volatile Integer versionUp;
    public volatile String versionUpWording;
    public volatile Integer optionalVersionUp;
    public volatile String optionalVersionUpWording;
    private final AtomicLong dataIds = new AtomicLong(1);
    /** The accounts the server holds, by ID, for the sign-in code trade. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Accounts by the session token {@link #login} issued. */
    public final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** The clock the answers are computed for (tests may set it). */
    public volatile Clock clock = Clock.systemDefaultZone();

    private ApiServer(OcspResponderServer ocsp) throws Exception {
        this.ocsp = ocsp;
        KeyStore issued = ocsp.issue("127.0.0.1");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(issued, new char[0]);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, new SecureRandom());
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::answer);
    }

    /** Starts the server with its own OCSP stand-in, trusts its CA and points the app here. */
    public static ApiServer start() throws Exception {
        OcspResponderServer ocsp = new OcspResponderServer();
        AndroidCaStore.trust(ocsp.caCert);
        ApiServer api = new ApiServer(ocsp);
        api.server.start();
        System.setProperty("app.server.base", api.baseUrl());
        return api;
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Signs the account in: returns the session cookie ("name=token") the app sends back with
     * every account request.
     */
    public String login(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        return SESSION_COOKIE + "=" + token;
    }

    public void logout(String cookie) {
        Account account = sessionAccount(cookie);
        if (account != null) {
            sessions.values().remove(account);
        }
    }

    public void putFile(String path, String content) {
        files.put(path, content.getBytes(StandardCharsets.UTF_8));
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            requests.add(new Request(method, path, exchange.getRequestHeaders().getFirst("User-Agent"), body, cookie, exchange.getRequestURI().getRawQuery()));
            String name = path.startsWith("/") ? path.substring(1) : path;
            String answer = accountApi(method, name, exchange.getRequestURI().getRawQuery(), body, cookie);
            if (answer != null) {
                if (answer.isEmpty()) {
                    send(exchange, 401, null, null);
                } else {
                    send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
                }
            } else if ("POST".equals(method) && name.endsWith("/fenvenix-value-return")) {
                String cookies = signIn(body, exchange.getRequestHeaders().getFirst("Host"));
                send(exchange, cookies == null ? 401 : 200, "application/json", cookies == null ? null : cookies.getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(method) && name.endsWith("/regist_push_key")) {
                send(exchange, 200, "application/json", register(body).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(method) && name.endsWith("/regist_opening_result")) {
                send(exchange, 200, "application/json", opened(body).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && name.endsWith("/dims_mydapp_control.json")) {
                send(exchange, 200, "application/json", appControl().getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && files.containsKey(name)) {
                send(exchange, 200, name.endsWith(".zip") ? "application/zip" : "application/json", files.get(name));
            } else {
                send(exchange, 404, null, null);
            }
        } finally {
            exchange.close();
        }
    }

    /** null: no account API path; "": no signed-in account; else the answer. */
    private String accountApi(String method, String name, String query, String body, String cookie) {
        String api;
        if ("POST".equals(method) && name.endsWith("/getdatareferenceinf")) {
            api = "traffic";
        } else if ("POST".equals(method) && name.endsWith("/getusagefeecontinf")) {
            api = "fee";
        } else if ("POST".equals(method) && name.endsWith("/getsocontractinf")) {
            api = "contract";
        } else if ("GET".equals(method) && name.endsWith("/dpointinfo")) {
            api = "point";
        } else if ("GET".equals(method) && name.endsWith("/fetchUserInfo")) {
            api = "user";
        } else {
            return null;
        }
        Account account = sessionAccount(cookie);
        if (account == null) {
            return "";
        }
        Map<String, String> params = form("GET".equals(method) ? query : body);
        try {
            switch (api) {
                case "traffic":
                    return traffic(account, params).toString();
                case "fee":
                    return fee(account, params).toString();
                case "contract":
                    return contract(account, params).toString();
                case "point":
                    return point(account, params).toString();
                default:
                    return userInfo(account, params).toString();
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Account sessionAccount(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && SESSION_COOKIE.equals(pair[0])) {
                return sessions.get(pair[1]);
            }
        }
        return null;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static JSONObject common(String code) throws JSONException {
        return new JSONObject().put("result_code", code);
    }

    /** Packets of 128 bytes, and GB with two decimals, as the data-use answers give them. */
    private static JSONObject amount(long bytes) throws JSONException {
        return new JSONObject().put("databypacket", String.valueOf(bytes / 128))
                .put("databygb", String.format(Locale.ROOT, "%.2f", bytes / 1_000_000_000.0));
    }

    private JSONObject traffic(Account account, Map<String, String> params) throws JSONException {
        if (!"0003".equals(params.get("requestpatterncode"))) {
            return new JSONObject().put("common", common("E001")).put("data", JSONObject.NULL);
        }
        LocalDate today = LocalDate.now(clock);
        String thisMonth = today.format(MONTH);
        JSONObject contract = new JSONObject().put("contractcode", account.contractCode)
                .put("groupcode", account.groupCode);
        if (account.shareContractCode != null) {
            contract.put("sharecontractcode", account.shareContractCode);
        }
        // this month's use so far, and the last three days (today first)
        long monthBytes = 0;
        Map<String, Long> months = new TreeMap<>();
        for (Map.Entry<String, Long> day : account.dailyBytes.entrySet()) {
            LocalDate date = LocalDate.parse(day.getKey(), DAY);
            if (date.isAfter(today)) {
                continue;
            }
            months.merge(date.format(MONTH), day.getValue(), Long::sum);
            if (date.format(MONTH).equals(thisMonth)) {
                monthBytes += day.getValue();
            }
        }
        JSONArray days = new JSONArray();
        for (int back = 0; back < 3; back++) {
            String date = today.minusDays(back).format(DAY);
            days.put(new JSONObject().put("targetdate", date)
                    .put("daydatadetailinfo", amount(account.dailyBytes.getOrDefault(date, 0L))));
        }
        JSONObject dayInfo = new JSONObject().put("daytotaldatainfo", amount(monthBytes))
                .put("dayusedatainfo_list", days);
        JSONArray monthList = new JSONArray();
        for (Map.Entry<String, Long> month : months.entrySet()) {
            monthList.put(new JSONObject().put("targetmonth", month.getKey())
                    .put("monthdatadetailinfo", amount(month.getValue())));
        }
        JSONObject monthInfo = new JSONObject().put("monthdatadetailinfo_list", monthList);
        if (account.shareContractCode != null) {
            long shared = monthBytes;
            JSONArray members = new JSONArray();
            for (Map.Entry<String, Long> member : account.shareMembers.entrySet()) {
                shared += member.getValue();
                members.put(new JSONObject().put("sharedatacode", member.getKey())
                        .put("sharedatabygb", amount(member.getValue()).getString("databygb")));
            }
            monthInfo.put("sharetoaldatainfo", new JSONObject().put("sharedatainfo", amount(shared))
                    .put("sharetotalthresholddatabygb", amount(account.shareThresholdBytes).getString("databygb")));
            monthInfo.put("sharedetaildatainfo_list", members);
        }
        return new JSONObject().put("common", common("1000")).put("data", new JSONObject()
                .put("contractinfo", contract).put("daydatainfo", dayInfo).put("monthdatainfo", monthInfo));
    }

    private static JSONObject yen(long amount) throws JSONException {
        // the app reads amount sign "1" as a negative amount and any other or none as positive
        JSONObject yen = new JSONObject().put("amount", String.valueOf(Math.abs(amount)));
        return amount < 0 ? yen.put("amountsign", "1") : yen;
    }

    /**
     * 0002: every month's bill with its items; 0004/0005: the months (usagefeerequestyearmonth)
     * and line (usagefeerequestlineid, when sent) asked for. Aggregate div 3 is the per-line
     * breakdown the app reads; confirm div "1" a confirmed bill. Each month's items come under
     * their categories (aggregation div 110, 210, ...: a category row with the category's total,
     * then a detail row per item, all total div 1), followed by the month's total row.
     */
    private JSONObject fee(Account account, Map<String, String> params) throws JSONException {
        String pattern = params.get("requestpatterncode");
        String month = params.get("usagefeerequestyearmonth");
        String line = params.get("usagefeerequestlineid");
        if (!"0002".equals(pattern) && !"0004".equals(pattern) && !"0005".equals(pattern)
                || line != null && !line.equals(account.lineId)) {
            return new JSONObject().put("common", common("E001")).put("data", JSONObject.NULL);
        }
        JSONObject lineInfo = new JSONObject().put("usetelephonenumber", account.telephoneNumber)
                .put("uselineid", account.lineId);
        JSONArray useList = new JSONArray();
        JSONArray breakdownList = new JSONArray();
        String lastMonth = null;
        for (Map.Entry<String, Fee> entry : account.fees.entrySet()) {
            // the app asks for several months at once, each yyyyMM, joined without separators
            if (month != null && !month.isEmpty() && month.indexOf(entry.getKey()) % 6 != 0) {
                continue;
            }
            Fee fee = entry.getValue();
            String confirm = fee.confirmed ? "1" : "0";
            lastMonth = entry.getKey();
            useList.put(new JSONObject()
                    .put("useyearmonthinfokey", new JSONObject().put("useclaimyearmonth", entry.getKey())
                            .put("useconfirmdiv", confirm).put("useaggregatediv", "3"))
                    .put("uselineinfo", lineInfo)
                    .put("useclaiminfo", new JSONObject().put("useclaimamount", yen(fee.total()))
                            .put("useclaimconfirminfo", new JSONObject().put("useparentdiv", "1"))));
            // each category's total row, then its items as detail rows (the app reads total div 1 or 3 only)
            Map<String, Map<String, Long>> categories = new LinkedHashMap<>();
            for (Map.Entry<String, Long> item : fee.items.entrySet()) {
                categories.computeIfAbsent(fee.categories.getOrDefault(item.getKey(), "410"), code -> new LinkedHashMap<>())
                        .put(item.getKey(), item.getValue());
            }
            JSONArray items = new JSONArray();
            for (Map.Entry<String, Map<String, Long>> category : categories.entrySet()) {
                long categoryTotal = category.getValue().values().stream().mapToLong(Long::longValue).sum();
                items.put(new JSONObject().put("breakdowntotaldiv", "1").put("breakdowndiv", "1")
                        .put("breakdownaggregationdiv", category.getKey())
                        .put("breakdowncategoryinfo", new JSONObject().put("breakdownamount", yen(categoryTotal))));
                for (Map.Entry<String, Long> item : category.getValue().entrySet()) {
                    items.put(new JSONObject().put("breakdowntotaldiv", "1").put("breakdowndiv", "1")
                            .put("breakdownaggregationdiv", category.getKey())
                            .put("detailbreakdowninfo", new JSONObject().put("detailbreakdownitem", item.getKey())
                                    .put("detailbreakdownamount", yen(item.getValue()))));
                }
            }
            // the month's total row (total div 1, aggregation div 950), which the app takes as the bill's total
            items.put(new JSONObject().put("breakdowntotaldiv", "1").put("breakdownaggregationdiv", "950")
                    .put("breakdowncategoryinfo", new JSONObject().put("breakdownamount", yen(fee.total()))));
            breakdownList.put(new JSONObject()
                    .put("breakdownyearmonthinfokey", new JSONObject().put("breakdownclaimyearmonth", entry.getKey())
                            .put("breakdownconfirmdiv", confirm).put("breakdownaggregatediv", "3"))
                    .put("breakdownlineinfo", lineInfo)
                    .put("breakdownlistinfo_list", items));
        }
        JSONObject data = new JSONObject().put("useyearmonthinfo_list", useList).put("breakdowninfo_list", breakdownList);
        if (lastMonth != null) {
            boolean closed = account.fees.get(lastMonth).confirmed;
            // the app reads the claim month as yyyy-MM and the close date as yyyy-MM-dd
            data.put("usagefee", new JSONObject().put("claimyearmonth", lastMonth.substring(0, 4) + "-" + lastMonth.substring(4))
                    .put("daycloseflag", closed ? "1" : "0")
                    .put("dayclosedate", LocalDate.now(clock).toString()));
        }
        return new JSONObject().put("common", common("1000")).put("data", data);
    }

    private JSONObject contract(Account account, Map<String, String> params) throws JSONException {
        if (!"0001".equals(params.get("requestpatterncode"))) {
            return new JSONObject().put("common", common("E001")).put("data", JSONObject.NULL);
        }
        return new JSONObject().put("common", common("0000")).put("data", new JSONObject()
                .put("name", account.name).put("post_code", account.postCode)
                .put("dprofile_NICKNAME", account.nickname).put("bill_plan", account.billPlan)
                .put("sbscrbsts_ID", account.idStatus).put("sbscrbsts_LINE", account.lineStatus));
    }

    private JSONObject point(Account account, Map<String, String> params) throws JSONException {
        if (account.pointClubNo == null) {
            return new JSONObject().put("common", common("10A3")).put("data", new JSONObject());
        }
        JSONArray points = new JSONArray();
        JSONObject available = new JSONObject().put("d_pt_div", "0")
                .put("total_value_d_pt", String.valueOf(account.availablePoints));
        if (account.expiringPoints > 0) {
            available.put("rep_d_pt_info_type_list", new JSONArray().put(new JSONObject()
                    .put("d_pt", String.valueOf(account.expiringPoints)).put("limit_d_pt", account.expiringDate)));
        }
        points.put(available);
        points.put(new JSONObject().put("d_pt_div", "1").put("total_value_d_pt", String.valueOf(account.limitedPoints)));
        JSONObject stage = new JSONObject().put("com_stg_info_list", new JSONArray().put(new JSONObject()
                .put("stg_div", "0").put("stg_code", account.stage).put("stg_get_pt", String.valueOf(account.stagePoints))));
        return new JSONObject().put("common", common("0000")).put("data", new JSONObject()
                .put("d_pt_club_info", new JSONObject().put("d_pt_club_no", account.pointClubNo))
                .put("d_pt_info", new JSONObject()
                        .put("total_d_pt", String.valueOf(account.availablePoints + account.limitedPoints))
                        .put("com_d_pt_info_list", points))
                .put("stg_info", stage));
    }

    private JSONObject userInfo(Account account, Map<String, String> params) throws JSONException {
        JSONObject answer = new JSONObject();
        if (!"1".equals(params.get("docomoAccountInfo"))) {
            return answer.put("result", new JSONObject().put("code", "2001")).put("errorReason", "docomoAccountInfo");
        }
        return answer.put("result", new JSONObject().put("code", "1000"))
                .put("docomoAccountInfo", new JSONObject().put("docomoId", account.docomoId));
    }

    /** The code trade: the host's session cookie for the code's account, or null. */
    private String signIn(String body, String host) {
        try {
            JSONObject request = new JSONObject(body);
            idmanager.IdManagerStandIn idManager = idmanager.IdManagerStandIn.get();
            String token = idManager.token(request.optString("code", null), request.optString("code_verifier", null),
                    request.optString("client_id", null));
            Account account = token != null ? accounts.get(idManager.userOf(token)) : null;
            return account == null ? null : new JSONObject().put(host, login(account) + "; Path=/; Max-Age=3600").toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private String register(String body) {
        JSONObject answer = new JSONObject();
        try {
            JSONObject request;
            try {
                request = new JSONObject(body);
            } catch (JSONException e) {
                return answer.put("result", "100000000").toString();
            }
            String serviceId = request.optString("service_id", "");
            if (serviceId.isEmpty() || request.optString("package_name", "").isEmpty()
                    || !"02".equals(request.optString("platform"))) {
                return answer.put("result", "100000000").toString();
            }
            String dataId = request.optString("data_id", "");
            if (dataId.isEmpty() || !registrations.containsKey(dataId)) {
                dataId = dataId.isEmpty() ? String.format("%010d", dataIds.getAndIncrement()) : dataId;
                registrations.put(dataId, new Registration(dataId));
            }
            Registration registration = registrations.get(dataId);
            registration.serviceId = serviceId;
            if (request.has("registration_id")) {
                registration.registrationId = request.getString("registration_id");
            }
            if (request.has("permission_flag")) {
                registration.permissionFlag = request.getString("permission_flag");
            }
            if (request.has("app_ver_code")) {
                registration.appVersionCode = request.getString("app_ver_code");
            }
            answer.put("result", "000000000");
            answer.put("data_id", dataId);
            if (registration.registrationId != null) {
                answer.put("registration_id", registration.registrationId);
            }
            if (registration.permissionFlag != null) {
                answer.put("permission_flag", registration.permissionFlag);
            }
            return answer.toString();
        } catch (JSONException e) {
            return "{\"result\":\"999999999\"}";
        }
    }

    private String opened(String body) {
        try {
            JSONObject request = new JSONObject(body);
            boolean taken = !request.optString("service_id", "").isEmpty()
                    && !request.optString("package_name", "").isEmpty()
                    && "02".equals(request.optString("platform"))
                    && request.optString("xAPL_msg_id", "").length() == 10;
            return new JSONObject().put("result", taken ? "000000000" : "100000000").toString();
        } catch (JSONException e) {
            return "{\"result\":\"100000000\"}";
        }
    }

    private String appControl() {
        JSONObject control = new JSONObject();
        try {
            if (versionUp != null) {
                control.put("versionup", String.valueOf(versionUp));
            }
            if (versionUpWording != null) {
                control.put("versionup_wording", versionUpWording);
            }
            if (optionalVersionUp != null) {
                control.put("optional_versionup", String.valueOf(optionalVersionUp));
            }
            if (optionalVersionUpWording != null) {
                control.put("optional_versionup_wording", optionalVersionUpWording);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return control.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
        ocsp.close();
        System.clearProperty("app.server.base");
    }
}

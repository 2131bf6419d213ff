/*
 * Stand-in for the game's pay, API and web server, which can't be had here: a small HTTP server on
 * this machine at the base URLs of the settings file. It checks each MD5 sign with the settings'
 * SECRETKEY, issues order ids, accepts a delivery once for an order it issued, answers the
 * web-purchase switch from its own setting, lists the files of a web folder for the web cache and
 * serves them. A failed check is result 0 with a message.
 */
package com.lanrato.riversdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Runs an HTTP server on the loopback address, at the port of the settings file's pay base URL,
 * and routes each request by its path. Paths under the web base are served as files from webDir. A
 * submit checks an MD5 sign of secretKey and the request fields, then issues order ids "RS1",
 * "RS2" and so on, each stored with its productId and localMoney in micros. A Google Play callback
 * (signing purchaseData) or One Store callback (signing txid) must then name a stored order with
 * the same productId; the order is removed, so a second delivery fails, and the reply's money is
 * micros divided by 1e6, so "1990000" gives "1.99". Any exception becomes a 500 with the exception
 * text.
 */
public class GameServer {
    private final Properties settings = new Properties();
    private final File webDir;
    /** orderId -> {productId, price in micros} of the orders not yet delivered */
    private final Map<String, String[]> orders = new ConcurrentHashMap<>();
    private final List<String> issued = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextOrder = new AtomicInteger(1);
    private HttpServer server;

    public volatile String secretKey;
    public volatile boolean webPurchase;
    public volatile int preload;

    public GameServer(File webDir, int preload) throws IOException {
        try (InputStream in = new FileInputStream("src/main/assets/river_sdk.properties")) {
            settings.load(in);
        }
        this.secretKey = settings.getProperty("SECRETKEY");
        this.webDir = webDir;
        this.preload = preload;
    }

    public GameServer start() throws IOException {
        int port = new URL(settings.getProperty("RiverSDK.PayBaseUrl")).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> getIssuedOrders() {
        return issued;
    }

    private String base(String key) throws IOException {
        return new URL(settings.getProperty(key)).getPath();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String pay = base("RiverSDK.PayBaseUrl");
            String web = base("RiverSDK.WebBaseUrl");
            if (path.startsWith(web)) {
                File file = new File(webDir, path.substring(web.length()));
                if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> p = params(exchange);
            JSONObject reply;
            if (path.equals(pay + "google_play/submit") || path.equals(pay + "one_store/submit")) {
                reply = submit(p);
            } else if (path.equals(pay + "google_play/callback")) {
                reply = deliver(p, p.get("purchaseData"));
            } else if (path.equals(pay + "one_store/callback_v5")) {
                reply = deliver(p, p.get("txid"));
            } else if (path.equals(pay + "purchase_config")) {
                reply = webPurchase ? ok(new JSONObject()) : fail("web purchase is off");
            } else if (path.equals(base("RiverSDK.ApiBaseUrl") + "webview_op/pull")) {
                reply = ok(pull());
            } else {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Sign: SECRETKEY, gameId, serverId, loginAccount, productId, cpOrderId, money, currency, timeStamp. */
    private JSONObject submit(Map<String, String> p) throws Exception {
        String sign = md5(secretKey + p.get("gameId") + p.get("serverId") + p.get("loginAccount") + p.get("productId")
                + p.get("cpOrderId") + p.get("localMoney") + p.get("localCurrency") + p.get("timeStamp"));
        if (!sign.equals(p.get("sign"))) {
            return fail("sign error");
        }
        String orderId = "RS" + nextOrder.getAndIncrement();
        orders.put(orderId, new String[]{p.get("productId"), p.get("localMoney")});
        issued.add(orderId);
        return ok(new JSONObject().put("orderId", orderId));
    }

    /** Sign: SECRETKEY, purchase data (or txid), dataSignature, orderId, timeStamp. */
    private JSONObject deliver(Map<String, String> p, String purchaseData) throws Exception {
        String sign = md5(secretKey + purchaseData + p.get("dataSignature") + p.get("orderId") + p.get("timeStamp"));
        if (!sign.equals(p.get("sign"))) {
            return fail("sign error");
        }
        String[] order = orders.get(String.valueOf(p.get("orderId")));
        if (order == null || !order[0].equals(p.get("productId"))) {
            return fail("unknown order " + p.get("orderId"));
        }
        orders.remove(p.get("orderId"));
        return ok(new JSONObject().put("money", String.valueOf(Long.parseLong(order[1]) / 1e6)));
    }

    /** Pages (.html) relative with a leading "/", other files absolute under the web base. */
    private JSONObject pull() throws Exception {
        JSONArray htmls = new JSONArray();
        JSONArray lists = new JSONArray();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(webDir.toPath())) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            String relative = webDir.toPath().relativize(file).toString().replace(File.separatorChar, '/');
            if (relative.endsWith(".html")) {
                htmls.put("/" + relative);
            } else {
                lists.put(new JSONObject().put("url", settings.getProperty("RiverSDK.WebBaseUrl") + relative));
            }
        }
        return new JSONObject().put("htmls", htmls).put("preload", preload).put("lists", lists);
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("result", 1).put("msg", "ok").put("data", data);
    }

    private static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("result", 0).put("msg", msg);
    }

    /** The query and the form body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

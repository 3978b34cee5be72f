/*
 * Stand-in for the app's backend, which can't be had: one small in-memory server (JDK com.sun.net.httpserver) that
 * answers every request the app sends, from its state (Store) and the request. The app's URLs stay as written: the
 * JVM's proxy settings point at this server's front port, which serves plain proxied HTTP requests and opens a
 * CONNECT tunnel into its TLS side for the https URLs. Requests are routed on the path tail after
 * "alnenia-rest-service/" or after ".asmx" (a trailing space or %20 ignored); SOAP 1.1 calls are routed on their
 * method name; where two services share a path tail, a route named "host/tail" answers that host's. Each area of the
 * app registers its routes in its own class (AccountApi, ...).
 *
 * Alone: java -cp <classpath> backend.BackendServer <port>
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** The keystore of the TLS side; it is also the trust store of a run that uses this server. */
    public static final String KEYSTORE = "stubs/backend/standin.jks";
    public static final String KEYSTORE_PASSWORD = "standin";

    public interface Handler {
        JsonObject handle(Request request);
    }

    /** One decoded request: its route, its reqdata (JSON) or SOAP parameters, and the user of its session. */
    public static class Request {
        public final String route;
        public final JsonObject data;
        public final Store.User user;

        Request(String route, JsonObject data, Store.User user) {
            this.route = route;
            this.data = data;
            this.user = user;
        }

        /** A request value as a string, "" when absent or null. */
        public String get(String key) {
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    public final Store store = new Store();
    /** The cities, stations and bikes (MapApi), shared by the areas that rent and return them. */
    public MapApi map;
    private final Map<String, Handler> routes = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket front;

    public BackendServer() {
        AccountApi.register(this);
        StartApi.register(this);
        CouponApi.register(this);
        ShopApi.register(this);
        MapApi.register(this);
        InfoApi.register(this);
        RentApi.register(this);
        UnlockApi.register(this);
        WalletApi.register(this);
        RideApi.register(this);
    }

    public void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    /** Starts on the given front port (0: any free one) and returns the port. */
    public int start(int port) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::serve);
        https.setExecutor(pool);
        https.start();
        front = new ServerSocket(port, 50, loopback);
        pool.execute(this::acceptFront);
        return front.getLocalPort();
    }

    /** Starts on a free port and points this JVM's proxy and trust settings at it. */
    public static BackendServer startForThisJvm() throws Exception {
        BackendServer server = new BackendServer();
        String port = String.valueOf(server.start(0));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        return server;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on 127.0.0.1:" + port + " (use it as the HTTP and HTTPS proxy)");
    }

    private SSLContext tls() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new java.io.FileInputStream(KEYSTORE)) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---- the proxy front: plain requests go to the HTTP side, CONNECT is tunnelled to the TLS side ----

    private void acceptFront() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String head = readHead(in);
            boolean connect = head.startsWith("CONNECT ");
            try (Socket side = new Socket(InetAddress.getLoopbackAddress(),
                    (connect ? https : http).getAddress().getPort())) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    side.getOutputStream().write(head.getBytes(StandardCharsets.ISO_8859_1));
                }
                pool.execute(() -> pipe(side, c));
                pipe(c, side);
            }
        } catch (IOException ignored) {
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            out.write(b);
            byte[] a = out.toByteArray();
            int n = a.length;
            if (n >= 4 && a[n - 4] == '\r' && a[n - 3] == '\n' && a[n - 2] == '\r' && a[n - 1] == '\n') {
                break;
            }
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void pipe(Socket from, Socket to) {
        try {
            byte[] buf = new byte[8192];
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    // ---- requests ----

    private static final Pattern SOAP_METHOD = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(\\w+)[^>]*>(.*)</\\1>", Pattern.DOTALL);
    private static final Pattern SOAP_PARAM = Pattern.compile("<(\\w+)[^>]*>([^<]*)</\\1>");

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8);
        String reply;
        String type;
        if (exchange.getRequestHeaders().containsKey("SOAPAction")) {
            reply = soap(text);
            type = "text/xml; charset=utf-8";
        } else if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file = store.files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
            return;
        } else {
            String route = routeOf(exchange.getRequestURI().getRawPath());
            String hostRoute = exchange.getRequestHeaders().getFirst("Host") + "/" + route;
            reply = json(routes.containsKey(hostRoute) ? hostRoute : route, text).toString();
            type = "application/json; charset=utf-8";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    static String routeOf(String path) {
        String route = path.replace("%20", " ").trim();
        int i = route.indexOf("alnenia-rest-service/");
        if (i >= 0) {
            return route.substring(i + "alnenia-rest-service/".length());
        }
        i = route.indexOf(".asmx");
        return i >= 0 ? route.substring(i + ".asmx".length()) : route.substring(route.lastIndexOf('/') + 1);
    }

    private JsonObject json(String route, String body) {
        JsonObject envelope = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject data = new JsonObject();
        if (envelope.has("reqdata")) {
            String decoded = new String(Base64.getMimeDecoder().decode(envelope.get("reqdata").getAsString()), StandardCharsets.UTF_8);
            data = JsonParser.parseString(decoded).getAsJsonObject();
        }
        String session = envelope.has("sessionId") ? envelope.get("sessionId").getAsString() : "";
        return answer(route, data, store.bySession(session));
    }

    private String soap(String body) {
        Matcher m = SOAP_METHOD.matcher(body);
        String method = "";
        JsonObject data = new JsonObject();
        if (m.find()) {
            method = m.group(1);
            Matcher p = SOAP_PARAM.matcher(m.group(2));
            while (p.find()) {
                data.addProperty(p.group(1), unescape(p.group(2)));
            }
        }
        JsonObject result = answer(method, data, store.bySession(data.has("sessionId") ? data.get("sessionId").getAsString() : ""));
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\">" + toXml(result)
                + "</" + method + "Response></soap:Body></soap:Envelope>";
    }

    private JsonObject answer(String route, JsonObject data, Store.User user) {
        Handler handler = routes.get(route);
        if (handler == null) {
            return fail("404", "no such service: " + route);
        }
        synchronized (store) {
            return handler.handle(new Request(route, data, user));
        }
    }

    private static String toXml(JsonObject object) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            sb.append('<').append(e.getKey()).append('>');
            sb.append(e.getValue().isJsonObject() ? toXml(e.getValue().getAsJsonObject()) : escape(e.getValue().getAsString()));
            sb.append("</").append(e.getKey()).append('>');
        }
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- replies ----

    public static JsonObject ok(JsonElement data) {
        JsonObject reply = fail("0", "成功");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    public static JsonObject fail(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statecode", code);
        reply.addProperty("statemsg", msg);
        return reply;
    }

    /** A JSON object from alternating keys and values (values become strings). */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof JsonElement) {
                o.add(String.valueOf(keyValues[i]), (JsonElement) v);
            } else {
                o.addProperty(String.valueOf(keyValues[i]), v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    /** Login is needed: the session's user, or null after answering "not logged in". */
    public static JsonObject notLoggedIn() {
        return fail("-1", "请先登录");
    }
}

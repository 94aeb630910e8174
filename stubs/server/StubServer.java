package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app calls by fixed names: the wallpaper feed
 * (https://spreadsheets.google.com/feeds/list/...), the feedback form
 * (https://docs.google.com/forms/d/.../formResponse), the promo server (http://promo.example/...)
 * and the image hosts those documents and Interstitial name. It answers on 127.0.0.1, port 80 and
 * port 443, with the file data/host/path beside it (the query string plays no part), and keeps each
 * form that is posted. The app's JVM finds it through -Djdk.net.hosts.file=stubs/server/hosts and
 * trusts its certificate through -Djavax.net.ssl.trustStore=target/stubs/trust.p12 (made by certs.sh).
 * Run from the project folder: java stubs/server/StubServer.java
 */
public class StubServer {

    /** Where the served files lie, as host/path. */
    static final Path DATA = Paths.get("stubs/server/data");

    /** The feedback form's host and path, the one place that takes a POST. */
    static final String FORM = "docs.google.com/forms/d/YOUR_FORM_ID/formResponse";

    private final HttpServer http;
    private final HttpsServer https;
    private final List<String> forms = new ArrayList<>();

    private StubServer(SSLContext ssl) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        https.createContext("/", this::handle);
    }

    /** Starts both servers. */
    public static StubServer start() throws Exception {
        StubServer server = new StubServer(ssl());
        server.http.start();
        server.https.start();
        return server;
    }

    /**
     * The HTTPS names' TLS context. Makes the certificate if it is not there yet (certs.sh, into the
     * folder the property stubs.dir names, target/stubs by default).
     */
    public static SSLContext ssl() throws Exception {
        String dir = System.getProperty("stubs.dir", "target/stubs");
        ProcessBuilder certs = new ProcessBuilder("sh", "stubs/server/certs.sh", dir).inheritIO();
        certs.environment().put("KEYTOOL", Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        if (certs.start().waitFor() != 0)
            throw new IOException("certs.sh failed");
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(Paths.get(dir, "server.p12").toFile())) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(managers.getKeyManagers(), null, null);
        return ssl;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /**
     * The bodies posted to the feedback form so far, oldest first.
     */
    public List<String> forms() {
        synchronized (forms) {
            return new ArrayList<>(forms);
        }
    }

    /**
     * Answers a POST to the form with 200 and keeps its body; any other request with the file at
     * data/host/path, or 404 when there is none.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            String where = (host == null ? "" : host.replaceFirst(":\\d+$", "")) + exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("POST") && where.equals(FORM)) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (forms) {
                    forms.add(body);
                }
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path file = Paths.get(DATA.toString(), where);
            if (!exchange.getRequestMethod().equals("GET") || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = file.getFileName().toString();
            String type = name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".png") ? "image/png" : "application/json";
            send(exchange, 200, type, Files.readAllBytes(file));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    /**
     * Starts the servers and keeps them running until the process ends.
     */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in servers on 127.0.0.1:80 and :443, serving " + DATA.toAbsolutePath());
        Thread.currentThread().join();
    }
}

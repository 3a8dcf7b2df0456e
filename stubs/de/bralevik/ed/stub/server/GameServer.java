// Stand-in for the game's server and its asset host, which cannot be had. A plain HTTP server on
// 127.0.0.1 (a free port) that speaks the game's own protocol: a POST with the form field "crypt",
// AES-CBC hex both ways through the game's util/net/AesCipher, replies as JSON objects, each
// computed from the request and the server's in-memory state (World). It also serves the asset
// zip (GET /game/assets-EDV43.zip) from a file. Whatever starts the game calls start(); the system
// property "ed.server" then points ServerApi's and LoadingScreen's addresses here.
package de.bralevik.ed.stub.server;

import com.badlogic.gdx.utils.JsonValue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.bralevik.ed.util.net.AesCipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GameServer {
    /** The server's base address ("http://127.0.0.1:port/"), read by ServerApi and LoadingScreen. */
    public static final String SERVER_PROPERTY = "ed.server";
    /** The asset zip the host serves; default DEFAULT_ASSET_ZIP. */
    public static final String ASSET_ZIP_PROPERTY = "ed.assets.zip";
    public static final String DEFAULT_ASSET_ZIP = "target/assets.zip";
    /** The path LoadingScreen downloads the asset zip from. */
    public static final String ASSET_PATH = "/game/assets-EDV43.zip";
    /** The build the version call names; LoadingScreen accepts any up to 167. */
    static final int BUILD = 167;

    private static GameServer running;
    private static String previousServerProperty;

    private final HttpServer http;
    private final ExecutorService executor;
    private final File assetZip;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    final World world = new World();
    /** How far the server's clock is ahead of the machine's (passTime). */
    private long clockOffset;

    /**
     * Starts the server with the asset zip named by the property ed.assets.zip (default
     * target/assets.zip), sets ed.server to its address and returns that address. A second call
     * returns the running server's address.
     */
    public static synchronized String start() throws IOException {
        return start(new File(System.getProperty(ASSET_ZIP_PROPERTY, DEFAULT_ASSET_ZIP)));
    }

    public static synchronized String start(File assetZip) throws IOException {
        if (running == null) {
            running = new GameServer(assetZip);
            previousServerProperty = System.getProperty(SERVER_PROPERTY);
            System.setProperty(SERVER_PROPERTY, running.url());
        }
        return running.url();
    }

    /** Stops the server and gives ed.server its former value back. */
    public static synchronized void stop() {
        if (running == null) return;
        running.close();
        running = null;
        if (previousServerProperty == null) System.clearProperty(SERVER_PROPERTY);
        else System.setProperty(SERVER_PROPERTY, previousServerProperty);
    }

    /** The running server, or null. */
    public static synchronized GameServer get() {
        return running;
    }

    /** A server on a free port of 127.0.0.1, serving assetZip; it runs until close(). */
    public GameServer(File assetZip) throws IOException {
        this.assetZip = assetZip;
        UserEndpoints.register(endpoints);
        GuildEndpoints.register(endpoints);
        ArenaEndpoints.register(endpoints);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stand-in game server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void close() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The tracking/* requests received so far, each as "path json". */
    public List<String> trackedRequests() {
        synchronized (world) {
            return new ArrayList<>(world.tracking);
        }
    }

    /** Adds a message for all players (sent with the loading screen's and the saves' replies). */
    public void postMessage(String content, long startMillis, long endMillis) {
        synchronized (world) {
            world.messages.add(new Object[]{world.nextMessageId++, content, startMillis, endMillis});
        }
    }

    /** Time passes for the server while nothing is asked of it (a player away): its clock moves on by this many
     * milliseconds, for as long as it runs. */
    public void passTime(long millis) {
        synchronized (world) {
            clockOffset += millis;
        }
    }

    /** Bans or unbans an account: its start and saves are then answered "banned!". */
    public void setBanned(int userId, boolean banned) {
        synchronized (world) {
            Account a = world.adopt(userId);
            if (a != null) a.banned = banned;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equalsIgnoreCase("GET") && path.equals(ASSET_PATH)) {
                serveAssetZip(exchange);
            } else if (exchange.getRequestMethod().equalsIgnoreCase("POST")) {
                serveCall(exchange, path.startsWith("/") ? path.substring(1) : path);
            } else {
                send(exchange, 404, new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private void serveAssetZip(HttpExchange exchange) throws IOException {
        if (assetZip == null || !assetZip.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, assetZip.length());
        try (InputStream in = new FileInputStream(assetZip); OutputStream out = exchange.getResponseBody()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        }
    }

    private void serveCall(HttpExchange exchange, String path) throws IOException {
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String crypt = formField(readBody(exchange.getRequestBody()), "crypt");
        JsonValue request = null;
        try {
            if (crypt != null && crypt.length() >= 2) request = Json.parse(AesCipher.decrypt(crypt));
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null || !request.isObject()) {
            send(exchange, 400, new byte[0]);
            return;
        }
        Json reply;
        synchronized (world) {
            try {
                reply = endpoint.answer(world, request, System.currentTimeMillis() + clockOffset);
            } catch (RuntimeException e) {
                reply = Json.object().put("error", "server error: " + e).put("systemerror", true);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        send(exchange, 200, AesCipher.encrypt(reply.toJson()).getBytes(StandardCharsets.US_ASCII));
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) body.write(buffer, 0, read);
        return body.toString(StandardCharsets.UTF_8);
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}

// Replacement server for the city's API (legacy, mobile, ArcGIS geocoder, Places autocomplete, static maps), in memory,
// used by the start and the tests. Not part of the app.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** HTTP routing, start/stop and main. All handling runs under the store's lock. */
public class CityServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;

    private CityServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the seeded city. */
    public static CityServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            ExecutorService pool = Executors.newCachedThreadPool();
            Store store = new Store();
            Seed.seed(store);
            final CityServer server = new CityServer(http, pool, store);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    server.dispatch(ex);
                }
            });
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the city server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    /** Seeds another client (city) with the same bundle id, so the app shows the city list. */
    public void addClient(int id, String name) {
        addClient(id, name, "CA", 37.3861 + (id - 2) * 0.05, -122.0839);
    }

    /** The same with a state and a centre; its fence, widgets, request types and interests get ids id*1000+. */
    public void addClient(int id, String name, String state, double lat, double lon) {
        synchronized (store) {
            Seed.city(store, id, name, state, lat, lon);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Usage: CityServer [port] [second-city-name] — prints the base URL and keeps running. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        CityServer s = start(port);
        if (args.length > 1) s.addClient(2, args[1]);
        System.out.println(s.baseUrl());
        System.out.flush();
    }

    // ---------------------------------------------------------------------------------------------- routing

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Call c = new Call(ex);
            String p = c.path;
            synchronized (store) {
                store.calls.add(c.method + " " + p);
                JsonObject json = null;
                if (p.startsWith("/api/2.1/")) {
                    json = Legacy.handle(store, c, p.substring("/api/2.1/".length()));
                } else if (p.startsWith("/api/mobile/")) {
                    json = Mobile.handle(store, c, p.substring("/api/mobile/".length()));
                } else if (p.startsWith("/arcgis/")) {
                    json = Geo.arcgis(store, c, p.substring("/arcgis/".length()));
                }
                if (json != null) {
                    sendJson(ex, 200, json);
                } else if (p.equals("/maps/api/place/autocomplete/json")) {
                    sendJson(ex, 200, Geo.places(store, c));
                } else if (p.equals("/maps/api/staticmap")) {
                    byte[] png = Geo.staticMap(c);
                    if (png == null) send(ex, 400, "text/plain", bytes("size must be <width>x<height>"));
                    else send(ex, 200, "image/png", png);
                } else if (p.startsWith("/files/")) {
                    Store.FileRef f = store.fileForPath(p.substring("/files/".length()));
                    if (f == null) send(ex, 404, "text/plain", bytes("no such file"));
                    else send(ex, 200, f.contentType, f.bytes);
                } else if (p.startsWith("/pages/") || p.startsWith("/requests/")) {
                    send(ex, 200, "text/html; charset=utf-8", bytes(Mobile.page(store, p)));
                } else {
                    sendJson(ex, 404, o("error", "no route for " + c.method + " " + p));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sendJson(ex, 500, o("error", String.valueOf(t)));
        } finally {
            ex.close();
        }
    }

    static void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", bytes(GSON.toJson(body)));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.flush();
        }
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------------------------------------- one request

    /** A parsed request: method, path, query + form params (multi-valued), raw body, multipart parts. */
    static class Call {
        final String method, path, base;
        final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
        final List<Part> parts = new ArrayList<Part>();
        final byte[] body;

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null && !host.isEmpty() ? host
                    : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            parseForm(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(type);
            }
        }

        String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<String>() : v;
        }

        int i(String name, int dflt) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) return dflt;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        long l(String name) {
            Double v = d(name);
            return v == null ? 0L : v.longValue();
        }

        Double d(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) return null;
            try {
                return Double.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                List<String> l = params.get(k);
                if (l == null) params.put(k, l = new ArrayList<String>());
                l.add(v);
            }
        }

        private void parseMultipart(String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = type.substring(b + 9).split(";")[0].trim();
            if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
            byte[] delim = bytes("--" + boundary);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headEnd = indexOf(body, bytes("\r\n\r\n"), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                Part part = new Part();
                for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String low = line.toLowerCase();
                    if (low.startsWith("content-disposition:")) {
                        part.name = attr(line, "name");
                        part.filename = attr(line, "filename");
                    } else if (low.startsWith("content-type:")) {
                        part.contentType = line.substring(13).trim();
                    }
                }
                int dataEnd = next - 2; // CRLF before the delimiter
                part.data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, part.data, 0, part.data.length);
                parts.add(part);
                if (part.filename == null && part.name != null) {
                    List<String> l = params.get(part.name);
                    if (l == null) params.put(part.name, l = new ArrayList<String>());
                    l.add(new String(part.data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }
    }

    static class Part {
        String name, filename, contentType;
        byte[] data;
    }

    static String attr(String header, String name) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(name + "=")) {
                String v = t.substring(name.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Lenient URL decoding: '+' is a space, a '%' not followed by two hex digits stays as it is. */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '+') {
                out.write(' ');
            } else if (ch == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(ch).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------------------------------------- JSON helpers

    /** Object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], v(kv[i + 1]));
        }
        return o;
    }

    static JsonElement v(Object x) {
        if (x == null) return JsonNull.INSTANCE;
        if (x instanceof JsonElement) return (JsonElement) x;
        if (x instanceof String) return new JsonPrimitive((String) x);
        if (x instanceof Number) return new JsonPrimitive((Number) x);
        if (x instanceof Boolean) return new JsonPrimitive((Boolean) x);
        if (x instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object e : (Collection<?>) x) a.add(v(e));
            return a;
        }
        return new JsonPrimitive(String.valueOf(x));
    }

    /** Wraps each element as {key: element}, the way the legacy lists carry their items. */
    static JsonArray wrapped(String key, Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(o(key, e));
        return a;
    }
}

/*
 * Stand-in for the app's config server (not part of the app): answers the splash screen's config
 * form, the "our apps" (custom ads) list form, and serves the privacy page and the apps' icons and
 * banners. It works from the data files under stubs/stubserver/data/config/ (read relative to the
 * project root):
 *   routes.properties   request path -> form field; the field's value names the answer file
 *                       <value>.json (com_ixvetec_SunsetPhotoEditor.php=Sunset_key, ...)
 *   <value>.json        a form answer, e.g. SunsetPhotoEditor_App.json ({"Sunset_Data":{...}}) and
 *                       Custom_List.json ({"CustomApps":[...]})
 *   anything else       served as it is on GET (privacy.html, img/*.png)
 * In .json and .html answers "{BASE}" becomes this handler's own base URL as the client reached it
 * (http://<Host header><mount path>/), so the config's Privacy and Customlink point back here.
 * put(key, value) replaces one value of the "Sunset_Data" object in later answers.
 * Mount it with server.createContext("/some/path/", handler); the app's
 * RetrofitClientHolder.baseUrl is then http://127.0.0.1:<port>/some/path/.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigHandler implements HttpHandler {
    public static final String DATA_DIR = "stubs/stubserver/data/config";

    private final Path dir;
    private final Map<String, String> overrides = new ConcurrentHashMap<>();

    public ConfigHandler() {
        this.dir = Paths.get(DATA_DIR).toAbsolutePath().normalize();
    }

    /** Replaces the value of key in the "Sunset_Data" object of later config answers. */
    public ConfigHandler put(String key, String value) {
        overrides.put(key, value);
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String context = exchange.getHttpContext().getPath();
            if (!context.endsWith("/")) {
                context += "/";
            }
            String path = exchange.getRequestURI().getPath();
            String name = path.length() > context.length() ? path.substring(context.length()) : "";
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
            }
            String base = "http://" + host + context;

            if ("POST".equals(exchange.getRequestMethod())) {
                answerForm(exchange, name, base);
            } else if ("GET".equals(exchange.getRequestMethod())) {
                answerFile(exchange, name, base);
            } else {
                send(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void answerForm(HttpExchange exchange, String name, String base) throws IOException {
        Properties routes = new Properties();
        try (Reader in = Files.newBufferedReader(dir.resolve("routes.properties"), StandardCharsets.UTF_8)) {
            routes.load(in);
        }
        String field = routes.getProperty(name);
        if (field == null) {
            send(exchange, 404, "text/plain", ("no such endpoint: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String value = readForm(exchange).get(field);
        Path file = value == null ? null : resolve(value + ".json");
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", ("unknown " + field + ": " + value).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        if (!overrides.isEmpty()) {
            JsonObject root = new Gson().fromJson(text, JsonObject.class);
            JsonObject data = root.getAsJsonObject("Sunset_Data");
            if (data != null) {
                for (Map.Entry<String, String> e : overrides.entrySet()) {
                    data.addProperty(e.getKey(), e.getValue());
                }
                text = new Gson().toJson(root);
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", text.replace("{BASE}", base).getBytes(StandardCharsets.UTF_8));
    }

    private void answerFile(HttpExchange exchange, String name, String base) throws IOException {
        Path file = resolve(name);
        if (file == null || !Files.isRegularFile(file) || name.endsWith(".json") || name.endsWith(".properties")) {
            send(exchange, 404, "text/plain", ("not found: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(file);
        if (name.endsWith(".html")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{BASE}", base).getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, "text/html; charset=utf-8", body);
        } else {
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", body);
        }
    }

    /** The file for a request name, or null when the name leaves the data folder. */
    private Path resolve(String name) {
        Path file = dir.resolve(name).normalize();
        return file.startsWith(dir) ? file : null;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

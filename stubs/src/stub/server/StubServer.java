package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server, which can't be had: a plain JDK HTTP server keeping its state in
 * memory (Store) and answering the app's Retrofit calls in the BaseModel envelope (code, msg, data,
 * token, show). Each group of endpoints registers itself from its own class. Everything else is a
 * GET of a file the server holds (avatars, QR images, the app file, the help page).
 * Run on its own: java -cp ... stub.server.StubServer [port]
 */
public class StubServer {

    /** One endpoint: reads the request's fields and returns the envelope's data, or throws a Refusal. */
    public interface Endpoint {
        Object handle(Request request);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        store = new Store("http://localhost:" + http.getAddress().getPort() + "/");
        AccountEndpoints.register(this);
        SearchEndpoints.register(this);
        FriendEndpoints.register(this);
        ArticleEndpoints.register(this);
        ProfileEndpoints.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts a server on the port (0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Endpoint endpoint = endpoints.get(path);
        byte[] body;
        String type;
        int status = 200;
        if (endpoint != null) {
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Request request = Request.parse(exchange, store);
                Object data;
                synchronized (store) {
                    data = endpoint.handle(request);
                }
                envelope.put("code", 200);
                envelope.put("msg", request.msg);
                envelope.put("data", data);
                if (request.token != null) envelope.put("token", request.token);
                if (request.show != null) envelope.put("show", request.show);
            } catch (Refusal refusal) {
                envelope.put("code", refusal.code);
                envelope.put("msg", refusal.getMessage());
            }
            body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            Store.Served file;
            synchronized (store) {
                file = store.files.get(path);
            }
            if (file == null) {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                body = file.bytes;
                type = file.type;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A refusal: 400 with a message the screens show, 500 for a wrong token, 600 for no data. */
    public static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The fields of a form or multipart request, and what the endpoint gives the envelope (msg, token, show). */
    public static class Request {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        private final Store store;
        String token;
        Object show;
        String msg = "成功";

        private Request(Store store) {
            this.store = store;
        }

        static Request parse(HttpExchange exchange, Store store) throws IOException {
            Request request = new Request(store);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/")) {
                request.parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                String form = new String(body, StandardCharsets.UTF_8);
                for (String pairs : new String[]{query, form}) {
                    if (pairs == null || pairs.isEmpty()) continue;
                    for (String pair : pairs.split("&")) {
                        int eq = pair.indexOf('=');
                        String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                        String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                        request.fields.put(key, value);
                    }
                }
            }
            return request;
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) continue;
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, part.length() - 2);
                String name = between(headers, "name=\"");
                if (name == null) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (between(headers, "filename=\"") != null) {
                    files.put(name, bytes);
                } else {
                    fields.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String between(String text, String start) {
            int from = text.indexOf(start);
            if (from < 0) return null;
            from += start.length();
            return text.substring(from, text.indexOf('"', from));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }

        /** A field, or "" when it was not sent. */
        String text(String key) {
            String value = fields.get(key);
            return value == null ? "" : value.trim();
        }

        int number(String key) {
            try {
                return Integer.parseInt(text(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The signed-in user named by member_id, whose token must be the one the server gave. */
        Store.User member() {
            Store.User user = store.users.get(number("member_id"));
            if (user == null || !text("token").equals(store.tokens.get(user.id))) {
                throw new Refusal(500, "token过期");
            }
            return user;
        }

        /** The user named by member_id, for the calls that carry no token. */
        Store.User named() {
            Store.User user = store.users.get(number("member_id"));
            if (user == null) throw new Refusal(400, "用户不存在");
            return user;
        }

        /** One page (page from 1, limit per page) of the list; an empty page answers 600. */
        <T> java.util.List<T> page(java.util.List<T> all) {
            int limit = Math.max(1, number("limit"));
            int from = (Math.max(1, number("page")) - 1) * limit;
            if (from >= all.size()) throw new Refusal(600, "暂无数据");
            return new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server stand-in at " + server.baseUrl());
    }
}

// Stand-in for the XirSys service: a small HTTP server on 127.0.0.1 answering the v2 (GET /ice) and
// v3 (PUT /_turn/<channel>) APIs in the shapes that the Clients read. Not the real service.
// The entries name the host that the request reached; TURN credentials are made per request from the secret.
package xirsys;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;

public class XirSysServer {
    /** Arguments: port (0 for a free one), ident, secret. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("XirSys stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, final String ident, final String secret) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ice", exchange -> {
            HashMap<String, String> query = new HashMap<String, String>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
            JsonObject response = new JsonObject();
            if (!"GET".equals(exchange.getRequestMethod()) || !ident.equals(query.get("ident")) || !secret.equals(query.get("secret"))) {
                response.addProperty("s", 401);
                response.addProperty("e", "Unauthorized");
            } else {
                JsonObject data = new JsonObject();
                data.add("iceServers", iceServers(exchange, ident, secret));
                response.addProperty("s", 200);
                response.addProperty("p", exchange.getRequestURI().getPath());
                response.add("e", null);
                response.add("d", data);
            }
            send(exchange, response);
        });
        server.createContext("/_turn/", exchange -> {
            String expected = "Basic " + Base64.getEncoder().encodeToString((ident + ":" + secret).getBytes(StandardCharsets.UTF_8));
            JsonObject response = new JsonObject();
            if (!exchange.getRequestURI().getPath().matches("/_turn/[^/]+")) {
                response.addProperty("s", "error");
                response.addProperty("v", "Not Found");
            } else if (!"PUT".equals(exchange.getRequestMethod()) || !expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                response.addProperty("s", "error");
                response.addProperty("v", "Unauthorized");
            } else {
                JsonObject value = new JsonObject();
                value.add("iceServers", iceServers(exchange, ident, secret));
                response.addProperty("s", "ok");
                response.add("v", value);
            }
            send(exchange, response);
        });
        server.start();
        return server;
    }

    private static JsonArray iceServers(HttpExchange exchange, String ident, String secret) {
        String host = URI.create("http://" + exchange.getRequestHeaders().getFirst("Host")).getHost();
        String username = (System.currentTimeMillis() / 1000 + 86400) + ":" + ident;
        String credential;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            credential = Base64.getEncoder().encodeToString(mac.doFinal(username.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        JsonArray servers = new JsonArray();
        JsonObject stun = new JsonObject();
        stun.addProperty("url", "stun:" + host);
        servers.add(stun);
        for (String transport : new String[]{"udp", "tcp"}) {
            JsonObject turn = new JsonObject();
            turn.addProperty("url", "turn:" + host + ":3478?transport=" + transport);
            turn.addProperty("username", username);
            turn.addProperty("credential", credential);
            servers.add(turn);
        }
        return servers;
    }

    private static void send(HttpExchange exchange, JsonObject response) throws IOException {
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(body);
        }
    }
}

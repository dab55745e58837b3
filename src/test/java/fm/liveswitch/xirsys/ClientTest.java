/*
 * Exercises the v2 and v3 XirSys clients against a local XirSysServer started once for the class,
 * checking the parsed ICE servers and the exact rejection messages. Each test builds a fresh
 * client through the v2 or v3 factory and blocks on its future through waitFor; two tests instead
 * use a one-off server or a port with no listener.
 */
package fm.liveswitch.xirsys;

import com.sun.net.httpserver.HttpServer;
import fm.liveswitch.Future;
import fm.liveswitch.IceServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import xirsys.XirSysServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.jupiter.api.Assertions.*;

class ClientTest {
    private static HttpServer server;
    private static String base;

    @BeforeAll
    static void startStandIn() throws Exception {
        // Port 0 picks a free port, which is read back into base; the ident and secret here must
        // match what the v2 and v3 factories send.
        server = XirSysServer.start(0, "ident", "secret");
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterAll
    static void stopStandIn() {
        server.stop(0);
    }

    private static IceServer[] waitFor(Future<IceServer[]> iceServers) {
        // Runs waitForResult on another thread and fails after ten seconds, so a future that never
        // settles fails the test instead of hanging it.
        return assertTimeoutPreemptively(Duration.ofSeconds(10), iceServers::waitForResult);
    }

    private static void assertRejected(String message, Future<IceServer[]> iceServers) {
        assertEquals(message, assertThrows(Exception.class, () -> waitFor(iceServers)).getMessage());
    }

    private static void assertStandInServers(IceServer[] iceServers) {
        // One STUN entry without credentials, then the server's udp and tcp TURN entries, whose
        // usernames are an expiry, a colon and the ident.
        assertEquals(3, iceServers.length);
        assertEquals("stun:127.0.0.1", iceServers[0].getUrl());
        assertNull(iceServers[0].getUsername());
        assertNull(iceServers[0].getCredential());
        for (int i = 1; i < iceServers.length; i++) {
            assertTrue(iceServers[i].getUrl().startsWith("turn:127.0.0.1:"));
            assertTrue(iceServers[i].getUsername().endsWith(":ident"));
            assertNotNull(iceServers[i].getCredential());
        }
    }

    private static fm.liveswitch.xirsys.v2.Client v2(String secret, String endpoint) {
        fm.liveswitch.xirsys.v2.Client client = new fm.liveswitch.xirsys.v2.Client("ident", secret, "domain");
        client.setEndpoint(endpoint);
        return client;
    }

    private static fm.liveswitch.xirsys.v3.Client v3(String secret, String endpoint) {
        fm.liveswitch.xirsys.v3.Client client = new fm.liveswitch.xirsys.v3.Client("ident", secret, "channel");
        client.setEndpoint(endpoint);
        return client;
    }

    @Test
    void v2ResolvesServersAndRejectsWrongSecret() {
        assertStandInServers(waitFor(v2("secret", base + "/ice").getIceServers()));
        // The server still answers HTTP 200 here, with status 401 only in the JSON body, so this
        // rejection depends on the client reading that body.
        assertRejected("XirSys: 401 Unauthorized", v2("wrong", base + "/ice").getIceServers());
    }

    @Test
    void v3ResolvesServersWithTrailingSlashAndRejectsWrongSecret() {
        // The server accepts only /_turn/ plus one non-empty segment, so both endpoint forms pass
        // only if the client joins endpoint and channel with a single slash.
        assertStandInServers(waitFor(v3("secret", base + "/_turn/").getIceServers()));
        assertRejected("XirSys: error Unauthorized", v3("wrong", base + "/_turn").getIceServers());
    }

    @Test
    void v3RejectsValueThatIsNotAnObject() throws Exception {
        HttpServer okWithString = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        okWithString.createContext("/", exchange -> {
            byte[] body = "{\"s\":\"ok\",\"v\":\"none\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        okWithString.start();
        try {
            assertRejected("XirSys: invalid value (\"none\")", v3("secret", "http://127.0.0.1:" + okWithString.getAddress().getPort()).getIceServers());
        } finally {
            okWithString.stop(0);
        }
    }

    @Test
    void nothingListeningIsNullResponse() throws Exception {
        int port;
        // The socket is closed before use, which leaves a port that was just free with nothing
        // listening, so the transfer calls back with null text.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertRejected("XirSys: null response", v2("secret", "http://127.0.0.1:" + port + "/ice").getIceServers());
        assertRejected("XirSys: null response", v3("secret", "http://127.0.0.1:" + port + "/_turn").getIceServers());
    }
}

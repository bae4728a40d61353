// Stand-in for the themes feed host (the app's feed server can't be had): a small file server
// for stubs/feed. In .json files it writes its own base URL for the token {base}.
// The feed data was made with ffmpeg (solid-colour PNG thumbnails; templates: system_log.json
// plus a sine tone, e.g. ffmpeg -f lavfi -i sine=frequency=440:duration=4:sample_rate=8000 -ac 1 -b:a 8k tone.mp3).
// Run by hand: java -cp target/classes feedserver.FeedServer [port]
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FeedServer {
    private final HttpServer server;

    private FeedServer(HttpServer server) {
        this.server = server;
    }

    /** Serves stubs/feed on port (0 = any free port). */
    public static FeedServer start(int port) throws IOException {
        File root = new File("stubs/feed").getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> serve(exchange, root));
        server.start();
        return new FeedServer(server);
    }

    private static void serve(HttpExchange exchange, File root) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        byte[] body = null;
        if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
            body = Files.readAllBytes(file.toPath());
            if (file.getName().endsWith(".json")) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FeedServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Feed on http://localhost:" + server.port() + "/");
    }
}

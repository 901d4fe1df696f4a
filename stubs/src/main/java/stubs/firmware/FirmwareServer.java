// Stand-in for the firmware download server (outside host, not reachable here): a small HTTP
// server on loopback that serves the files of one folder by their path. The app reaches it when
// the system property atmcontrol.firmware.url points the firmware URL at it (README "Stand-ins").
// Run alone: java -cp stubs/target/classes stubs.firmware.FirmwareServer <folder> [port]
package stubs.firmware;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FirmwareServer {
    private final File folder;
    private final HttpServer server;

    /** Binds to 127.0.0.1 on port, or on a free port when port is 0. */
    public FirmwareServer(File folder, int port) throws IOException {
        this.folder = folder;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
    }

    public FirmwareServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the app: files of the folder lie directly below it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Empty segments (as in ".../2.x//file.bin") are dropped; the rest is a path in the folder.
            File file = new File(folder, exchange.getRequestURI().getPath().replaceAll("/+", "/"));
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: FirmwareServer <folder> [port]");
            System.exit(2);
        }
        FirmwareServer server = new FirmwareServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080).start();
        System.out.println("Serving " + args[0] + " at " + server.url());
    }
}

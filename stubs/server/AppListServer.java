// Stand-in for the more-apps list server: serves stubs/server/apps.json at http://localhost:8081/apps.json.
// Run from the project folder: java stubs/server/AppListServer.java
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class AppListServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(8081), 0);
        server.createContext("/apps.json", exchange -> {
            byte[] body = Files.readAllBytes(Path.of("stubs/server/apps.json"));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("App list at http://localhost:8081/apps.json");
    }
}

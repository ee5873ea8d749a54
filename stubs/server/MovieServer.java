// Stand-in for the movie server of the MovieShowBox screens: lists, search, channels, a movie's info
// and videos from movies.json; posters are the app's placeholder. Run from the project folder: java stubs/server/MovieServer.java
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** movies.json: channels, movies and each movie's videos as flat objects of strings; poster addresses are made here. */
public class MovieServer {
    static final List<Map<String, String>> rows = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        Matcher o = Pattern.compile("\\{[^}]*}").matcher(Files.readString(Path.of("stubs/server/movies.json")));
        while (o.find()) {
            Map<String, String> row = new HashMap<>();
            Matcher f = Pattern.compile("\"(\\w+)\": *\"([^\"]*)\"").matcher(o.group());
            while (f.find()) row.put(f.group(1), f.group(2));
            rows.add(row);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(8082), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath().substring(1), query = ex.getRequestURI().getQuery();
            String v = query == null ? "" : query.substring(query.indexOf('=') + 1);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                if (path.startsWith("art/")) {
                    body.writeBytes(Files.readAllBytes(Path.of("src/main/res/drawable/thumboo.png")));
                } else body.writeBytes((switch (path) {
                    case "movies", "tvshows" -> list(base, m -> m.get("kind").equals(path) && m.get("types").contains(v));
                    case "search" -> list(base, m -> m.get("name").toLowerCase().contains(v.toLowerCase()));
                    case "channel" -> list(base, m -> m.get("channel").equals(v));
                    case "info" -> {
                        Map<String, String> c = find(find(v).get("channel"));
                        yield movie(find(v), base, String.format(",\"channel\":{\"id\":\"%s\",\"name\":\"%s\","
                                + "\"icon\":\"%sart/%1$s.png\"}", c.get("id"), c.get("name"), base));
                    }
                    case "videos" -> rows.stream().filter(m -> v.equals(m.get("movie")))
                            .map(m -> String.format("{\"name\":\"%s\",\"server\":\"%s\"}", m.get("name"), m.get("server")))
                            .collect(Collectors.joining(",", "[", "]"));
                    default -> throw new IllegalArgumentException(path);
                }).getBytes());
                ex.sendResponseHeaders(200, body.size());
                body.writeTo(ex.getResponseBody());
            } catch (RuntimeException e) {
                ex.sendResponseHeaders(404, -1);
            }
            ex.close();
        });
        server.start();
        System.out.println("MovieServer on http://localhost:8082/");
    }

    static Map<String, String> find(String id) {
        return rows.stream().filter(m -> m.get("id").equals(id)).findFirst().orElseThrow();
    }

    static String list(String base, Predicate<Map<String, String>> test) {
        return rows.stream().filter(m -> m.containsKey("kind") && test.test(m)).map(m -> movie(m, base, ""))
                .collect(Collectors.joining(",", "[", "]"));
    }

    /** A movie's JSON, with extra fields at its end. */
    static String movie(Map<String, String> m, String base, String extra) {
        return String.format("{\"id\":\"%s\",\"name\":\"%s\",\"status\":\"%s\",\"image\":\"%sart/%1$s.png\","
                + "\"server\":\"%4$svideo/%1$s.mp4\"%s}", m.get("id"), m.get("name"), m.get("status"), base, extra);
    }
}

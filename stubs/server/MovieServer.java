// Stand-in for the movie server of the MovieShowBox screens: lists, search, channels, info, videos
// and poster art from movies.json. Run from the project folder: java stubs/server/MovieServer.java
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class MovieServer {
    static String text;
    static int pos;
    static List<Map<String, Object>> movies, channels;

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        text = Files.readString(Path.of("stubs/server/movies.json"));
        Map<String, Object> data = (Map<String, Object>) parse();
        movies = (List<Map<String, Object>>) data.get("movies");
        channels = (List<Map<String, Object>>) data.get("channels");
        HttpServer server = HttpServer.create(new InetSocketAddress(8082), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath().substring(1), query = ex.getRequestURI().getQuery();
            String v = query == null ? "" : query.substring(query.indexOf('=') + 1);
            byte[] body = null;
            try {
                if (path.startsWith("art/")) {
                    BufferedImage image = new BufferedImage(120, 180, BufferedImage.TYPE_INT_RGB);
                    Arrays.fill(((java.awt.image.DataBufferInt) image.getRaster().getDataBuffer()).getData(), path.hashCode());
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", out);
                    body = out.toByteArray();
                } else {
                    Object answer = switch (path) {
                        case "movies", "tvshows" -> filter(m -> m.get("kind").equals(path) && ((List<?>) m.get("types")).contains(v));
                        case "search" -> filter(m -> m.get("name").toString().toLowerCase().contains(v.toLowerCase()));
                        case "channel" -> filter(m -> m.get("channel").equals(v));
                        case "videos" -> find(movies, v).get("videos");
                        case "info" -> {
                            Map<String, Object> m = new LinkedHashMap<>(find(movies, v));
                            m.put("channel", find(channels, (String) m.get("channel")));
                            yield m;
                        }
                        default -> throw new IllegalArgumentException(path);
                    };
                    body = json(answer).getBytes("UTF-8");
                }
            } catch (RuntimeException e) {
                // unknown path or id
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        server.start();
        System.out.println("MovieServer on http://localhost:8082/");
    }

    static List<Map<String, Object>> filter(Predicate<Map<String, Object>> test) {
        return movies.stream().filter(test).toList();
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        return list.stream().filter(m -> m.get("id").equals(id)).findFirst().orElseThrow();
    }

    /** JSON of objects, arrays and strings (no escapes). */
    static Object parse() {
        while (Character.isWhitespace(text.charAt(pos))) pos++;
        char c = text.charAt(pos++);
        if (c == '"') {
            int end = text.indexOf('"', pos);
            String s = text.substring(pos, end);
            pos = end + 1;
            return s;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        while (true) {
            while (Character.isWhitespace(text.charAt(pos))) pos++;
            if (text.charAt(pos) == ',') pos++;
            else if (text.charAt(pos) == '}' || text.charAt(pos) == ']') break;
            else if (c == '[') list.add(parse());
            else {
                String key = (String) parse();
                while (text.charAt(pos) != ':') pos++;
                pos++;
                map.put(key, parse());
            }
        }
        pos++;
        return c == '[' ? list : map;
    }

    static String json(Object o) {
        if (o instanceof Map<?, ?> m) return m.entrySet().stream()
                .map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        if (o instanceof List<?> l) return l.stream().map(MovieServer::json).collect(Collectors.joining(",", "[", "]"));
        return "\"" + o + "\"";
    }
}

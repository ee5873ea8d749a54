// Stand-in for the chat service: pairs two clients of a topic on TCP 8083 (one JSON object a line), relays
// messages, statuses and typing; takes image uploads at http://localhost:8084/upload, serves them at /images/<name>.
// Run from the project folder: java stubs/server/ChatServer.java
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class ChatServer {
    static final Path DIR = Path.of(System.getProperty("java.io.tmpdir"), "chat-images");
    static final Pattern LINE = Pattern.compile("^\\s*\\{\\s*\"(\\w+)\"\\s*:\\s*(.*)}\\s*$");
    static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"?([\\w.-]*)");
    /** The client waiting in each topic, keyed by the topic as sent (quoted); "" is any topic. */
    static final Map<String, Peer> waiting = new HashMap<>();

    static class Peer {
        PrintWriter out;
        Peer partner;
        String topic;
    }

    public static void main(String[] args) throws Exception {
        Files.createDirectories(DIR);
        HttpServer http = HttpServer.create(new InetSocketAddress(8084), 0);
        http.createContext("/upload", ChatServer::upload);
        http.createContext("/images/", ex -> {
            Path file = DIR.resolve(Path.of(ex.getRequestURI().getPath()).getFileName());
            reply(ex, Files.isRegularFile(file) ? 200 : 404, Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0]);
        });
        http.start();
        ServerSocket relay = new ServerSocket(8083);
        System.out.println("Chat relay on localhost:8083, uploads at http://localhost:8084/upload, images in " + DIR);
        while (true) {
            Socket socket = relay.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static void serve(Socket socket) {
        Peer me = new Peer();
        try (socket) {
            me.out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                Matcher m = LINE.matcher(line);
                if (m.find()) {
                    synchronized (waiting) {
                        handle(me, m.group(1), m.group(2).trim(), line);
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("client gone: " + e);
        }
        synchronized (waiting) {
            leave(me);
        }
    }

    static void handle(Peer me, String key, String value, String line) {
        switch (key) {
            case "join" -> {
                leave(me);
                me.topic = value;
                Peer other = waiting.remove(value);
                if (other == null) {
                    other = waiting.remove(value.equals("\"\"") ? waiting.keySet().stream().findFirst().orElse("") : "\"\"");
                }
                if (other == null) {
                    waiting.put(value, me);
                    me.out.println("{\"info\":\"Waiting for a stranger…\"}");
                } else {
                    me.partner = other;
                    other.partner = me;
                    me.out.println("{\"info\":\"Stranger connected\"}");
                    other.out.println("{\"info\":\"Stranger connected\"}");
                }
            }
            case "msg" -> {
                // An image's upload already stands for its "sent".
                Matcher id = ID.matcher(value);
                if (id.find() && !value.matches(".*\"type\"\\s*:\\s*[12]\\b.*")) {
                    me.out.println(status("\"" + id.group(1) + "\"", "sent"));
                }
                relay(me, line);
            }
            case "typing" -> relay(me, line);
            case "ack" -> relay(me, status(value, "delivery"));
            default -> { }
        }
    }

    static String status(String id, String type) {
        return "{\"status\":{\"messageid\":" + id + ",\"type\":\"" + type + "\"}}";
    }

    static void relay(Peer me, String line) {
        if (me.partner != null) {
            me.partner.out.println(line);
        }
    }

    static void leave(Peer me) {
        waiting.remove(me.topic, me);
        if (me.partner != null) {
            me.partner.out.println("{\"info\":\"Stranger left\"}");
            me.partner.partner = null;
            me.partner = null;
        }
    }

    /** A multipart post with the fields messageid and post_image: keeps the image, answers its name. */
    static void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String id = "0";
        String name = "img" + System.currentTimeMillis() + ".jpg";
        for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
            int start = part.indexOf("\r\n\r\n");
            String content = start < 0 ? "" : part.substring(start + 4, part.length() - 2);
            if (part.contains("name=\"messageid\"")) {
                id = content.trim();
            } else if (part.contains("name=\"post_image\"")) {
                Files.write(DIR.resolve(name), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        reply(ex, 200, ("{\"messageid\":" + id + ",\"filename\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}

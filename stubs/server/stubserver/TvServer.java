/*
 * Stand-in for the TV's local channel (the device the app pushes to): a TCP server on loopback
 * that takes the app's messages, one IMMessage JSON per line, and keeps them. A pushed document,
 * picture, video or audio is "played" when its content (a local path or an http link) can be had:
 * the TV answers PROGRESS {"progress":100} and RESULT {"code":0,"info":"played"}; else RESULT
 * {"code":1,"info":"not found"}. Other messages (commands) are only kept.
 *
 * Run: java -cp <gson jar> stubs/server/stubserver/TvServer.java [port]   (default 34000)
 * From a test: TvServer.start(0), getPort() (set it as tvpi.tv.port before the ApiServer bind),
 * next(timeoutMs) for the next message it got, stop().
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TvServer {

    private final ServerSocket server;
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

    private TvServer(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "tv-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    public static TvServer start(int port) {
        try {
            return new TvServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        TvServer tv = start(args.length > 0 ? Integer.parseInt(args[0]) : 34000);
        System.out.println("TV stand-in on 127.0.0.1:" + tv.getPort());
        while (true) {
            JsonObject message = tv.next(Long.MAX_VALUE);
            System.out.println(message);
        }
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /**
     * The next message the TV got, or null when none comes within the time.
     */
    public JsonObject next(long timeoutMs) throws InterruptedException {
        return received.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread reader = new Thread(() -> serve(socket), "tv-stand-in-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                JsonObject message = JsonParser.parseString(line).getAsJsonObject();
                received.add(message);
                String type = message.get("type").getAsString();
                if (type.equals("DOC") || type.equals("IMAGE") || type.equals("VIDEO") || type.equals("AUDIO")) {
                    String content = message.has("content") && !message.get("content").isJsonNull()
                            ? message.get("content").getAsString() : "";
                    boolean found = content.startsWith("http://") || content.startsWith("https://")
                            || new File(content).isFile();
                    if (found) {
                        reply(out, message, "PROGRESS", "{\"progress\":100}");
                        reply(out, message, "RESULT", "{\"code\":0,\"info\":\"played\"}");
                    } else {
                        reply(out, message, "RESULT", "{\"code\":1,\"info\":\"not found\"}");
                    }
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static void reply(Writer out, JsonObject to, String type, String content) throws IOException {
        JsonObject reply = new JsonObject();
        reply.add("id", to.get("id"));
        reply.addProperty("type", type);
        reply.add("source", to.get("target"));
        reply.add("target", to.get("source"));
        reply.add("client-source", to.get("client-target"));
        reply.add("client-target", to.get("client-source"));
        reply.addProperty("content", content);
        out.write(reply + "\n");
        out.flush();
    }
}

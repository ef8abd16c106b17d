/*
 * Stand-in for the TV's local channel (the device the app pushes to): a TCP server on loopback
 * that takes the app's messages, one IMMessage JSON per line, and keeps them. A pushed document,
 * picture, video or audio is "played" when its content (a local path or an http link) can be had:
 * the TV answers PROGRESS {"progress":100} and RESULT {"code":0,"info":"played"}; else RESULT
 * {"code":1,"info":"not found"}. The app store client ("ss-clientID-appstore_12345") answers a
 * command with the TV's installed apps ({"result":[{"appName","packageName","isSystemApp"}]}); the
 * IOT client ("ss-iotclientID-9527") keeps whether the TV shows its connect code (showConnectCode,
 * hideConnectCode) and answers getConnectCodeState with {"isShowConnectCode":b}. Other messages
 * (commands) are only kept.
 *
 * A second port is the TV's LAN speed-test port (the app's SpeedTest): each block it gets (an int
 * length, then that many bytes) it answers with the number of bytes it got.
 *
 * The same port also answers a websocket (a connection that opens with an HTTP GET): the TV's
 * remote shell that the lab's terminal talks to. It runs the terminal's commands on the TV's own
 * state: ls (its folder: a few system folders and the files it played), ps -A (its apps),
 * dumpsys package NAME (an app's version), logcat -c / logcat (its log: one line per message it
 * got, streamed until Ctrl-C), "| grep TEXT" and ";"; anything else is "not found".
 *
 * Run: java -cp <gson jar> stubs/server/stubserver/TvServer.java [port [speed port]]
 * (default 34000 and 56799, the app's SpeedTest.PORT). From a test: TvServer.start(0), getPort()
 * (set it as tvpi.tv.port before the ApiServer bind), getSpeedPort() (tvpi.tv.speed_port),
 * next(timeoutMs) for the next message it got, stop().
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class TvServer {

    private static final String CLIENT_APPSTORE = "ss-clientID-appstore_12345";
    private static final String CLIENT_IOT = "ss-iotclientID-9527";

    private final ServerSocket server;
    private final ServerSocket speedServer;
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
    /**
     * The TV's folder, its apps (package to version, to the name it shows, and which are the
     * system's own), its log and the shells that follow the log.
     */
    private final TreeSet<String> files = new TreeSet<>(List.of("Download", "Movies", "Pictures"));
    private final Map<String, String> apps = new LinkedHashMap<>(Map.of(
            "veldatia.channel.iot", "5.2.0", "com.selsarix.dongle.launcher", "1.3.0", "com.example.tvvideo", "8.1.0"));
    private final Map<String, String> appNames = Map.of(
            "veldatia.channel.iot", "物联服务", "com.selsarix.dongle.launcher", "桌面", "com.example.tvvideo", "影视中心");
    private final Set<String> systemApps = Set.of("veldatia.channel.iot", "com.selsarix.dongle.launcher");
    private volatile boolean showConnectCode = true;
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final List<OutputStream> logFollowers = new CopyOnWriteArrayList<>();
    private final AtomicInteger openShells = new AtomicInteger();

    private TvServer(int port, int speedPort) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        speedServer = new ServerSocket(speedPort, 5, InetAddress.getLoopbackAddress());
        listen(server, this::serve, "tv-stand-in");
        listen(speedServer, TvServer::speedTest, "tv-speed-test");
    }

    /** Port 0 takes free ports, for the channel and for the speed test. */
    public static TvServer start(int port) {
        return start(port, 0);
    }

    public static TvServer start(int port, int speedPort) {
        try {
            return new TvServer(port, speedPort);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        TvServer tv = start(args.length > 0 ? Integer.parseInt(args[0]) : 34000,
                args.length > 1 ? Integer.parseInt(args[1]) : 56799);
        System.out.println("TV stand-in on 127.0.0.1:" + tv.getPort() + ", speed test on " + tv.getSpeedPort());
        while (true) {
            JsonObject message = tv.next(Long.MAX_VALUE);
            System.out.println(message);
        }
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public int getSpeedPort() {
        return speedServer.getLocalPort();
    }

    /**
     * The remote shells whose websocket is open.
     */
    public int getOpenShells() {
        return openShells.get();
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
            speedServer.close();
        } catch (IOException ignored) {
        }
    }

    private static void listen(ServerSocket listening, Consumer<Socket> serve, String name) {
        Thread accept = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    Thread reader = new Thread(() -> serve.accept(socket), name + "-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, name);
        accept.setDaemon(true);
        accept.start();
    }

    /** Each block (an int length, then the bytes) is answered with the number of bytes got. */
    private static void speedTest(Socket socket) {
        try (Socket s = socket;
             DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
             DataOutputStream out = new DataOutputStream(s.getOutputStream())) {
            while (true) {
                byte[] block = new byte[in.readInt()];
                in.readFully(block);
                out.writeInt(block.length);
                out.flush();
            }
        } catch (IOException ignored) {
            // the app closed the test
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket;
             BufferedInputStream raw = new BufferedInputStream(s.getInputStream());
             BufferedReader in = new BufferedReader(new InputStreamReader(raw, StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)) {
            raw.mark(4);
            boolean get = raw.read() == 'G' && raw.read() == 'E' && raw.read() == 'T';
            raw.reset();
            if (get) {
                shell(raw, s.getOutputStream());
                return;
            }
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                JsonObject message = JsonParser.parseString(line).getAsJsonObject();
                received.add(message);
                String type = message.get("type").getAsString();
                addLog("I/LocalChannel: " + type + " from " + message.get("source"));
                if (type.equals("DOC") || type.equals("IMAGE") || type.equals("VIDEO") || type.equals("AUDIO")) {
                    String content = message.has("content") && !message.get("content").isJsonNull()
                            ? message.get("content").getAsString() : "";
                    boolean found = content.startsWith("http://") || content.startsWith("https://")
                            || new File(content).isFile();
                    if (found) {
                        files.add(content.substring(content.lastIndexOf('/') + 1));
                        reply(out, message, "PROGRESS", "{\"progress\":100}");
                        reply(out, message, "RESULT", "{\"code\":0,\"info\":\"played\"}");
                    } else {
                        reply(out, message, "RESULT", "{\"code\":1,\"info\":\"not found\"}");
                    }
                } else if (type.equals("TEXT")) {
                    command(out, message);
                }
            }
        } catch (IOException ignored) {
        }
    }

    /** The app store lists the apps; the IOT client keeps and tells whether the connect code shows. */
    private void command(Writer out, JsonObject message) throws IOException {
        String client = message.has("client-target") ? message.get("client-target").getAsString() : "";
        if (client.equals(CLIENT_APPSTORE)) {
            JsonArray result = new JsonArray();
            for (String app : apps.keySet()) {
                JsonObject model = new JsonObject();
                model.addProperty("appName", appNames.get(app));
                model.addProperty("packageName", app);
                model.addProperty("isSystemApp", systemApps.contains(app));
                result.add(model);
            }
            JsonObject list = new JsonObject();
            list.add("result", result);
            reply(out, message, "TEXT", list.toString());
        } else if (client.equals(CLIENT_IOT)) {
            JsonElement cmd = JsonParser.parseString(message.get("content").getAsString());
            JsonElement given = cmd.isJsonObject() ? cmd.getAsJsonObject().get("param") : null;
            String param = given != null && given.isJsonPrimitive() ? given.getAsString() : "";
            if (param.equals("showConnectCode") || param.equals("hideConnectCode")) {
                showConnectCode = param.equals("showConnectCode");
            } else if (param.equals("getConnectCodeState")) {
                JsonObject state = new JsonObject();
                state.addProperty("isShowConnectCode", showConnectCode);
                JsonObject answer = new JsonObject();
                answer.addProperty("cmd", param);
                answer.addProperty("param", state.toString());
                reply(out, message, "TEXT", answer.toString());
            }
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

    // region ---------------------------- remote shell ----------------------------

    private void addLog(String line) {
        log.add(line);
        for (OutputStream follower : logFollowers) {
            try {
                sendText(follower, line + "\n");
            } catch (IOException e) {
                logFollowers.remove(follower);
            }
        }
    }

    /** The websocket handshake, then one command per text frame; each answer is one text frame. */
    private void shell(InputStream raw, OutputStream out) throws IOException {
        String key = null;
        for (String header = readHttpLine(raw); !header.isEmpty(); header = readHttpLine(raw)) {
            if (header.toLowerCase().startsWith("sec-websocket-key:")) {
                key = header.substring(header.indexOf(':') + 1).trim();
            }
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        DataInputStream in = new DataInputStream(raw);
        openShells.incrementAndGet();
        try {
            while (true) {
                int opcode = in.readUnsignedByte() & 0x0f;
                int second = in.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                if (opcode == 8) {
                    sendFrame(out, 8, payload);
                    return;
                } else if (opcode == 9) {
                    sendFrame(out, 10, payload);
                } else if (opcode == 1) {
                    String answer = run(new String(payload, StandardCharsets.UTF_8), out);
                    if (!answer.isEmpty()) {
                        sendText(out, answer);
                    }
                }
            }
        } finally {
            openShells.decrementAndGet();
            logFollowers.remove(out);
        }
    }

    /** Runs a command line on the TV's state; logcat (streaming) also makes out follow the log. */
    private String run(String commandLine, OutputStream out) {
        StringBuilder answer = new StringBuilder();
        for (String command : commandLine.split(";")) {
            String[] pipe = command.split("\\|");
            String[] words = pipe[0].trim().split("\\s+");
            List<String> lines = new ArrayList<>();
            switch (words[0]) {
                case "":
                    break;
                case "\u0003":
                    logFollowers.remove(out);
                    break;
                case "ls":
                    lines.addAll(files);
                    break;
                case "ps":
                    lines.add("PID NAME");
                    int pid = 1000;
                    for (String app : apps.keySet()) {
                        lines.add(pid++ + " " + app);
                    }
                    break;
                case "dumpsys":
                    if (words.length > 2 && words[1].equals("package") && apps.containsKey(words[2])) {
                        lines.add("Package [" + words[2] + "]:");
                        lines.add("  versionName=" + apps.get(words[2]));
                    }
                    break;
                case "logcat":
                    if (words.length > 1 && words[1].equals("-c")) {
                        log.clear();
                    } else {
                        lines.addAll(log);
                        logFollowers.add(out);
                    }
                    break;
                default:
                    lines.add("sh: " + words[0] + ": not found");
            }
            for (int i = 1; i < pipe.length; i++) {
                String[] filter = pipe[i].trim().split("\\s+", 2);
                if (filter[0].equals("grep") && filter.length > 1) {
                    lines.removeIf(l -> !l.contains(filter[1]));
                }
            }
            for (String line : lines) {
                answer.append(line).append('\n');
            }
        }
        return answer.toString();
    }

    private static String readHttpLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("closed in the handshake");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.US_ASCII);
    }

    private static void sendText(OutputStream out, String text) throws IOException {
        sendFrame(out, 1, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    out.write((int) ((long) payload.length >> shift) & 0xff);
                }
            }
            out.write(payload);
            out.flush();
        }
    }

    // endregion
}

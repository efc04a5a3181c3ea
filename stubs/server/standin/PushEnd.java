// Stand-in for the push server: the socket end the app's push client binds to, sending pushes and keeping feedback.
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Push end of the stand-in server: the socket server the app's push client
 * (com.evtanix.android.common.net.Socket / ConnectionManager) connects to, push.example:9123.
 *
 * Frames, both ways: six big-endian ints (type, flag, subtype, id, text length, data length),
 * then the text (UTF-8) and the data bytes. From the app:
 *   type 0x00080000, subtype & 0xffff: 0 auth, 1 bind (one object or an array of {APPID, UID,
 *     TAGS}), 2 unbind {APPID}, 3 add tag, 4 delete tag; answered with the same type, subtype and
 *     id and the text {"CODE":0,"APPID":...} (one per app for a bind; CODE 1 when APPID is missing);
 *   type 0x00090000 heartbeat, answered with an empty frame of the same id;
 *   type 0x00060000 delivery feedback, text "[{APPID, ID, UID, ACT},...]", kept.
 * To the app: type 0x00050000 with the push message JSON as text.
 *
 * Tests use send, bound and feedback. They reach the listening end through the socket too (type
 * TYPE_CONTROL), so they work from any class loader (a Robolectric sandbox of their own).
 */
public final class PushEnd {

    public static final int PORT = 9123;
    public static final int TYPE_APP_REQUEST = 0x00080000;
    public static final int TYPE_HEARTBEAT = 0x00090000;
    public static final int TYPE_FEEDBACK = 0x00060000;
    public static final int TYPE_PUSH_MESSAGE = 0x00050000;
    /** Subtype 1 send {APPID, MSG}, 2 bound (text appId), 3 feedback; the answer is the text. */
    public static final int TYPE_CONTROL = 0x7f000000;

    private static final List<String> FEEDBACK = new CopyOnWriteArrayList<>();
    private static final List<Conn> conns = new CopyOnWriteArrayList<>();
    private static ServerSocket server;
    private static int messageId;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress("127.0.0.1", PORT));
        } catch (IOException e) {
            server = null;
            throw new IllegalStateException("push end could not start: " + e, e);
        }
        final ServerSocket listening = server;
        Thread accept = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Conn c = new Conn(listening.accept());
                    conns.add(c);
                    Thread t = new Thread(c::serve, "push-end-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "push-end");
        accept.setDaemon(true);
        accept.start();
    }

    /** Sends the message to every connection bound to appId; returns how many it went to. */
    public static int send(String appId, String jsonMsg) {
        return Integer.parseInt(control(1, Json.write(Json.obj("APPID", appId, "MSG", jsonMsg))));
    }

    /** Number of open connections that have bound appId. */
    public static int bound(String appId) {
        return Integer.parseInt(control(2, appId));
    }

    /** The text of every feedback frame received so far, in order. */
    @SuppressWarnings("unchecked")
    public static List<String> feedback() {
        return (List<String>) Json.parse(control(3, ""));
    }

    private static String control(int what, String text) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", PORT), 5000);
            s.getOutputStream().write(frame(TYPE_CONTROL, what, 0, text));
            return readFrame(new DataInputStream(s.getInputStream()), new int[4]);
        } catch (IOException e) {
            throw new IllegalStateException("push end not reachable: " + e, e);
        }
    }

    private static synchronized int nextMessageId() {
        return ++messageId;
    }

    static byte[] frame(int type, int subtype, int id, String text) throws IOException {
        byte[] t = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        DataOutputStream f = new DataOutputStream(frame);
        f.writeInt(type);
        f.writeInt(0xff00);
        f.writeInt(subtype);
        f.writeInt(id);
        f.writeInt(t.length);
        f.writeInt(0);
        f.write(t);
        return frame.toByteArray();
    }

    /** Reads one frame: type, flag, subtype and id into head, returns the text. */
    static String readFrame(DataInputStream in, int[] head) throws IOException {
        for (int k = 0; k < 4; k++) {
            head[k] = in.readInt();
        }
        byte[] text = new byte[in.readInt()];
        byte[] data = new byte[in.readInt()];
        in.readFully(text);
        in.readFully(data);
        return new String(text, StandardCharsets.UTF_8);
    }

    private static final class Conn {
        final Socket socket;
        final Set<String> appIds = new CopyOnWriteArraySet<>();

        Conn(Socket socket) {
            this.socket = socket;
        }

        void serve() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                int[] head = new int[4];
                while (true) {
                    String text = readFrame(in, head);
                    answer(head[0], head[2], head[3], text);
                }
            } catch (IOException e) {
                // the other side closed the connection
            } finally {
                conns.remove(this);
                try {
                    socket.close();
                } catch (IOException e) {
                    // closed
                }
            }
        }

        private void answer(int type, int subtype, int id, String text) {
            if (type == TYPE_HEARTBEAT) {
                write(type, subtype, id, null);
            } else if (type == TYPE_FEEDBACK) {
                FEEDBACK.add(text);
                write(type, subtype, id, null);
            } else if (type == TYPE_APP_REQUEST) {
                Object body = null;
                try {
                    body = Json.parse(text);
                } catch (RuntimeException e) {
                    // no JSON: answered with CODE 1 below
                }
                List<?> apps = body instanceof List ? (List<?>) body : Collections.singletonList(body);
                for (Object app : apps) {
                    Object appId = app instanceof Map ? ((Map<?, ?>) app).get("APPID") : null;
                    if (appId == null || "".equals(appId)) {
                        write(type, subtype, id, Json.write(Json.obj("CODE", 1)));
                        continue;
                    }
                    int kind = subtype & 0xffff;
                    if (kind == 1) {
                        appIds.add(appId.toString());
                    } else if (kind == 2) {
                        appIds.remove(appId.toString());
                    }
                    write(type, subtype, id, Json.write(Json.obj("CODE", 0, "APPID", appId)));
                }
            } else if (type == TYPE_CONTROL) {
                write(type, subtype, id, control(subtype, text));
            }
        }

        private String control(int what, String text) {
            if (what == 3) {
                return Json.write(new ArrayList<Object>(FEEDBACK));
            }
            String appId = what == 1 ? String.valueOf(Json.object(text).get("APPID")) : text;
            int n = 0;
            for (Conn c : conns) {
                if (c.appIds.contains(appId) && (what == 2
                        || c.write(TYPE_PUSH_MESSAGE, 0, nextMessageId(), (String) Json.object(text).get("MSG")))) {
                    n++;
                }
            }
            return String.valueOf(n);
        }

        synchronized boolean write(int type, int subtype, int id, String text) {
            try {
                socket.getOutputStream().write(frame(type, subtype, id, text));
                socket.getOutputStream().flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}

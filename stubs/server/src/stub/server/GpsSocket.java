/*
 * Serves bus positions from bus.json over a loopback socket whose address is written to a file, so
 * start must run before any client can connect. Each accepted connection gets its own thread.
 * serve reads length-prefixed frames and answers a query frame with the frames that frames builds.
 * frames finds each bus's stop through stopNames, which takes the line's stations in order and
 * reverses them for direction 1, then passes each frame through escape, which rewrites the body
 * and recomputes the length. All connections share the JSON read at construction and only read it.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import com.cmcc.its.gps.common.Coordinate;
import com.cmcc.its.gps.net.packet.terminal.GPSTerminalPacket;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The ITS live-GPS socket (the bus part's MINA connection) on a loopback port, written to a file for the
 * host to hand to the app as the setting its.gps.address. Client frames are "$@$@", a 2-byte length, a type,
 * a payload length, the payload and 4 bytes; a type 0x58 frame asks for the buses of one gprsid ("-1" = all).
 * Each bus of data/bus.json is answered as a coordinate frame (0x80, heading for the stop after its own, at
 * its stop's position), and a bus that has arrived also as an enter-station frame (0x82), both encoded by the
 * app's own GPSTerminalPacket.writedata, with the bytes $ # @ ^ escaped as ^1..^4.
 */
class GpsSocket {

    private final JsonObject stops;
    private final JsonArray lines;
    private final JsonArray buses;

    GpsSocket(Data data) throws Exception {
        JsonObject bus = data.read("bus.json").getAsJsonObject();
        stops = bus.getAsJsonObject("stations");
        lines = bus.getAsJsonArray("lines");
        buses = bus.getAsJsonArray("buses");
    }

    /** Listens on a free loopback port, written to portFile. */
    void start(Path portFile) throws Exception {
        ServerSocket ss = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Files.writeString(portFile, "127.0.0.1:" + ss.getLocalPort());
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = ss.accept();
                    new Thread(() -> serve(s)).start();
                } catch (Exception e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] head = new byte[4];
                in.readFully(head);
                byte[] frame = new byte[in.readUnsignedShort()];
                in.readFully(frame);
                String payload = new String(frame, 2, frame[1] & 0xff, "ISO-8859-1");
                System.out.println("gps frame " + (frame[0] & 0xff) + " " + payload);
                if (frame[0] == 0x58) {
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    for (byte[] f : frames(payload)) {
                        reply.write(f);
                    }
                    out.write(reply.toByteArray());
                    out.flush();
                }
            }
        } catch (Exception e) {
            System.out.println("gps connection closed: " + e);
        }
    }

    private List<byte[]> frames(String gprsid) throws Exception {
        List<byte[]> out = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        for (JsonElement e : buses) {
            JsonObject b = e.getAsJsonObject();
            String g = b.get("mygprsid").getAsString();
            if (!gprsid.equals("-1") && !gprsid.equals(g)) {
                continue;
            }
            int dir = b.get("direction").getAsInt();
            int no = b.get("stationNo").getAsInt();
            int arrive = b.get("arriveStation").getAsInt();
            // bit 0: in service; bit 1: the direction
            int status = (b.get("busStatus").getAsInt() & 1) | (dir << 1);
            JsonArray at = stops.getAsJsonArray(stopNames(g, dir).get(no - 1));
            out.add(escape(GPSTerminalPacket.writedata(new Object[][] {{1, 0x80}, {4, Integer.parseInt(g)},
                {4, b.get("onboardid").getAsInt()}, {7, now}, {4, new Coordinate(at.get(0).getAsDouble())},
                {4, new Coordinate(at.get(1).getAsDouble())}, {1, b.get("speed").getAsInt()}, {2, 0}, {1, 0},
                {1, status}, {1, no + 1}, {1, 0}, {1, 0}, {3, 0}, {1, 0}, {2, 0}})));
            if (arrive != 0 && arrive != 2) {
                out.add(escape(GPSTerminalPacket.writedata(new Object[][] {{1, 0x82}, {4, Integer.parseInt(g)},
                    {4, b.get("onboardid").getAsInt()}, {7, now}, {1, status}, {1, no}, {1, 0}, {1, 0}, {1, 0},
                    {2, 0}})));
            }
        }
        return out;
    }

    private List<String> stopNames(String gprsid, int direction) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : lines) {
            if (e.getAsJsonObject().get("gprsid").getAsString().equals(gprsid)) {
                for (JsonElement n : e.getAsJsonObject().getAsJsonArray("stations")) {
                    names.add(n.getAsString());
                }
            }
        }
        if (direction == 1) {
            Collections.reverse(names);
        }
        return names;
    }

    /** The data after the 6-byte head with $ # @ ^ as ^1..^4, the length in the head counting the escaped data. */
    private static byte[] escape(byte[] f) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 6; i < f.length; i++) {
            int k = "$#@^".indexOf(f[i]);
            if (k < 0) {
                data.write(f[i]);
            } else {
                data.write('^');
                data.write(k + 1);
            }
        }
        byte[] d = data.toByteArray();
        byte[] out = new byte[6 + d.length];
        System.arraycopy(f, 0, out, 0, 4);
        out[4] = (byte) (d.length >> 8);
        out[5] = (byte) d.length;
        System.arraycopy(d, 0, out, 6, d.length);
        return out;
    }
}

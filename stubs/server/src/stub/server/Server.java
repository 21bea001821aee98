/*
 * Replacement for the app's servers: one loopback HTTP proxy that answers, by the request's original host and
 * path, the REST, face-service, share and weather endpoints the app calls and serves its web pages and images,
 * computing every answer from the JSON files in stubs/server/data (loaded at start, changed in memory only).
 * The app reaches it through the JVM proxy properties (http.proxyHost/Port, https.proxyHost/Port): plain
 * requests arrive as "GET http://host:port/path", https ones as "CONNECT host:port" followed by TLS with the
 * certificate that stubs/server/build.sh made for the hosts in stubs/server/https-hosts.
 *
 * usage: java -cp target/server-classes:gson.jar stub.server.Server <dataDir> <keystore.p12> <portFile> <smsOutboxFile>
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class Server {

    /** Answers the requests whose host and path it knows, else null. */
    interface Handler {
        Reply handle(Request q) throws Exception;
    }

    private final SSLContext tls;
    private final List<Handler> handlers;

    Server(SSLContext tls, List<Handler> handlers) {
        this.tls = tls;
        this.handlers = handlers;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        if (args.length != 4) {
            System.err.println("usage: Server <dataDir> <keystore.p12> <portFile> <smsOutboxFile>");
            System.exit(2);
        }
        Data data = new Data(Path.of(args[0]), Path.of(args[3]));
        Server server = new Server(tlsContext(args[1]), List.of(
                new VideoPlatformApi(data), new TrafficApi(data),
                new AuthApi(data), new CertApi(data), new FaceApi(data), new CityApi(data),
                new InsuranceApi(data), new PriceApi(data), new ParkApi(data), new WebFiles(data),
                new BusApi(data), new CBusApi(data), new JrSoapApi(data),
                new MapSearchApi(data), new DrugApi(data), new FitnessApi(data),
                new GasApi(data), new PowerApi(data), new WaterApi(data), new GjjApi(data),
                new CityListApi(data), new QueueApi(data),
                new PortalApi(data),
                new JbApi(data), new HealthApi(data)));
        new GpsSocket(data).start(Path.of(args[2] + ".gps"));
        ServerSocket ss = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Files.writeString(Path.of(args[2]), "" + ss.getLocalPort());
        System.out.println("stub server on 127.0.0.1:" + ss.getLocalPort());
        while (true) {
            Socket s = ss.accept();
            new Thread(() -> server.serve(s)).start();
        }
    }

    static SSLContext tlsContext(String keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    void serve(Socket s) {
        try (s) {
            s.setSoTimeout(30000);
            InputStream in = s.getInputStream();
            String first = line(in);
            if (first.startsWith("CONNECT ")) {
                while (!line(in).isEmpty()) {
                }
                String target = first.split(" ")[1];
                int colon = target.lastIndexOf(':');
                String host = target.substring(0, colon);
                int port = Integer.parseInt(target.substring(colon + 1));
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                s.getOutputStream().flush();
                try (SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(s, host, port, true)) {
                    t.setUseClientMode(false);
                    InputStream ti = t.getInputStream();
                    exchange(line(ti), ti, t.getOutputStream(), "https", host, port);
                }
            } else {
                exchange(first, in, s.getOutputStream(), "http", null, 80);
            }
        } catch (EOFException e) {
            // the client closed the connection before sending a request
        } catch (Exception e) {
            System.err.println("stub server: " + e);
        }
    }

    /** Reads one request (after its first line), answers it and lets the caller close the connection. */
    private void exchange(String first, InputStream in, OutputStream out, String scheme, String host, int port) throws IOException {
        Reply reply;
        Request q = null;
        try {
            q = Request.read(first, in, out, scheme, host, port);
            reply = dispatch(q);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, Reply.errorJson(500, "服务器错误: " + e));
        }
        System.out.println((q == null ? first : q.method + " " + q.scheme + "://" + q.host + ":" + q.port + q.path) + " -> " + reply.status);
        reply.write(out);
    }

    private synchronized Reply dispatch(Request q) throws Exception {
        for (Handler h : handlers) {
            Reply r = h.handle(q);
            if (r != null) {
                return r;
            }
        }
        return Reply.notFound(q);
    }

    /** One header line, read byte by byte so that nothing past it (e.g. a TLS hello) is consumed. */
    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0) {
                if (b.size() == 0) {
                    throw new EOFException();
                }
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString(StandardCharsets.UTF_8);
    }
}

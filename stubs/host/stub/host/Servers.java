package stub.host;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the replacement server (stubs/server) once per JVM as its own process, and points the
 * app's traffic at it through the standard proxy settings, with the app's original hosts and paths.
 * Also gives the location stand-in its fix, as a device's GPS would.
 */
public class Servers {
    /** Files of this JVM's own server, so that test classes may run side by side. */
    private static final String ID = "" + ProcessHandle.current().pid();
    public static final File SMS = new File("target/sms-" + ID + ".txt");

    public static synchronized void start() {
        if (System.getProperty("stub.server.port") != null) {
            return;
        }
        try {
            File portFile = new File("target/server-" + ID + ".port");
            portFile.delete();
            SMS.delete();
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", System.getProperty("server.classpath"), "stub.server.Server",
                    "stubs/server/data", "target/stub.p12", portFile.getPath(), SMS.getPath())
                    .redirectErrorStream(true).redirectOutput(new File("target/server-" + ID + ".log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            long end = System.currentTimeMillis() + 20000;
            while (!portFile.exists() || portFile.length() == 0) {
                if (!p.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("replacement server did not start, see target/server-" + ID + ".log");
                }
                Thread.sleep(50);
            }
            String port = new String(Files.readAllBytes(portFile.toPath())).trim();
            for (String s : new String[] {"http", "https"}) {
                System.setProperty(s + ".proxyHost", "127.0.0.1");
                System.setProperty(s + ".proxyPort", port);
            }
            System.setProperty("stub.server.port", port);
            // the bus part's live-GPS socket, reached through the setting its.gps.address
            System.setProperty("its.gps.address", new String(Files.readAllBytes(new File(portFile + ".gps").toPath())).trim());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String[][] fix = {{"stub.location.lat", "32.19435"}, {"stub.location.lng", "119.431209"},
                {"stub.location.city", "镇江市"}, {"stub.location.district", "京口区"}};
        for (String[] f : fix) {
            if (System.getProperty(f[0]) == null) {
                System.setProperty(f[0], f[1]);
            }
        }
    }

    /** The last SMS code the server sent to this mobile, as the phone would show it. */
    public static String smsCode(String mobile) throws Exception {
        String code = null;
        if (SMS.exists()) {
            for (String line : Files.readAllLines(SMS.toPath())) {
                String[] p = line.trim().split(" ");
                if (p.length == 2 && p[0].equals(mobile)) {
                    code = p[1];
                }
            }
        }
        return code;
    }
}

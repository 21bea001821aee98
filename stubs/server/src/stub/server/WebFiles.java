package stub.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Web pages, images and the update package: data/web/<host>/<path>. In an HTML page each {{name}} is replaced
 * by the request's parameter of that name (HTML-escaped), e.g. the edition on about.html.
 */
class WebFiles implements Server.Handler {

    private static final Pattern PARAM = Pattern.compile("\\{\\{(\\w+)\\}\\}");
    private static final Map<String, String> TYPES = Map.of(
            "html", "text/html; charset=UTF-8", "png", "image/png", "jpg", "image/jpeg",
            "apk", "application/vnd.android.package-archive");

    private final Path root;

    WebFiles(Data data) {
        root = data.dir.resolve("web").toAbsolutePath().normalize();
    }

    @Override
    public Reply handle(Request q) throws Exception {
        if (!q.method.equals("GET") || !q.host.matches("[a-z0-9-]+(\\.[a-z0-9-]+)*")) {
            return null;
        }
        Path f = root.resolve(q.host).resolve(q.path.substring(1)).normalize();
        if (!f.startsWith(root.resolve(q.host)) || !Files.isRegularFile(f)) {
            return null;
        }
        String name = f.getFileName().toString();
        String type = TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
        if (!name.endsWith(".html")) {
            return Reply.bytes(type, Files.readAllBytes(f));
        }
        Matcher m = PARAM.matcher(Files.readString(f, StandardCharsets.UTF_8));
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            List<String> v = q.all(m.group(1));
            m.appendReplacement(out, Matcher.quoteReplacement(escape(v.isEmpty() ? "" : v.get(0))));
        }
        m.appendTail(out);
        return Reply.text(type, out.toString(), StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

// Stand-in for the app's server (not available): a small HTTP server on this machine serving
// <host>vcollege/ws/VcollegeWebService (SOAP 1.1), <host>vcollege/h5Upload (multipart uploads)
// and the uploaded files, with its data in memory, seeded from seed.json.
package vcollege.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Start by hand with {@code java -cp <classes>:<gson.jar> vcollege.server.VcollegeServer [port]}
 * (default 8080) from the project root, or from code with {@link #start(int)} and {@link #stop()}.
 * System properties: "vcollege.seed" (default stubs/vcollege/server/seed.json) and
 * "vcollege.upload.dir" (default a new temp dir).
 */
public class VcollegeServer {

    static final String WS_PATH = "/vcollege/ws/VcollegeWebService";
    static final String UPLOAD_PATH = "/vcollege/h5Upload";
    static final String FILES_PATH = "/vcollege/upload/";
    /** The update packages of the seed's "versions", made at start (the app's update URL). */
    static final String APK_PATH = "/vcollege/vcollege_files/apk/";

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private static HttpServer server;
    private static Store store;
    /** One handler per area; an operation is the first public method of that name among them. */
    private static Operations[] operations;
    private static Path uploadDir;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String host = start(port);
        System.out.println("[vcollege-server] listening on " + host + " (app setting vcollege.host="
                + host + "), uploads in " + uploadDir);
    }

    /**
     * Starts the server on port (0 picks a free one), with fresh data from the seed file.
     * Returns the base URL to give the app as "vcollege.host", e.g. "http://127.0.0.1:8080/".
     */
    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            stop();
        }
        store = Store.load(Paths.get(System.getProperty("vcollege.seed", "stubs/vcollege/server/seed.json")));
        operations = new Operations[] {new Operations(store), new AccountOperations(store), new HomeOperations(store),
                new CollegeOperations(store), new MyOperations(store), new InstructorOperations(store),
                new ChatOperations(store)};
        String dir = System.getProperty("vcollege.upload.dir");
        uploadDir = dir != null ? Files.createDirectories(Paths.get(dir)) : Files.createTempDirectory("vcollege-upload");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(WS_PATH, VcollegeServer::handleSoap);
        server.createContext(UPLOAD_PATH, VcollegeServer::handleUpload);
        server.createContext(FILES_PATH, VcollegeServer::handleFile);
        server.createContext(APK_PATH, VcollegeServer::handleFile);
        for (com.google.gson.JsonElement v : store.list("versions")) {
            String name = Store.str(v.getAsJsonObject(), "FILE_NAME");
            // Each package file, under the seed's FILE_NAME and also as QLGD.apk, holds only one
            // line of text naming the version, repeated 64 times, so a download gets the right
            // name and a nonzero size from apkSize but is not an installable package.
            for (String file : new String[] {name, "QLGD.apk"}) {
                String text = "update package " + Store.str(v.getAsJsonObject(), "VERSION_NAME") + " (" + file + ")\n";
                Files.createDirectories(uploadDir.resolve("apk"));
                Files.write(uploadDir.resolve("apk").resolve(file), text.repeat(64).getBytes(StandardCharsets.UTF_8));
            }
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return baseUrl();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "http://127.0.0.1:<port>/" of the running server. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // ---- SOAP ----

    private static void handleSoap(HttpExchange ex) throws IOException {
        String op = null;
        String namespace = "";
        String[] args;
        try (InputStream in = ex.getRequestBody()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element env = f.newDocumentBuilder().parse(in).getDocumentElement();
            Element call = firstElement(firstChild(env, "Body"));
            op = call.getLocalName();
            namespace = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
            Map<Integer, String> byIndex = new HashMap<Integer, String>();
            int n = 0;
            for (Node c = call.getFirstChild(); c != null; c = c.getNextSibling()) {
                if (c.getNodeType() == Node.ELEMENT_NODE && c.getLocalName().matches("arg[0-9]+")) {
                    int i = Integer.parseInt(c.getLocalName().substring(3));
                    boolean nil = "true".equals(((Element) c).getAttributeNS(XSI, "nil"));
                    byIndex.put(i, nil ? null : c.getTextContent());
                    n = Math.max(n, i + 1);
                }
            }
            args = new String[n];
            for (int i = 0; i < n; i++) {
                args[i] = byIndex.get(i);
            }
        } catch (Exception e) {
            send(ex, 500, "text/xml", fault("Client", "unreadable request: " + e.getMessage()));
            return;
        }
        Method m = null;
        Operations handler = null;
        for (Operations h : operations) {
            try {
                m = h.getClass().getMethod(op, String[].class);
                handler = h;
                break;
            } catch (NoSuchMethodException e) {
                // not this area's
            }
        }
        if (m == null) {
            send(ex, 500, "text/xml", fault("Client", "unknown operation " + op));
            return;
        }
        String result;
        try {
            synchronized (store) {
                result = (String) m.invoke(handler, (Object) args);
            }
        } catch (InvocationTargetException | IllegalAccessException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            cause.printStackTrace();
            send(ex, 500, "text/xml", fault("Server", String.valueOf(cause)));
            return;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        sb.append("<ns2:").append(op).append("Response xmlns:ns2=\"").append(escape(namespace)).append("\">");
        if (result != null) {
            sb.append("<return>").append(escape(result)).append("</return>");
        }
        sb.append("</ns2:").append(op).append("Response></soap:Body></soap:Envelope>");
        send(ex, 200, "text/xml", sb.toString());
    }

    private static String fault(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                + "\"><soap:Body><soap:Fault><faultcode>soap:" + code + "</faultcode><faultstring>"
                + escape(message) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no " + localName);
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("empty Body");
    }

    // ---- uploads ----

    /**
     * A multipart POST to h5Upload?dir=...[&userid=...]. Each file part is stored under the
     * upload dir in dir/, and the reply is a JSON array with {error "0", filename, fileurl} per
     * file (resolveImgsList's keys). A head photo (dir=headphoto) becomes the user's IMGPATH.
     */
    private static void handleUpload(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String dir = query.getOrDefault("dir", "");
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = readAll(in);
        }
        JsonArray reply = new JsonArray();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (!"POST".equals(ex.getRequestMethod()) || b < 0 || !dir.matches("[A-Za-z0-9_]+")) {
            reply.add(error("上传请求无效"));
            send(ex, 200, "application/json", reply.toString());
            return;
        }
        String boundary = contentType.substring(b + "boundary=".length()).trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Path target = Files.createDirectories(uploadDir.resolve(dir));
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String filename = headerValue(headers, "filename");
                int dataEnd = next - 2; // the CRLF before the delimiter
                if (filename != null && dataEnd >= headerEnd + 4) {
                    String name = Paths.get(filename.replace('\\', '/')).getFileName().toString()
                            .replaceAll("[^A-Za-z0-9._-]", "_");
                    String stored = System.currentTimeMillis() + "_" + reply.size() + "_" + name;
                    Files.write(target.resolve(stored), java.util.Arrays.copyOfRange(body, headerEnd + 4, dataEnd));
                    JsonObject r = new JsonObject();
                    r.addProperty("error", "0");
                    r.addProperty("filename", filename);
                    r.addProperty("fileurl", baseUrl() + FILES_PATH.substring(1) + dir + "/" + stored);
                    reply.add(r);
                }
            }
            pos = next;
        }
        if (reply.size() == 0) {
            reply.add(error("没有上传文件"));
        } else if ("headphoto".equals(dir)) {
            synchronized (store) {
                JsonObject user = store.user(query.get("userid"));
                if (user != null) {
                    user.addProperty("IMGPATH", Store.str(reply.get(reply.size() - 1).getAsJsonObject(), "fileurl"));
                }
            }
        }
        send(ex, 200, "application/json", reply.toString());
    }

    /** Size in bytes of a stored update package. */
    static long apkSize(String name) {
        try {
            return Files.size(uploadDir.resolve("apk").resolve(name));
        } catch (IOException e) {
            return 0;
        }
    }

    /** GET of a stored upload or update package. */
    private static void handleFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String rel = path.startsWith(APK_PATH) ? "apk/" + path.substring(APK_PATH.length()) : path.substring(FILES_PATH.length());
        Path file = uploadDir.resolve(rel).normalize();
        if (!file.startsWith(uploadDir) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        byte[] data = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static JsonObject error(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("error", message);
        return r;
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(key + "=\"");
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 2;
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    // ---- plumbing ----

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<String, String>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

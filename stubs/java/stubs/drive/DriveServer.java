/*
 * Stand-in for the Drive server, for runs on this machine: a small HTTP server that keeps what it
 * is sent (in memory, or also in a folder given) and answers the Drive v3 REST calls that
 * backuprestore.DriveServiceHelper makes through the Drive client library: files.list, files.get
 * (metadata, or the content with alt=media), files.create (a folder, or a file with a resumable
 * media upload), files.update (metadata and content, resumable) and files.delete. A Drive client
 * built with the root URL http://127.0.0.1:PORT/ sends its requests here. Every answer carries
 * every field, whatever `fields` asks for; a list answers in pages of 100 files with a
 * nextPageToken, as Drive does, and a list with a `q` query is refused, since no caller sends one. There is no sign-in check.
 *
 * Start: java -cp <class path> stubs.drive.DriveServer [port, default 8089] [folder]
 */
package stubs.drive;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class DriveServer {

    public static final String FOLDER_MIMETYPE = "application/vnd.google-apps.folder";
    private static final String FILES = "/drive/v3/files";
    private static final String UPLOAD = "/upload/drive/v3/files";

    /** One Drive entry; its content lives in {@link #content} under the same id. */
    public static class Entry {
        public String kind = "drive#file";
        public String id;
        public String name;
        public String mimeType;
        public List<String> parents;
        public boolean trashed;
        public String size;
        public String createdTime;
        public String modifiedTime;
    }

    /** A resumable upload between its first request and the PUT of its last byte. */
    private static class Upload {
        String fileId;          // null for a create
        Map<String, Object> metadata;
        String contentType;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    }

    private final Gson gson = new Gson();
    private final Map<String, Entry> entries = new LinkedHashMap<>();
    private final Map<String, byte[]> content = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Path folder;
    private HttpServer server;

    /** folder may be null: then everything is kept in memory only. */
    public DriveServer(Path folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        DriveServer driveServer = new DriveServer(args.length > 1 ? Paths.get(args[1]) : null);
        driveServer.start(port);
        System.out.println("Drive stand-in listening on http://127.0.0.1:" + driveServer.getPort() + "/");
    }

    /** Port 0 takes a free port; getPort tells which. */
    public synchronized void start(int port) throws IOException {
        if (folder != null) {
            load();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                error(exchange, 400, String.valueOf(e.getMessage()));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** A copy of the entries held now, in creation order. */
    public synchronized List<Entry> list() {
        return new ArrayList<>(entries.values());
    }

    /** The content held for an id, or null. */
    public synchronized byte[] content(String id) {
        return content.get(id);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        // HttpURLConnection cannot send PATCH: the client sends POST with this header instead.
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null) {
            method = override;
        }
        // executeMediaAsInputStream asks under /download/drive/v3/files/ID: the same file.
        String path = exchange.getRequestURI().getPath().replaceFirst("^/download" + FILES + "/", FILES + "/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        byte[] body = readAll(in);

        if (path.equals(FILES) && method.equals("GET")) {
            if (query.containsKey("q")) {
                error(exchange, 400, "q is not answered by this stand-in");
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("kind", "drive#fileList");
            answer.put("incompleteSearch", false);
            // Pages of pageSize files (100 when not given); pageToken is where the page starts.
            List<Entry> all = new ArrayList<>(entries.values());
            int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
            int to = Math.min(all.size(), from + (query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 100));
            answer.put("files", all.subList(from, to));
            if (to < all.size()) {
                answer.put("nextPageToken", String.valueOf(to));
            }
            json(exchange, 200, answer);
        } else if (path.equals(FILES) && method.equals("POST")) {
            Entry entry = create(metadata(body), null);
            json(exchange, 200, entry);
        } else if (path.startsWith(FILES + "/")) {
            Entry entry = entries.get(path.substring(FILES.length() + 1));
            if (entry == null) {
                error(exchange, 404, "File not found: " + path.substring(FILES.length() + 1) + ".");
            } else if (method.equals("GET") && "media".equals(query.get("alt"))) {
                byte[] bytes = content.get(entry.id);
                if (bytes == null) {
                    error(exchange, 403, "Only files with binary content can be downloaded.");
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", entry.mimeType);
                send(exchange, 200, bytes);
            } else if (method.equals("GET")) {
                json(exchange, 200, entry);
            } else if (method.equals("PATCH")) {
                json(exchange, 200, update(entry, metadata(body), null, null));
            } else if (method.equals("DELETE")) {
                delete(entry.id);
                save();
                send(exchange, 204, null);
            } else {
                error(exchange, 405, method + " not answered");
            }
        } else if (path.startsWith(UPLOAD) && query.containsKey("upload_id")) {
            putUpload(exchange, query.get("upload_id"), body);
        } else if (path.startsWith(UPLOAD) && "resumable".equals(query.get("uploadType"))
                && (method.equals("POST") || method.equals("PATCH"))) {
            String fileId = path.equals(UPLOAD) ? null : path.substring(UPLOAD.length() + 1);
            if (fileId != null && !entries.containsKey(fileId)) {
                error(exchange, 404, "File not found: " + fileId + ".");
                return;
            }
            Upload upload = new Upload();
            upload.fileId = fileId;
            upload.metadata = metadata(body);
            upload.contentType = exchange.getRequestHeaders().getFirst("X-Upload-Content-Type");
            String uploadId = UUID.randomUUID().toString();
            uploads.put(uploadId, upload);
            String host = exchange.getRequestHeaders().getFirst("Host");
            exchange.getResponseHeaders().set("Location", "http://" + host + UPLOAD
                    + "?uploadType=resumable&upload_id=" + uploadId);
            send(exchange, 200, null);
        } else {
            error(exchange, 404, "Not found: " + method + " " + path);
        }
    }

    /**
     * Takes one PUT of a resumable upload. While the bytes held are short of the total that
     * "Content-Range: bytes a-b/total" names, the answer is 308 with the range held so far; the
     * last piece creates or updates the file.
     */
    private void putUpload(HttpExchange exchange, String uploadId, byte[] body) throws IOException {
        Upload upload = uploads.get(uploadId);
        if (upload == null) {
            error(exchange, 404, "No such upload");
            return;
        }
        upload.bytes.write(body);
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        if (range != null) {
            String total = range.substring(range.lastIndexOf('/') + 1);
            if (total.equals("*") || upload.bytes.size() < Long.parseLong(total)) {
                if (upload.bytes.size() > 0) {
                    exchange.getResponseHeaders().set("Range", "bytes=0-" + (upload.bytes.size() - 1));
                }
                send(exchange, 308, null);
                return;
            }
        }
        uploads.remove(uploadId);
        Entry entry;
        if (upload.fileId == null) {
            entry = create(upload.metadata, upload.bytes.toByteArray());
            if (upload.metadata.get("mimeType") == null && upload.contentType != null) {
                entry.mimeType = upload.contentType;
            }
        } else {
            entry = update(entries.get(upload.fileId), upload.metadata, upload.bytes.toByteArray(),
                    upload.contentType);
        }
        json(exchange, 200, entry);
    }

    private Entry create(Map<String, Object> metadata, byte[] bytes) throws IOException {
        Entry entry = new Entry();
        entry.id = UUID.randomUUID().toString().replace("-", "");
        entry.name = metadata.get("name") != null ? (String) metadata.get("name") : "Untitled";
        entry.mimeType = metadata.get("mimeType") != null ? (String) metadata.get("mimeType")
                : "application/octet-stream";
        entry.parents = stringList(metadata.get("parents"));
        if (entry.parents == null) {
            entry.parents = Collections.singletonList("root");
        }
        entry.createdTime = now();
        entry.modifiedTime = entry.createdTime;
        entries.put(entry.id, entry);
        if (bytes != null) {
            keep(entry.id, bytes);
            entry.size = String.valueOf(bytes.length);
        }
        save();
        return entry;
    }

    /** Sets the name, mime type and trashed flag it is given, and the content when bytes is not null. */
    private Entry update(Entry entry, Map<String, Object> metadata, byte[] bytes, String contentType)
            throws IOException {
        if (metadata.get("name") != null) {
            entry.name = (String) metadata.get("name");
        }
        if (metadata.get("mimeType") != null) {
            entry.mimeType = (String) metadata.get("mimeType");
        } else if (contentType != null) {
            entry.mimeType = contentType;
        }
        if (metadata.get("trashed") != null) {
            entry.trashed = (Boolean) metadata.get("trashed");
        }
        if (bytes != null) {
            keep(entry.id, bytes);
            entry.size = String.valueOf(bytes.length);
        }
        entry.modifiedTime = now();
        save();
        return entry;
    }

    /** As on Drive, deleting a folder deletes what it holds. */
    private void delete(String id) throws IOException {
        entries.remove(id);
        content.remove(id);
        if (folder != null) {
            Files.deleteIfExists(folder.resolve(id));
        }
        for (Entry child : new ArrayList<>(entries.values())) {
            if (child.parents.contains(id)) {
                delete(child.id);
            }
        }
    }

    private static String now() {
        return java.time.Instant.now().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<String> stringList(Object value) {
        return value == null ? null : new ArrayList<>((List<String>) value);
    }

    private Map<String, Object> metadata(byte[] body) {
        if (body.length == 0) {
            return new HashMap<>();
        }
        Map<String, Object> map = gson.fromJson(new String(body, StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        return map == null ? new HashMap<>() : map;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void json(HttpExchange exchange, int code, Object answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, code, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The Drive error shape: {"error": {"code": ..., "message": ..., "errors": [...]}}. */
    private void error(HttpExchange exchange, int code, String message) throws IOException {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("domain", "global");
        detail.put("reason", code == 404 ? "notFound" : "badRequest");
        detail.put("message", message);
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        error.put("errors", Collections.singletonList(detail));
        json(exchange, code, Collections.singletonMap("error", error));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        if (bytes == null) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void keep(String id, byte[] bytes) throws IOException {
        content.put(id, bytes);
        if (folder != null) {
            Files.createDirectories(folder);
            Files.write(folder.resolve(id), bytes);
        }
    }

    /** With a folder: the entries go to entries.json there, and each content to a file named by its id. */
    private void save() throws IOException {
        if (folder != null) {
            Files.createDirectories(folder);
            Files.write(folder.resolve("entries.json"),
                    gson.toJson(new ArrayList<>(entries.values())).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void load() throws IOException {
        Path index = folder.resolve("entries.json");
        if (!Files.exists(index)) {
            return;
        }
        List<Entry> list = gson.fromJson(new String(Files.readAllBytes(index), StandardCharsets.UTF_8),
                new TypeToken<List<Entry>>() { }.getType());
        for (Entry entry : list) {
            entries.put(entry.id, entry);
            Path data = folder.resolve(entry.id);
            if (Files.exists(data)) {
                content.put(entry.id, Files.readAllBytes(data));
            }
        }
    }
}

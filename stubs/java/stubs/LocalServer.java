/*
 * Stand-in for the servers the app talks to, which cannot be reached here: Baidu's AI cloud
 * (https://aip.baidubce.com/: access token, OCR, image classification, translation) and the app's
 * own server (https://server.example/: item count). One HTTP server on loopback answers them all;
 * start() starts it and points the app at it through the "local.server" system property. Other
 * stand-ins add their servers' endpoints with route().
 *
 * Every answer is computed from the request. A picture's content is the text its pixels carry in
 * a black-and-white cell code (see cells(): the bytes 'O', 'C', a two-byte length, then the text
 * in UTF-8), one recognised line per line of text; it survives the app's own JPEG re-encoding. A
 * picture without the code holds nothing, so the answer is empty. Where an endpoint answers named
 * fields (cards, licences, invoices, wine...), each "name: value" line of the text is one field;
 * for lists of matches (animals, dishes...) each line is one match, best first, and a line
 * "name: value" gives that match's detail (a description, a dish's calories). It cannot translate:
 * a translation is each line marked with the target language code (see translation()).
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class LocalServer {

    /** How many cells wide a picture's code is, whatever the picture's size. */
    public static final int CODE_COLUMNS = 32;
    private static final Gson GSON = new Gson();
    private static final Map<String, HttpHandler> ROUTES = new LinkedHashMap<>();
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final AtomicLong LOG_ID = new AtomicLong(System.currentTimeMillis());
    private static HttpServer server;

    static {
        // Any request gets a new token: the client id and secret that Baidu's token endpoint
        // checks are neither needed nor read.
        ROUTES.put("/oauth/2.0/token", ex -> {
            String token = UUID.randomUUID().toString();
            TOKENS.add(token);
            // expires_in is 2592000 seconds, 30 days, yet no token ever expires here; tokens are
            // held only in memory, so once the process restarts every earlier token is refused
            // with error 110.
            reply(ex, Map.of("access_token", token, "expires_in", 2592000));
        });
        ROUTES.put("/rest/", LocalServer::baidu);
        ROUTES.put("/rpc/", LocalServer::baidu);
        ROUTES.put("/file/", LocalServer::baidu);
        ROUTES.put("/files/", ex -> {
            byte[] file = FILES.get(ex.getRequestURI().getPath().substring("/files/".length()));
            send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
        });
        ROUTES.put("/scanner/api/item/count", ex -> {
            JsonObject request = JsonParser.parseString(body(ex)).getAsJsonObject();
            List<String> lines = text(Base64.getMimeDecoder().decode(request.get("image").getAsString()));
            List<Object> counts = lines.isEmpty() ? List.of() : List.of(Map.of("count", lines.size()));
            reply(ex, Map.of("ret", 200, "serverTime", System.currentTimeMillis(), "result", counts));
        });
    }

    private LocalServer() {
    }

    /**
     * Starts the server once, on a free loopback port, and points the app at it. Gives the port.
     */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            ROUTES.forEach(server::createContext);
            server.start();
            System.setProperty("local.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        return server.getAddress().getPort();
    }

    /**
     * Adds the endpoints under prefix (e.g. "/pay/"); the longest matching prefix answers.
     */
    public static synchronized void route(String prefix, HttpHandler handler) {
        ROUTES.put(prefix, handler);
        if (server != null) server.createContext(prefix, handler);
    }

    public static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Answers with json (maps, lists, strings, numbers) as JSON.
     */
    public static void reply(HttpExchange ex, Object json) throws IOException {
        send(ex, 200, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded == null) return form;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /**
     * The Baidu API: the access token must be one this server gave out.
     */
    private static void baidu(HttpExchange ex) throws IOException {
        if (!TOKENS.contains(form(ex.getRequestURI().getRawQuery()).get("access_token"))) {
            reply(ex, Map.of("error_code", 110, "error_msg", "Access token invalid or no longer valid"));
            return;
        }
        String path = ex.getRequestURI().getPath();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (path.equals("/rpc/2.0/mt/texttrans/v1")) {
            JsonObject request = JsonParser.parseString(body(ex)).getAsJsonObject();
            String from = request.get("from").getAsString();
            String to = request.get("to").getAsString();
            reply(ex, Map.of("log_id", LOG_ID.incrementAndGet(), "result", Map.of("from", from, "to", to,
                "trans_result", translate(List.of(request.get("q").getAsString().split("\n")), to))));
            return;
        }
        if (type != null && type.startsWith("multipart/form-data")) {
            Map<String, byte[]> parts = multipart(ex.getRequestBody().readAllBytes(),
                type.substring(type.indexOf("boundary=") + "boundary=".length()));
            byte[] image = parts.get("image");
            List<String> lines = text(image);
            Map<String, Object> data = new LinkedHashMap<>();
            String to = new String(parts.get("to"), StandardCharsets.UTF_8);
            data.put("from", new String(parts.get("from"), StandardCharsets.UTF_8));
            data.put("to", to);
            data.put("content", translate(lines, to));
            data.put("sumSrc", String.join("\n", lines));
            data.put("sumDst", lines.stream().map(line -> translation(line, to)).collect(Collectors.joining("\n")));
            // pasteImg is the picture with its dark writing erased and nothing drawn in its place,
            // where Baidu pastes the translated text over the picture.
            data.put("pasteImg", Base64.getEncoder().encodeToString(withoutText(image)));
            reply(ex, Map.of("error_code", 0, "error_msg", "success", "data", data));
            return;
        }
        Map<String, String> request = form(body(ex));
        if (path.endsWith("/doc_convert/get_request_result")) {
            String task = request.get("task_id");
            if (!FILES.containsKey(task + ".doc")) {
                reply(ex, Map.of("log_id", LOG_ID.incrementAndGet(), "error_code", 216100, "error_msg", "invalid param: unknown task_id"));
                return;
            }
            // A known task is reported finished, at 100 percent, on the first poll, where Baidu
            // reports its conversion as still running until it ends.
            reply(ex, result(Map.of("task_id", task, "ret_code", 3, "ret_msg", "已完成", "percent", 100,
                "result_data", Map.of("word", fileUrl(task + ".doc"), "excel", fileUrl(task + ".xls")))));
            return;
        }
        byte[] image = request.containsKey("image") ? Base64.getMimeDecoder().decode(request.get("image")) : null;
        List<String> lines = text(image);
        Map<String, String> fields = new LinkedHashMap<>();
        List<String> plain = new ArrayList<>();
        for (String line : lines) {
            int colon = Math.max(line.indexOf(':'), line.indexOf('：'));
            if (colon > 0) fields.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            else plain.add(line);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("log_id", LOG_ID.incrementAndGet());
        switch (name) {
            case "general_basic", "webimage", "handwriting", "numbers", "accurate_basic" -> {
                List<Object> words = new ArrayList<>();
                for (String line : lines) words.add(Map.of("words", line));
                reply.put("words_result_num", words.size());
                reply.put("words_result", words);
            }
            case "qrcode" -> {
                List<Object> codes = new ArrayList<>();
                for (String line : lines) codes.add(Map.of("type", "QR_CODE", "text", List.of(line)));
                reply.put("codes_result_num", codes.size());
                reply.put("codes_result", codes);
            }
            case "vehicle_license", "idcard" -> {
                Map<String, Object> words = new LinkedHashMap<>();
                fields.forEach((key, value) -> words.put(key, Map.of("words", value)));
                reply.put("words_result_num", words.size());
                reply.put("words_result", words);
            }
            case "license_plate" -> reply.put("words_result", fields);
            case "medical_detail", "medical_invoice" -> {
                Map<String, Object> words = new LinkedHashMap<>();
                fields.forEach((key, value) -> words.put(key, Map.of("word_name", key, "word", value)));
                if (fields.containsKey("InvoiceType")) reply.put("InvoiceType", fields.get("InvoiceType"));
                if (fields.containsKey("Province")) reply.put("Province", fields.get("Province"));
                reply.put("words_result_num", words.size());
                reply.put("words_result", words);
            }
            case "multiple_invoice" -> {
                Map<String, Object> invoice = new LinkedHashMap<>();
                fields.forEach((key, value) -> invoice.put(key, List.of(Map.of("word", value))));
                String invoiceType = fields.get("type");
                invoice.remove("type");
                reply.put("words_result", invoice.isEmpty() ? List.of()
                    : List.of(Map.of("type", invoiceType == null ? "" : invoiceType, "result", invoice)));
            }
            case "seal" -> {
                List<Object> minor = new ArrayList<>();
                for (String line : plain.subList(Math.min(1, plain.size()), plain.size())) minor.add(Map.of("words", line));
                Map<String, Object> seal = new LinkedHashMap<>();
                if (fields.containsKey("type")) seal.put("type", fields.get("type"));
                if (!plain.isEmpty()) seal.put("major", Map.of("words", plain.get(0)));
                seal.put("minor", minor);
                reply.put("result_num", plain.isEmpty() ? 0 : 1);
                reply.put("result", plain.isEmpty() ? List.of() : List.of(seal));
            }
            case "bankcard", "redwine", "currency", "landmark" -> reply.put("result", fields);
            case "animal", "plant", "ingredient", "advanced_general", "dish" -> {
                List<Object> matches = new ArrayList<>();
                for (int i = 0; i < lines.size(); i++) {
                    String line = lines.get(i);
                    int colon = Math.max(line.indexOf(':'), line.indexOf('：'));
                    String match = colon > 0 ? line.substring(0, colon).trim() : line;
                    String detail = colon > 0 ? line.substring(colon + 1).trim() : "";
                    // Scores come only from rank, not from any recognition: with 4 lines the
                    // matches score 1.0, 0.75, 0.5 and 0.25, so the first line always scores 1.
                    double score = (double) (lines.size() - i) / lines.size();
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put(name.equals("advanced_general") ? "keyword" : "name", match);
                    if (name.equals("dish")) {
                        item.put("probability", score);
                        item.put("calorie", detail);
                    } else {
                        item.put("score", score);
                        item.put("baike_info", Map.of("description", detail));
                    }
                    matches.add(item);
                }
                reply.put("result_num", matches.size());
                reply.put("result", matches);
            }
            case "table" -> {
                // Each line is a row of the table, its cells separated by '|'.
                StringBuilder sheet = new StringBuilder();
                List<Object> cells = new ArrayList<>();
                for (int row = 0; row < lines.size(); row++) {
                    sheet.append(lines.get(row)).append('\n');
                    for (String words : lines.get(row).split("\\|")) cells.add(Map.of("row_start", row, "words", words.trim()));
                }
                reply.put("table_num", lines.isEmpty() ? 0 : 1);
                reply.put("tables_result", lines.isEmpty() ? List.of() : List.of(Map.of("body", cells)));
                // excel_file is the rows as base64 plain text joined by newlines, not a
                // spreadsheet file as Baidu returns.
                reply.put("excel_file", lines.isEmpty() ? ""
                    : Base64.getEncoder().encodeToString(sheet.toString().getBytes(StandardCharsets.UTF_8)));
            }
            // Every dark pixel is whitened, printed text included, where Baidu removes only the
            // handwriting.
            case "remove_handwriting" -> reply.put("image_processed", Base64.getEncoder().encodeToString(withoutText(image)));
            case "request" -> {
                String task = UUID.randomUUID().toString();
                // Both files hold the recognised lines as UTF-8 plain text, not a Word or Excel
                // document, and both give the same bytes.
                byte[] document = String.join("\n", lines).getBytes(StandardCharsets.UTF_8);
                FILES.put(task + ".doc", document);
                FILES.put(task + ".xls", document);
                reply.put("result", Map.of("task_id", task));
            }
            default -> {
                reply.put("error_code", 3);
                reply.put("error_msg", "Unsupported openapi method");
            }
        }
        reply(ex, reply);
    }

    private static Map<String, Object> result(Object result) {
        return Map.of("log_id", LOG_ID.incrementAndGet(), "result", result);
    }

    private static String fileUrl(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    /**
     * This stand-in cannot translate: a line's translation is the line marked with the target
     * language code, "[to] line", so it differs from its source and follows the chosen language.
     */
    private static String translation(String line, String to) {
        return "[" + to + "] " + line;
    }

    private static List<Object> translate(List<String> lines, String to) {
        List<Object> pairs = new ArrayList<>();
        for (String line : lines) pairs.add(Map.of("src", line, "dst", translation(line, to)));
        return pairs;
    }

    /**
     * The lines of text the picture's cell code carries; none for no picture, a picture that
     * cannot be read or one without the code.
     */
    private static List<String> text(byte[] picture) throws IOException {
        List<String> lines = new ArrayList<>();
        BufferedImage image = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
        if (image == null) return lines;
        byte[] code = cells(image, 4);
        if (code[0] != 'O' || code[1] != 'C') return lines;
        int length = (code[2] & 0xff) << 8 | code[3] & 0xff;
        for (String line : new String(cells(image, 4 + length), 4, length, StandardCharsets.UTF_8).split("\n")) {
            if (!line.trim().isEmpty()) lines.add(line.trim());
        }
        return lines;
    }

    /**
     * The first count bytes of the picture's cell code: the picture is CODE_COLUMNS square cells
     * wide, read row by row, a dark cell a 1 bit, most significant bit first. Cells past the
     * picture read as 0.
     */
    private static byte[] cells(BufferedImage image, int count) {
        double side = image.getWidth() / (double) CODE_COLUMNS;
        byte[] bytes = new byte[count];
        for (int bit = 0; bit < count * 8; bit++) {
            int x = (int) ((bit % CODE_COLUMNS + 0.5) * side);
            int y = (int) ((bit / CODE_COLUMNS + 0.5) * side);
            if (y >= image.getHeight()) break;
            if (dark(image.getRGB(x, y))) bytes[bit / 8] |= (byte) (0x80 >> bit % 8);
        }
        return bytes;
    }

    private static boolean dark(int rgb) {
        return ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3 < 128;
    }

    /**
     * The picture (as PNG) with its dark writing taken out: every dark pixel turned white.
     */
    private static byte[] withoutText(byte[] picture) throws IOException {
        BufferedImage image = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
        if (image == null) return picture;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (dark(image.getRGB(x, y))) image.setRGB(x, y, 0xffffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The parts of a multipart/form-data body by name.
     */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = find(body, delimiter, 0);
        while (at >= 0) {
            int headersStart = at + delimiter.length + 2;
            int next = find(body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = find(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"") + "name=\"".length();
            parts.put(headers.substring(name, headers.indexOf('"', name)),
                java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            at = next;
        }
        return parts;
    }

    private static int find(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

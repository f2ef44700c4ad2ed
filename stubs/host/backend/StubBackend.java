/*
 * Serves JSON on the loopback address from a data file read once at construction. Each request's
 * body is parsed for the form field tahun, and a POST is routed by path to a count, a record list
 * or a monthly target/realisation table. Each route selects the year's records by the prefix of
 * their tanggal date and sums monthly targets per group. A wrong method, a missing or non-numeric
 * year, or an unknown path gets a JSON error body with status 400 or 404.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's PHP backend, which can't be had here: a small HTTP server on this
 * machine's loopback that answers the app's three form-encoded POSTs (field "tahun") from the
 * supervision records and monthly targets in data.json beside this file. Anything else gets an
 * error status. Run alone (port 8000, the app's default): mvn -q test-compile exec:java
 * -Dexec.classpathScope=test -Dexec.mainClass=backend.StubBackend
 */
public class StubBackend {
    public static final Path DATA = Paths.get("stubs/host/backend/data.json");
    private static final String[] GROUPS = {"1A", "1B", "2A", "2B", "3A", "3B"};

    private final HttpServer server;
    private final JsonObject data;

    private StubBackend(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the given port, or on a free one for 0. */
    public static StubBackend start(int port) throws IOException {
        return new StubBackend(port, DATA);
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("Stub backend at " + backend.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer = null;
        try {
            String tahun = formField(exchange, "tahun");
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod()) || tahun == null) {
                status = 400;
            } else if (path.equals("/jumlahPengawasan.php")) {
                answer = count(Integer.parseInt(tahun));
            } else if (path.equals("/ambilPengawasanRincian.php")) {
                answer = records(Integer.parseInt(tahun));
            } else if (path.equals("/target&realisasiPengawasan.php")) {
                answer = targetsAndRealisation(Integer.parseInt(tahun));
            } else {
                status = 404;
            }
        } catch (NumberFormatException e) {
            status = 400;
        }
        byte[] body = (answer == null ? "{\"error\":" + status + "}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String formField(HttpExchange exchange, String name) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The year's records, in date order as the data file keeps them. */
    private JsonArray recordsOf(int year) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("pengawasan")) {
            if (element.getAsJsonObject().get("tanggal").getAsString().startsWith(year + "-")) {
                found.add(element);
            }
        }
        return found;
    }

    private static int monthOf(JsonElement record) {
        return Integer.parseInt(record.getAsJsonObject().get("tanggal").getAsString().substring(5, 7));
    }

    /** The year's target for one group from January up to the month, 0 for a year with no targets. */
    private int targetUpTo(int year, String group, int month) {
        JsonObject targets = data.getAsJsonObject("target").getAsJsonObject(String.valueOf(year));
        int sum = 0;
        for (int i = 0; targets != null && i < month; i++) {
            sum += targets.getAsJsonArray(group).get(i).getAsInt();
        }
        return sum;
    }

    private JsonObject count(int year) {
        int target = 0;
        for (String group : GROUPS) {
            target += targetUpTo(year, group, 12);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("JumlahPengawasan", recordsOf(year).size());
        answer.addProperty("TargetPengawasan", target);
        return answer;
    }

    private JsonObject records(int year) {
        JsonArray result = new JsonArray();
        for (JsonElement element : recordsOf(year)) {
            JsonObject record = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"komisi", "nama_mitra", "materi", "tanggal", "kode_kegiatan"}) {
                item.add(key, record.get(key));
            }
            int month = monthOf(record);
            item.addProperty("kode_bulan", String.valueOf(month));
            item.addProperty("sort_bulan", String.valueOf((char) ('a' + month - 1)));
            result.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    /** Twelve months, each with the targets and realisations from January up to that month. */
    private JsonObject targetsAndRealisation(int year) {
        JsonArray records = recordsOf(year);
        JsonArray result = new JsonArray();
        for (int month = 1; month <= 12; month++) {
            JsonObject item = new JsonObject();
            item.addProperty("kode_bulan", month);
            int total = 0;
            for (String group : GROUPS) {
                int target = targetUpTo(year, group, month);
                total += target;
                item.addProperty("target_kom" + group, target);
            }
            item.addProperty("target_jumlah", total);
            for (String group : GROUPS) {
                int realised = 0;
                for (JsonElement element : records) {
                    JsonObject record = element.getAsJsonObject();
                    String recordGroup = record.get("no_komisi").getAsInt() + record.get("kode_kegiatan").getAsString();
                    if (recordGroup.equals(group) && monthOf(record) <= month) {
                        realised++;
                    }
                }
                item.addProperty("realisasi_kom" + group, realised);
            }
            result.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }
}

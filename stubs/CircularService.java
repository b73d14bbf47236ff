/*
 * Stand-in for the app's web service and licence server, which cannot be had here. It serves, on
 * this machine, what the app's tasks ask for: the search and latest lists of circulars with their
 * counts, a circular's detail, the version file and the APK of the update, computed from the files
 * of its folder (circulars.tsv, update/). Its licence side always refuses: no device is licensed
 * and no activation code is valid.
 *
 * Start: java stubs/CircularService.java [port] [folder]   (defaults: 18093 and stubs)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircularService {
    public static final int PORT = 18093;
    static final int LATEST = 5;
    static final String[] KEYS = {"Record_Id", "Title", "Description", "Number", "Date", "Year", "Main_Number"};

    public static HttpServer start(int port, File folder) throws IOException {
        List<String[]> circulars = new ArrayList<>();
        List<String> lines = Files.readAllLines(new File(folder, "circulars.tsv").toPath(), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isBlank()) {
                circulars.add(line.split("\t", -1));
            }
        }
        List<String[]> byDate = new ArrayList<>(circulars);
        byDate.sort(Comparator.comparing((String[] c) -> c[4]).reversed());
        List<String[]> latest = byDate.subList(0, Math.min(LATEST, byDate.size()));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, folder, circulars, latest);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port, new File(args.length > 1 ? args[1] : "stubs"));
        System.out.println("CircularService stand-in on http://localhost:" + port + "/");
    }

    static void answer(HttpExchange exchange, File folder, List<String[]> circulars, List<String[]> latest)
            throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        File file = new File(new File(folder, "update"), name);
        if (name.equals("Check")) {
            send(exchange, 200, result("0"));
        } else if (name.equals("Activate")) {
            send(exchange, 200, result(form.getOrDefault("Code", "").matches("[0-9]{8}") ? "15" : "14"));
        } else if (!name.isEmpty() && file.isFile()) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else if (form.getOrDefault("Username", "").isEmpty() || form.getOrDefault("Password", "").isEmpty()) {
            send(exchange, 401, "");
        } else {
            String word = form.getOrDefault("Search_Word", "");
            String year = form.getOrDefault("Search_Year", "");
            List<String[]> searched = new ArrayList<>();
            List<String[]> detail = new ArrayList<>();
            for (String[] c : circulars) {
                if ((c[1].contains(word) || c[2].contains(word) || c[3].contains(word) || c[6].contains(word))
                        && c[5].endsWith(year)) {
                    searched.add(c);
                }
                if (c[0].equals(form.get("Record_Id"))) {
                    detail.add(c);
                }
            }
            switch (name) {
                case "SearchListCount" -> send(exchange, 200, count(searched.size()));
                case "SearchList" -> send(exchange, 200, list("SearchedListResult", searched));
                case "SearchLastCount" -> send(exchange, 200, count(latest.size()));
                case "SearchLastList" -> send(exchange, 200, list("SearchedListResult", latest));
                case "ItemDetail" -> send(exchange, 200, list("ItemDetailResult", detail));
                default -> send(exchange, 404, "");
            }
        }
    }

    static String list(String key, List<String[]> rows) {
        StringBuilder json = new StringBuilder("{\"" + key + "\":[");
        for (String[] c : rows) {
            json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{");
            for (int i = 0; i < KEYS.length; i++) {
                json.append(i == 0 ? "" : ",").append(quote(KEYS[i])).append(':').append(quote(c[i]));
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    static String result(String code) {
        return "{\"FinalResult\":[{\"Result\":\"" + code + "\"}]}";
    }

    static String count(int n) {
        return "{\"Search_Info_Count_Result\":[{\"count\":\"" + n + "\"}]}";
    }

    static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < ' ') {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * A stand-in for the app's backend PHP API (ayar.php, markaListesi.php, brosurListesi.php and the
 * rest of APIInterface), serving the made-up categories, brands and brochures in data.json next to
 * this class. Every endpoint takes a form-encoded POST and answers JSON shaped as the app's models
 * read it; the "key" field the app sends is ignored. Brochure dates in data.json are day offsets
 * from today and are turned into epoch seconds on each request. GET admin/... (covers, logos and
 * pages) answers one of a few placeholder JPEGs from img/.
 */
package org.telbevo.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final String[] IMAGES = {"img/kirmizi.jpg", "img/yesil.jpg", "img/mavi.jpg", "img/sari.jpg"};
    private static final File ILETISIM = new File(System.getProperty("java.io.tmpdir"), "telbevo-iletisim.txt");
    private static final Pattern NUMBER = Pattern.compile("\\d{1,9}");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The shape of data.json. */
    static class Data {
        int sinir;
        List<Kategori> kategoriler;
        List<Marka> markalar;
        List<Brosur> brosurler;
    }

    static class Kategori {
        int id;
        String ad;
    }

    static class Marka {
        int id;
        String ad;
        int kategori_id;
    }

    /** bas and bit are day offsets from today; null means no date. */
    static class Brosur {
        int id;
        String ad;
        int marka;
        Integer bas;
        Integer bit;
        int sayfa;
    }

    private final Data data;
    private final Map<Integer, String> kategoriAd = new HashMap<>();
    private final Map<Integer, Marka> markaById = new HashMap<>();
    private final List<byte[]> images = new ArrayList<>();
    private final List<String> tokens = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private ApiServer(int port) throws IOException {
        try (InputStream in = resource("data.json")) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (String name : IMAGES) {
            try (InputStream in = resource(name)) {
                images.add(in.readAllBytes());
            }
        }
        data.markalar.sort(Comparator.comparingInt((Marka m) -> m.kategori_id).thenComparingInt(m -> m.id));
        data.brosurler.sort(Comparator.comparingInt(b -> b.id));
        data.kategoriler.forEach(k -> kategoriAd.put(k.id, k.ad));
        data.markalar.forEach(m -> markaById.put(m.id, m));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the loopback address; port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer api = new ApiServer(port);
        api.server.start();
        return api;
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** The tokens received by tokenEkle.php so far, oldest first. */
    public List<String> tokens() {
        return List.copyOf(tokens);
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(api.baseUrl());
        // The server's dispatcher thread is not a daemon, so the JVM keeps running.
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("missing resource " + name);
        }
        return in;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.startsWith("/admin/") && path.endsWith(".jpg")) {
                send(ex, 200, "image/jpeg", placeholder(path));
            } else if (method.equals("POST") && path.equals("/tokenEkle.php")) {
                String token = form(ex).get("token");
                if (token != null && !token.isEmpty()) {
                    tokens.add(token);
                }
                ex.sendResponseHeaders(200, -1);
            } else {
                Object answer = method.equals("POST") ? answer(path.substring(1), form(ex), base(ex)) : null;
                if (answer == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found\n".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", (e + "\n").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The JSON answer of one script, or null when there is no such script. */
    private Object answer(String script, Map<String, String> f, String base) throws IOException {
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        String tarih = f.get("tarih");
        switch (script) {
            case "ayar.php":
                return List.of(Map.of("sinir", data.sinir));
            case "kategoriListesi.php":
                return data.kategoriler;
            case "markaListesi.php":
                return markalar(m -> true, base);
            case "markaAra.php": {
                String ara = f.getOrDefault("ara", "").toLowerCase(Locale.ROOT);
                return markalar(m -> m.ad.toLowerCase(Locale.ROOT).contains(ara), base);
            }
            case "brosurListesi.php":
                return brosurler(b -> true, tarih, midnight, base);
            case "brosurListesiID.php": {
                int id = toInt(f.get("id"), -1);
                return brosurler(b -> b.marka == id, tarih, midnight, base);
            }
            case "brosurListesiFavoriler.php": {
                Set<Integer> ids = ids(f.get("liste"));
                return brosurler(b -> ids.contains(b.marka), tarih, midnight, base);
            }
            case "brosurParcaliCek.php": {
                List<Map<String, Object>> all = brosurler(b -> true, tarih, midnight, base);
                int from = Math.min(Math.max(toInt(f.get("baslangic"), 0), 0), all.size());
                return all.subList(from, Math.min(from + 10, all.size()));
            }
            case "brosurListesiKaydedilenler.php": {
                Set<Integer> ids = ids(f.get("liste"));
                return brosurler(b -> ids.contains(b.id), "b", midnight, base);
            }
            case "brosurResimListe.php":
                return sayfalar(toInt(f.get("liste_id"), -1), base);
            case "iletisim.php":
                return iletisim(f);
            default:
                return null;
        }
    }

    private List<Map<String, Object>> markalar(Predicate<Marka> keep, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Marka m : data.markalar) {
            if (keep.test(m)) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", m.id);
                o.put("ad", m.ad);
                o.put("kategori_id", m.kategori_id);
                o.put("kad", kategoriAd.getOrDefault(m.kategori_id, ""));
                o.put("resim", base + "admin/logo/" + m.id + ".jpg");
                out.add(o);
            }
        }
        return out;
    }

    /**
     * The brochures that pass keep and the date rule: with tarih "b" (or no number) all are kept,
     * otherwise one whose end is set and earlier than tarih is left out.
     */
    private List<Map<String, Object>> brosurler(Predicate<Brosur> keep, String tarih, long midnight, String base) {
        long limit = "b".equals(tarih) ? Long.MIN_VALUE : toLong(tarih, Long.MIN_VALUE);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Brosur b : data.brosurler) {
            long bas = b.bas == null ? 0 : midnight + b.bas * 86400L;
            long bit = b.bit == null ? 0 : midnight + b.bit * 86400L + 86399;
            if (!keep.test(b) || (bit != 0 && bit < limit)) {
                continue;
            }
            Marka marka = markaById.get(b.marka);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", b.id);
            o.put("ad", b.ad);
            o.put("bastarih", Long.toString(bas));
            o.put("bittarih", Long.toString(bit));
            o.put("marka", b.marka);
            o.put("marka_ad", marka == null ? "" : marka.ad);
            o.put("resim", base + "admin/img/" + b.id + ".jpg");
            o.put("sayfa", b.sayfa);
            out.add(o);
        }
        return out;
    }

    private List<Map<String, Object>> sayfalar(int listeId, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Brosur b : data.brosurler) {
            if (b.id == listeId) {
                for (int n = 1; n <= b.sayfa; n++) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("brosur_liste_id", b.id);
                    o.put("resim", base + "admin/sayfa/" + b.id + "/" + n + ".jpg");
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** Appends one tab-separated line when all four fields are filled in. */
    private Boolean iletisim(Map<String, String> f) throws IOException {
        List<String> fields = new ArrayList<>();
        for (String name : new String[] {"tarih", "adsoyad", "email", "mesaj"}) {
            String value = f.getOrDefault(name, "").trim();
            if (value.isEmpty()) {
                return false;
            }
            fields.add(value.replaceAll("[\\t\\r\\n]+", " "));
        }
        synchronized (ILETISIM) {
            Files.writeString(ILETISIM.toPath(), String.join("\t", fields) + System.lineSeparator(),
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return true;
    }

    /** Picks a picture by the sum of the numbers in the path, so neighbouring ids and pages differ. */
    private byte[] placeholder(String path) {
        long key = 0;
        boolean found = false;
        Matcher m = NUMBER.matcher(path);
        while (m.find()) {
            key += Long.parseLong(m.group());
            found = true;
        }
        return images.get((int) Math.floorMod(found ? key : path.hashCode(), (long) images.size()));
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isBlank() ? baseUrl() : "http://" + host + "/";
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.putIfAbsent(name, value);
        }
        return out;
    }

    /** Ids from a list written as "(4,5)"; "()" gives none. */
    private static Set<Integer> ids(String liste) {
        Set<Integer> out = new HashSet<>();
        if (liste != null) {
            for (String part : liste.replace("(", "").replace(")", "").split(",")) {
                int id = toInt(part, -1);
                if (id >= 0) {
                    out.add(id);
                }
            }
        }
        return out;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static long toLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}

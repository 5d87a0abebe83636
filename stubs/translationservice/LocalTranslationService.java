// Stand-in for the translation plugins' servers (Weglot's and LangShop's translate APIs): a small HTTP
// service on this machine that translates from the word lists in its data file
// (stubs/translationservice/words.json). Point the app at it with the "translationServiceUrl"
// preference (TranslationApi). POST .../translate with {"l_from","l_to","words":[{"w","t"}]} answers
// {"l_from","l_to","from_words":[...],"to_words":[...]}, one translation per word in the order sent.
package translationservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalTranslationService {

    /** A word: letters, digits, hyphens and apostrophes ("T-Shirt", "Button-Down"). */
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}'-]+");

    /** Per target language, lower-case English word or phrase to its translation. */
    private final Map<String, Map<String, String>> wordLists = new HashMap<>();
    /** The bodies of the translate requests received, in order. */
    public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());
    private HttpServer server;

    public LocalTranslationService(File wordsData) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(wordsData.toPath()), StandardCharsets.UTF_8));
        for (Iterator<String> languages = data.keys(); languages.hasNext(); ) {
            String language = languages.next();
            JSONObject words = data.optJSONObject(language);
            if (words == null) {
                continue;
            }
            Map<String, String> list = new HashMap<>();
            for (Iterator<String> keys = words.keys(); keys.hasNext(); ) {
                String word = keys.next();
                list.put(word.toLowerCase(Locale.ENGLISH), words.getString(word));
            }
            wordLists.put(language.toLowerCase(Locale.ENGLISH), list);
        }
    }

    /** Starts answering on a free local port; returns the base URL to use as "translationServiceUrl". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** text in language to: the whole text if the list has it, else word by word; unknown words stay. */
    public String translate(String text, String to) {
        // The language code is cut at its first hyphen, so pt-BR uses the pt list. Unlike Weglot's
        // and LangShop's machine translation, only words and phrases in the data file change, and
        // a language missing from it gets its text back unchanged.
        Map<String, String> list = wordLists.get(to == null ? "" : to.toLowerCase(Locale.ENGLISH).split("-")[0]);
        if (list == null || text == null) {
            return text;
        }
        String whole = list.get(text.trim().toLowerCase(Locale.ENGLISH));
        if (whole != null) {
            return whole;
        }
        StringBuffer translated = new StringBuffer();
        Matcher word = WORD.matcher(text);
        while (word.find()) {
            String known = list.get(word.group().toLowerCase(Locale.ENGLISH));
            word.appendReplacement(translated, Matcher.quoteReplacement(known != null ? known : word.group()));
        }
        word.appendTail(translated);
        return translated.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            // Only the method and the path ending are checked, and no API key is needed, whereas
            // Weglot's translate API rejects requests without one.
            if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().endsWith("/translate")) {
                status = 404;
                body = "{\"error\":\"not found\"}";
            } else {
                JSONObject request = new JSONObject(read(exchange.getRequestBody()));
                // Each parsed request is kept in received, which the real services do not offer,
                // so a test can check what the app sent.
                received.add(request);
                JSONArray words = request.optJSONArray("words");
                JSONArray from = new JSONArray();
                JSONArray to = new JSONArray();
                for (int i = 0; words != null && i < words.length(); i++) {
                    String text = words.getJSONObject(i).optString("w");
                    from.put(text);
                    to.put(translate(text, request.optString("l_to")));
                }
                body = new JSONObject().put("l_from", request.optString("l_from")).put("l_to", request.optString("l_to"))
                        .put("from_words", from).put("to_words", to).toString();
            }
        } catch (JSONException e) {
            status = 400;
            body = "{\"error\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

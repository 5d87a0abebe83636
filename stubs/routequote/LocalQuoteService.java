// Stand-in for Route's shipping-protection quote API (POST /v2/quotes): a small HTTP service on this
// machine that prices protection from the basket total it is sent ({"amount","currency"}): 1% of the
// total, at least the minimum premium; a total of nothing or above the covered maximum gets no
// coverage. Point the app at it with the "routeQuoteUrl" preference (CommonBasketActivity).
package routequote;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LocalQuoteService {

    private static final BigDecimal RATE = new BigDecimal("0.01");
    private static final BigDecimal MINIMUM_PREMIUM = new BigDecimal("0.98");

    private final BigDecimal coveredMaximum;
    /** The request bodies received, oldest first. */
    public final List<String> requests = new ArrayList<>();
    private HttpServer server;

    /** coveredMaximum: the highest basket total that can be protected. */
    public LocalQuoteService(BigDecimal coveredMaximum) {
        this.coveredMaximum = coveredMaximum;
    }

    /** Starts answering on a free local port; returns the quote URL to use as "routeQuoteUrl". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/v2/quotes", this::handle);
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/v2/quotes";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request = read(exchange.getRequestBody());
        synchronized (requests) {
            requests.add(request);
        }
        int status = 200;
        String body;
        try {
            body = quote(new JSONObject(request)).toString();
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            body = "{\"error\":\"bad quote request\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject quote(JSONObject request) throws JSONException {
        BigDecimal total = new BigDecimal(request.getString("amount"));
        String currency = request.optString("currency", "USD");
        boolean covered = total.signum() > 0 && total.compareTo(coveredMaximum) <= 0;
        BigDecimal premium = covered ? total.multiply(RATE).max(MINIMUM_PREMIUM).setScale(2, RoundingMode.HALF_UP)
                : BigDecimal.ZERO.setScale(2);
        JSONObject response = new JSONObject();
        response.put("premium", new JSONObject().put("amount", premium.toPlainString()).put("currency", currency));
        response.put("coverage", new JSONObject().put("amount", covered ? total.toPlainString() : "0.00").put("currency", currency));
        response.put("payment_responsible", new JSONObject().put("type", covered ? "customer" : "no_coverage"));
        return response;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

// Stand-in for the app's REST backend server (not reachable here): answers ApiClient's calls in-process, from
// backend-data.json next to this file. Answers are worked out from the data and the request (filters, sort keys,
// pages, ids); writes (reviews, votes, customer info, chat messages) are kept in memory for the life of the process.
package io.swagger.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class LocalBackend {

    /** Tests only, the app never sets it: when non-zero, every call fails with this HTTP status. */
    public static int failureCode;

    private static LocalBackend instance;

    private final JsonObject data;

    private LocalBackend(JsonObject data) {
        this.data = data;
    }

    /**
     * The backend, loaded on first use; an ApiException while {@link #failureCode} is set. Callers hold its lock
     * while they ask it and read the answer (ApiClient does).
     */
    static synchronized LocalBackend get() throws ApiException {
        if (failureCode != 0) {
            throw new ApiException(failureCode, "The backend is unavailable");
        }
        if (instance == null) {
            try (InputStream in = open()) {
                instance = new LocalBackend(JsonParser.parseReader(
                        new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException("backend-data.json cannot be read", e);
            }
        }
        return instance;
    }

    /** The data file from the class path, or else from stubs/ under the working directory (the project root). */
    private static InputStream open() throws IOException {
        InputStream in = LocalBackend.class.getResourceAsStream("backend-data.json");
        return in != null ? in : new FileInputStream("stubs/io/swagger/client/backend-data.json");
    }

    /** GET /api/config/initial-data: settings, plugins and social accounts. */
    public JsonElement initialData() {
        return data.get("initialData");
    }

    /** GET /api/config/theme. */
    public JsonElement theme() {
        return data.get("theme");
    }

    /** GET /api/showcases: every showcase with its groups and their items. */
    public JsonElement showcases() {
        return data.get("showcases");
    }

    /** GET /api/categories. */
    public JsonElement categories() {
        return data.get("categories");
    }

    /** GET /api/multi-stores: the stores of the multi-store list. */
    public JsonElement stores() {
        return data.get("stores");
    }

    /** GET /api/pdp-rich-text/{productId}: the rich text of one product page, 404 when it has none. */
    public JsonElement pdpRichText(String productId) throws ApiException {
        return find("pdpRichTexts", "productId", productId);
    }

    /** GET /api/integration/productReview/sortOptions: the sort keys {@link #reviewPage} understands. */
    public JsonElement reviewSortOptions() {
        return data.get("reviewSortOptions");
    }

    /** GET /api/integration/productReviewPaginated: one page (from 0) of a product's reviews in sortKey order. */
    public JsonElement reviewPage(String productId, int page, int size, String sortKey) {
        List<JsonObject> reviews = reviewsOf(productId);
        Comparator<JsonObject> order = reviewOrder(sortKey);
        if (order != null) {
            reviews.sort(order);
        }
        JsonObject answer = new JsonObject();
        answer.add("reviews", page(reviews, page, size));
        return answer;
    }

    /** GET /api/integration/productReviewSummary: average rating (null without reviews) and review count. */
    public JsonElement reviewSummary(String productId) {
        List<JsonObject> reviews = reviewsOf(productId);
        double sum = 0;
        for (JsonObject review : reviews) {
            sum += review.get("rating").getAsDouble();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("averageRating", reviews.isEmpty() ? null : sum / reviews.size());
        answer.addProperty("reviewCount", reviews.size());
        return answer;
    }

    /** POST /api/integration/productReview: stores the review under the next id and answers it. */
    public JsonElement createReview(JsonObject request) {
        long id = 0;
        for (JsonElement review : data.getAsJsonArray("reviews")) {
            id = Math.max(id, review.getAsJsonObject().get("id").getAsLong());
        }
        JsonObject review = request.deepCopy();
        review.addProperty("id", id + 1);
        review.addProperty("createdAt", now());
        review.addProperty("helpfulCount", 0);
        review.addProperty("unhelpfulCount", 0);
        data.getAsJsonArray("reviews").add(review);
        return review;
    }

    /** POST /api/integration/productReview/{id}/vote: counts a helpful or an unhelpful vote. */
    public JsonElement voteReview(long reviewId, boolean helpful) throws ApiException {
        JsonObject review = find("reviews", "id", String.valueOf(reviewId));
        String counter = helpful ? "helpfulCount" : "unhelpfulCount";
        review.addProperty(counter, review.get(counter).getAsLong() + 1);
        return review;
    }

    /** GET /api/notifications: one page (from 0) of the notifications, newest first. */
    public JsonElement notifications(int page, int size) {
        List<JsonObject> notifications = list("notifications");
        notifications.sort(Comparator.comparing((JsonObject n) -> n.get("createdAt").getAsString()).reversed());
        JsonObject answer = new JsonObject();
        answer.add("results", page(notifications, page, size));
        return answer;
    }

    /** POST /api/customer-info: stores the customer's info, replacing any earlier info for the same email. */
    public JsonElement saveCustomerInfo(JsonObject info) {
        JsonArray customers = data.getAsJsonArray("customers");
        for (int i = customers.size() - 1; i >= 0; i--) {
            if (Objects.equals(info.get("email"), customers.get(i).getAsJsonObject().get("email"))) {
                customers.remove(i);
            }
        }
        customers.add(info);
        return info;
    }

    /** GET /api/chats: the chats matching every filter given (null filters are left out). */
    public JsonElement chats(String deviceId, String itemId, String status, String type,
                                          DateTime updateDate, String visitorId) {
        String updatedSince = updateDate == null ? null : updateDate.withZone(DateTimeZone.UTC).toString();
        JsonArray answer = new JsonArray();
        for (JsonObject chat : list("chats")) {
            if (matches(chat, "deviceId", deviceId) && matches(chat, "itemId", itemId)
                    && matches(chat, "status", status) && matches(chat, "type", type)
                    && matches(chat, "visitorId", visitorId)
                    && (updatedSince == null || chat.get("updateDate").getAsString().compareTo(updatedSince) >= 0)) {
                answer.add(chat);
            }
        }
        return answer;
    }

    /**
     * POST /api/chats/{chatId}/messages: adds the message to the chat (a new chat when chatId is null, a product
     * chat when the message names an item; the app asks for a visitor's chats with the visitor id as device id).
     */
    public JsonElement sendMessage(String chatId, JsonObject message) throws ApiException {
        JsonObject chat;
        if (chatId == null) {
            chat = new JsonObject();
            chat.addProperty("id", UUID.randomUUID().toString());
            chat.add("deviceId", message.get("visitorId"));
            chat.add("visitorId", message.get("visitorId"));
            chat.addProperty("status", "OPEN");
            chat.add("itemId", message.get("itemId"));
            chat.addProperty("type", message.has("itemId") ? "PRODUCT" : "CHAT");
            chat.add("title", message.get("text"));
            chat.add("messages", new JsonArray());
            data.getAsJsonArray("chats").add(chat);
        } else {
            chat = find("chats", "id", chatId);
        }
        String now = now();
        JsonObject sent = message.deepCopy();
        sent.addProperty("id", UUID.randomUUID().toString());
        sent.addProperty("createDate", now);
        sent.addProperty("updateDate", now);
        sent.addProperty("time", now);
        sent.addProperty("status", "SENT");
        chat.getAsJsonArray("messages").add(sent);
        chat.addProperty("updateDate", now);
        return sent;
    }

    /** POST /api/preview/auth: the preview app opened by this access code (case ignored), 401 for none. */
    public JsonElement previewAuth(String accessToken) throws ApiException {
        for (JsonObject app : list("previewApps")) {
            if (app.get("accessToken").getAsString().equalsIgnoreCase(accessToken)) {
                return app;
            }
        }
        throw new ApiException(401, "No preview app has this access code");
    }

    /** GET /api/preview/application-properties: whether a preview app of this version must update first. */
    public JsonElement previewApplicationProperties(String appVersion) {
        String minimum = data.getAsJsonObject("previewApplication").get("minimumVersion").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("forceUpdate", compareVersions(appVersion, minimum) < 0);
        return answer;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The first object of the named list whose key field equals value, or a 404. */
    private JsonObject find(String name, String key, String value) throws ApiException {
        for (JsonObject object : list(name)) {
            if (matches(object, key, value)) {
                return object;
            }
        }
        throw new ApiException(404, name + " has no " + key + " " + value);
    }

    /** True when the filter is null or the object's field has that value. */
    private static boolean matches(JsonObject object, String key, String filter) {
        return filter == null || (object.has(key) && !object.get(key).isJsonNull()
                && object.get(key).getAsString().equals(filter));
    }

    private List<JsonObject> reviewsOf(String productId) {
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonObject review : list("reviews")) {
            if (matches(review, "productId", productId)) {
                reviews.add(review);
            }
        }
        return reviews;
    }

    /** The order of a review sort key, or null (data order) for a key it does not know. */
    private static Comparator<JsonObject> reviewOrder(String sortKey) {
        switch (String.valueOf(sortKey)) {
            case "MOST_RECENT":
                return Comparator.comparing((JsonObject r) -> r.get("createdAt").getAsString()).reversed();
            case "HIGHEST_RATING":
                return Comparator.comparingInt((JsonObject r) -> r.get("rating").getAsInt()).reversed();
            case "LOWEST_RATING":
                return Comparator.comparingInt((JsonObject r) -> r.get("rating").getAsInt());
            case "MOST_HELPFUL":
                return Comparator.comparingLong((JsonObject r) -> r.get("helpfulCount").getAsLong()).reversed();
            default:
                return null;
        }
    }

    private static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray answer = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            answer.add(all.get(i));
        }
        return answer;
    }

    /** Compares dotted versions number by number, e.g. "2.9" before "2.10"; missing parts count as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /** Now as the data file writes dates, e.g. 2024-05-01T10:00:00.000Z, so they sort as text. */
    private static String now() {
        return new DateTime(DateTimeZone.UTC).toString();
    }
}

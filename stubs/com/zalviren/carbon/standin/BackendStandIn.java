// Stand-in for the app's backend server: an HTTP server on loopback (okhttp's MockWebServer) whose
// answers are computed from an in-memory store loaded from JSON data (stubs/backend-data.json).
package com.zalviren.carbon.standin;

import com.google.gson.*;
import com.zalviren.carbon.dagger.AppModule;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.Locale;
import java.util.regex.*;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.*;

public class BackendStandIn extends Dispatcher {
    private static final Pattern ROUTE = Pattern.compile("/(events|components|meetings)/(\\w+|[^/]+)(?:/([\\w-]+))?(?:/([^/]+))?");
    private static final Gson GSON = new Gson();

    private final JsonObject store;
    private final MockWebServer server = new MockWebServer();

    private BackendStandIn(String data) {
        store = GSON.fromJson(data, JsonObject.class);
    }

    public static String sampleData() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "backend-data.json")), StandardCharsets.UTF_8);
    }

    /**
     * Starts the server on loopback and points the app's server setting at it.
     */
    public static BackendStandIn start(String data) throws IOException {
        BackendStandIn backend = new BackendStandIn(data);
        backend.server.setDispatcher(backend);
        backend.server.start();
        System.setProperty(AppModule.SERVER_URL_PROPERTY, backend.server.url("/").toString());
        return backend;
    }

    public MockWebServer getServer() {
        return server;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String user = request.getHeader("X-User-Id");
        if (user == null) return error(401, "Not signed in");
        long userId = Long.parseLong(user);
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String method = request.getMethod();
        if (path.equals("/connections")) return ok(connections(userId));
        if (path.equals("/events/my")) return ok(filterEvents(e -> contains(e, "attendees", userId)));
        if (path.equals("/events/search")) {
            String query = url.queryParameter("query").toLowerCase(Locale.ROOT);
            return ok(filterEvents(e -> e.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)));
        }
        if (path.equals("/meetings") && method.equals("POST")) return offerMeeting(userId, request);
        if (path.equals("/meetings/respond")) return respondMeeting(userId, request);
        if (path.equals("/profile")) return updateProfile(userId, request);
        Matcher m = ROUTE.matcher(path);
        if (!m.matches()) return error(404, "Not found");
        if (m.group(1).equals("meetings")) return cancelMeeting(Long.parseLong(m.group(2)));
        if (m.group(1).equals("components")) return component(Long.parseLong(m.group(2)), m.group(3), userId);
        if ("access-code".equals(m.group(2))) {
            JsonObject event = find(store.getAsJsonArray("events"), "accessCode", new JsonPrimitive(m.group(3)));
            return event == null ? error(404, "No event has this access code") : ok(publicEvent(event));
        }
        JsonObject event = find(store.getAsJsonArray("events"), "id", new JsonPrimitive(Long.parseLong(m.group(2))));
        if (event == null) return error(404, "No such event");
        String action = m.group(3) == null ? "" : m.group(3);
        switch (action) {
            case "":
                return ok(publicEvent(event));
            case "description":
                return event.has("description") ? ok(event.get("description")) : error(404, "No description");
            case "join":
                return join(event, userId, url.queryParameter("code"));
            case "access":
                return ok(new JsonPrimitive(contains(event, "invited", userId) || contains(event, "attendees", userId)));
            case "contact-planner":
            case "request-access":
                JsonObject accessRequest = new JsonObject();
                accessRequest.addProperty("userId", userId);
                String field = action.equals("contact-planner") ? "email" : "message";
                accessRequest.addProperty(field, url.queryParameter(field));
                array(event, "requests").add(accessRequest);
                return ok(accessRequest);
            case "components":
                JsonArray components = new JsonArray();
                for (JsonElement c : array(event, "components")) {
                    JsonObject copy = new JsonObject();
                    for (String key : new String[]{"id", "name", "type"}) copy.add(key, c.getAsJsonObject().get(key));
                    components.add(copy);
                }
                return ok(components);
            default:
                return error(404, "Not found");
        }
    }

    private MockResponse join(JsonObject event, long userId, String code) {
        String passType = event.get("passType").getAsString();
        if (passType.equals("single") || passType.equals("many")) {
            JsonArray codes = array(event, "codes");
            if (code == null || !codes.contains(new JsonPrimitive(code))) return error(400, "Wrong event code");
            // A single-pass code admits one person only.
            if (passType.equals("single")) codes.remove(new JsonPrimitive(code));
        } else if (passType.equals("invite_only") && !contains(event, "invited", userId)) {
            return error(403, "This event is invite only");
        }
        if (!contains(event, "attendees", userId)) array(event, "attendees").add(userId);
        return new MockResponse();
    }

    private MockResponse component(long componentId, String content, long userId) {
        for (JsonElement e : store.getAsJsonArray("events")) {
            JsonObject c = find(array(e.getAsJsonObject(), "components"), "id", new JsonPrimitive(componentId));
            if (c == null) continue;
            if (content.equals("qr")) {
                JsonObject qr = new JsonObject();
                qr.addProperty("code", "event:" + e.getAsJsonObject().get("id").getAsLong() + ":user:" + userId);
                return ok(qr);
            }
            String key = content.equals("items") ? "items" : content.equals("web") ? "webItem"
                    : content.equals("live") ? "liveStream" : "description";
            return c.has(key) ? ok(c.get(key)) : error(404, "No " + content);
        }
        return error(404, "No such component");
    }

    private JsonArray connections(long userId) {
        JsonArray result = new JsonArray();
        JsonArray ids = store.has("connections") && store.getAsJsonObject("connections").has(String.valueOf(userId))
                ? store.getAsJsonObject("connections").getAsJsonArray(String.valueOf(userId)) : new JsonArray();
        for (JsonElement id : ids) result.add(find(store.getAsJsonArray("users"), "id", id));
        return result;
    }

    private MockResponse offerMeeting(long userId, RecordedRequest request) {
        JsonObject meeting = GSON.fromJson(request.getBody().clone().readUtf8(), JsonObject.class);
        JsonArray meetings = array(store, "meetings");
        long id = 1;
        for (JsonElement m : meetings) id = Math.max(id, m.getAsJsonObject().get("id").getAsLong() + 1);
        meeting.addProperty("id", id);
        meeting.addProperty("proposerId", userId);
        meeting.addProperty("status", "pending");
        meetings.add(meeting);
        return ok(meeting);
    }

    private MockResponse respondMeeting(long userId, RecordedRequest request) {
        JsonObject answer = GSON.fromJson(request.getBody().clone().readUtf8(), JsonObject.class);
        JsonObject meeting = find(array(store, "meetings"), "id", answer.get("meetingId"));
        if (meeting == null || meeting.get("targetId").getAsLong() != userId) return error(404, "No such meeting");
        boolean accept = answer.get("accept").getAsBoolean();
        meeting.addProperty("status", accept ? "accepted" : "declined");
        if (accept) {
            connect(userId, meeting.get("proposerId").getAsLong());
            connect(meeting.get("proposerId").getAsLong(), userId);
        }
        return ok(meeting);
    }

    private MockResponse updateProfile(long userId, RecordedRequest request) {
        JsonObject profile = GSON.fromJson(request.getBody().clone().readUtf8(), JsonObject.class);
        JsonObject user = find(store.getAsJsonArray("users"), "id", new JsonPrimitive(userId));
        if (user == null) return error(404, "No such user");
        for (String key : new String[]{"firstName", "lastName", "title", "company"})
            if (profile.has(key)) user.add(key, profile.get(key));
        return ok(user);
    }

    private MockResponse cancelMeeting(long meetingId) {
        JsonObject meeting = find(array(store, "meetings"), "id", new JsonPrimitive(meetingId));
        if (meeting == null) return error(404, "No such meeting");
        array(store, "meetings").remove(meeting);
        return ok(meeting);
    }

    private void connect(long userId, long otherId) {
        if (!store.has("connections")) store.add("connections", new JsonObject());
        JsonArray ids = array(store.getAsJsonObject("connections"), String.valueOf(userId));
        if (!ids.contains(new JsonPrimitive(otherId))) ids.add(otherId);
    }

    private interface EventFilter {
        boolean accept(JsonObject event);
    }

    private JsonArray filterEvents(EventFilter filter) {
        JsonArray result = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("events"))
            if (filter.accept(e.getAsJsonObject())) result.add(publicEvent(e.getAsJsonObject()));
        return result;
    }

    /**
     * What the app sees of an event: no description (fetched on its own), no codes, no member lists.
     */
    private static JsonObject publicEvent(JsonObject event) {
        JsonObject copy = event.deepCopy();
        for (String key : new String[]{"description", "codes", "accessCode", "attendees", "invited", "components", "requests"})
            copy.remove(key);
        return copy;
    }

    private static boolean contains(JsonObject object, String key, long id) {
        return object.has(key) && object.getAsJsonArray(key).contains(new JsonPrimitive(id));
    }

    private static JsonArray array(JsonObject object, String key) {
        if (!object.has(key)) object.add(key, new JsonArray());
        return object.getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray array, String key, JsonElement value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && (v.equals(value) || v.getAsString().equals(value.getAsString()))) return e.getAsJsonObject();
        }
        return null;
    }

    private static MockResponse ok(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(GSON.toJson(body));
    }

    private static MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return ok(body).setResponseCode(code);
    }
}

/*
 * Stand-in for the company's eConnect server, which can't be had here. A small HTTP server on this
 * machine that answers the .ashx calls the app makes (one form field holding a JSON object written
 * with single quotes) from its seed data, stubs/server/seed.json, and from what earlier calls
 * stored, and serves the employees' photos from stubs/server/photos. Sending an SMS is the phone
 * network's part: the sign-in code's message is printed and kept in the outbox.
 *
 * Alone: mvn -q test-compile exec:java -Dexec.mainClass=econnect.stub.StubServer -Dexec.args=8080
 */
package econnect.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StubServer {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.ENGLISH);

    /** Each SMS sent: the mobile number and the text. */
    public final List<String[]> outbox = Collections.synchronizedList(new ArrayList<String[]>());

    private final Path dir;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private JsonArray employees, categories, statuses, feedback;
    private long nextId, nextHistoryId;

    public StubServer(int port, Path dir) throws IOException {
        this.dir = dir;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get("stubs/server"));
        System.out.println("eConnect server stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Goes back to the seed data, with no codes and an empty outbox. */
    public synchronized void reset() throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        employees = seed.getAsJsonArray("employees");
        categories = seed.getAsJsonArray("categories");
        statuses = seed.getAsJsonArray("statuses");
        feedback = seed.getAsJsonArray("feedback");
        nextId = 1;
        for (JsonElement item : feedback) {
            JsonObject record = item.getAsJsonObject();
            nextId = Math.max(nextId, record.get("FeedbackID").getAsLong() + 1);
            record.addProperty("Rating", "");
            record.add("History", new JsonArray());
        }
        nextHistoryId = 1;
        codes.clear();
        outbox.clear();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        byte[] body;
        try {
            if (path.endsWith(".ashx")) {
                body = answer(path, form(exchange.getRequestBody())).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else if (path.startsWith("photos/") && Files.isRegularFile(dir.resolve(path))) {
                body = Files.readAllBytes(dir.resolve(path));
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                status = 404;
                body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON object in the request's one form field (an empty one for a call with none). */
    private static JsonObject form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String text = bytes.toString("UTF-8");
        int equals = text.indexOf('=');
        if (equals < 0) {
            return new JsonObject();
        }
        // JsonParser reads leniently: single quotes and \' are taken.
        return new JsonParser().parse(URLDecoder.decode(text.substring(equals + 1), "UTF-8")).getAsJsonObject();
    }

    private JsonElement answer(String path, JsonObject in) {
        switch (path) {
            case "OTPLogin.ashx":
                return sendCode(text(in, "Username"));
            case "Login.ashx":
                return login(text(in, "Username"), text(in, "OTP"));
            case "EmployeeSearch.ashx":
                return search(text(in, "SearchText"));
            case "Category.ashx":
                return categories;
            case "ActionItemStatus.ashx":
                return statuses;
            case "SaveFeedBack.ashx":
                return saveFeedBack(in);
            case "GetFeedBack.ashx":
                return feedBackRecordedBy(text(in, "EmployeeID"));
            case "GetActionItem.ashx":
                return actionItems(text(in, "EmployeeID"), text(in, "SearchText"), text(in, "EmpFromID"));
            case "GetActionItemHistroy.ashx":
                return record(text(in, "FeedBackid")).get("History");
            case "SaveActionItemHistroy.ashx":
                return saveHistory(in);
            case "SaveRating.ashx":
                JsonObject rated = record(text(in, "FeedBackid"));
                rated.addProperty("Rating", text(in, "Rating"));
                rated.addProperty("RatingComment", text(in, "Comment"));
                return reply("Rating saved.", "");
            default:
                throw new IllegalArgumentException("no such call: " + path);
        }
    }

    private JsonObject sendCode(String username) {
        JsonObject employee = employeeByUsername(username);
        if (employee == null) {
            return reply("Fail", "Unknown user " + username);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(username.toLowerCase(Locale.ROOT), code);
        String mobile = text(employee, "MoblieNumber");
        String message = code + " is your eConnect sign-in code.";
        outbox.add(new String[]{mobile, message});
        System.out.println("SMS to " + mobile + ": " + message);
        return reply("Success", "A code was sent to your mobile ending " + mobile.substring(Math.max(0, mobile.length() - 4)) + ".");
    }

    private JsonObject login(String username, String code) {
        JsonObject employee = employeeByUsername(username);
        if (employee == null || code.isEmpty() || !code.equals(codes.get(username.toLowerCase(Locale.ROOT)))) {
            return reply("Fail", "The code is wrong.");
        }
        codes.remove(username.toLowerCase(Locale.ROOT));
        JsonObject user = employee.deepCopy();
        user.addProperty("flag", "Success");
        user.addProperty("msg", "");
        return user;
    }

    private JsonArray search(String searchText) {
        JsonArray found = new JsonArray();
        for (JsonElement employee : employees) {
            if (contains(text(employee.getAsJsonObject(), "FullName"), searchText)) {
                found.add(employee);
            }
        }
        return found;
    }

    private JsonObject saveFeedBack(JsonObject in) {
        boolean actionItem = "Y".equals(text(in, "IsActionItem"));
        String recorder = text(in, "EmployeeID");
        String owner = text(in, "AIOwnerID");
        if (fullName(text(in, "EmpFromID")).isEmpty()) {
            throw new IllegalArgumentException("no employee " + text(in, "EmpFromID"));
        }
        JsonObject record = new JsonObject();
        record.addProperty("FeedbackID", nextId++);
        record.addProperty("EmployeeID", recorder);
        record.addProperty("EmpFromID", text(in, "EmpFromID"));
        record.addProperty("FBCategoryID", text(in, "FBCategoryID"));
        record.addProperty("FeedBack", text(in, "feedback"));
        record.addProperty("isActionItem", actionItem ? "Y" : "N");
        record.addProperty("ActionFBComment", actionItem ? text(in, "ActionFBComment") : "");
        record.addProperty("AIOwnerID", actionItem ? (owner.isEmpty() ? recorder : owner) : "");
        record.addProperty("ActionStatus", actionItem ? text(statuses.get(0).getAsJsonObject(), "StatusCode") : "");
        record.addProperty("InsertedOn", LocalDate.now().toString());
        record.addProperty("Rating", "");
        record.add("History", new JsonArray());
        feedback.add(record);
        return reply("Feedback FB-" + record.get("FeedbackID") + (actionItem ? " and its action item" : "") + " saved.", "");
    }

    private JsonArray feedBackRecordedBy(String employeeID) {
        JsonArray rows = new JsonArray();
        for (int i = feedback.size() - 1; i >= 0; i--) {
            JsonObject record = feedback.get(i).getAsJsonObject();
            if (text(record, "EmployeeID").equals(employeeID)) {
                rows.add(row(record, employeeID));
            }
        }
        return rows;
    }

    private JsonArray actionItems(String employeeID, String searchText, String empFromID) {
        JsonArray rows = new JsonArray();
        for (int i = feedback.size() - 1; i >= 0; i--) {
            JsonObject record = feedback.get(i).getAsJsonObject();
            boolean mine = text(record, "AIOwnerID").equals(employeeID) || text(record, "EmployeeID").equals(employeeID);
            if (!"Y".equals(text(record, "isActionItem")) || !mine
                    || (!empFromID.isEmpty() && !text(record, "EmpFromID").equals(empFromID))) {
                continue;
            }
            JsonObject row = row(record, employeeID);
            String words = text(row, "ActionNo") + " " + text(row, "FeedBack") + " " + text(row, "ActionFBComment") + " "
                    + text(row, "FBCategoryName") + " " + text(row, "GivenByName") + " " + text(row, "AIOwnerName");
            if (contains(words, searchText)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A stored record as the app reads it, with names, numbers and the viewer's flag filled in. */
    private JsonObject row(JsonObject record, String viewerID) {
        JsonObject row = record.deepCopy();
        row.remove("History");
        String id = record.get("FeedbackID").getAsString();
        row.addProperty("InsertedBy", text(record, "EmployeeID"));
        row.addProperty("FeedBackNo", "FB-" + id);
        row.addProperty("ActionNo", "Y".equals(text(record, "isActionItem")) ? "AI-" + id : "");
        row.addProperty("FBCategoryName", categoryName(text(record, "FBCategoryID")));
        row.addProperty("RecordedByID", text(record, "EmployeeID"));
        row.addProperty("RecordedByName", fullName(text(record, "EmployeeID")));
        row.addProperty("GivenByID", text(record, "EmpFromID"));
        row.addProperty("GivenByName", fullName(text(record, "EmpFromID")));
        row.addProperty("AIOwnerName", fullName(text(record, "AIOwnerID")));
        row.addProperty("nActionStatus", statusName(text(record, "ActionStatus")));
        row.addProperty("nInsertedOn", LocalDate.parse(text(record, "InsertedOn")).format(DAY));
        row.addProperty("ActionFlag", text(record, "AIOwnerID").equals(viewerID) ? "O" : "E");
        return row;
    }

    private JsonObject saveHistory(JsonObject in) {
        JsonObject record = record(text(in, "FeedBackid"));
        String code = text(in, "ActionItemStatusCode");
        String owner = text(in, "AIOwnerID");
        record.addProperty("ActionStatus", code);
        record.addProperty("AIOwnerID", owner);
        JsonObject history = new JsonObject();
        history.addProperty("ActionItemHistroyID", String.valueOf(nextHistoryId++));
        history.addProperty("EmployeeID", text(in, "EmployeeID"));
        history.addProperty("FeedbackID", record.get("FeedbackID").getAsString());
        history.addProperty("AIOwnerID", owner);
        history.addProperty("AIOwner", fullName(owner));
        history.addProperty("ActionItemStatusCode", code);
        history.addProperty("ActionItemStatus", statusName(code));
        history.addProperty("ActionItemComment", text(in, "ActionItemComment"));
        history.addProperty("InsertedBy", fullName(text(in, "EmployeeID")));
        history.addProperty("nInsertedOn", LocalDateTime.now().format(MINUTE));
        record.getAsJsonArray("History").add(history);
        return reply("Action item saved.", "");
    }

    private JsonObject record(String feedbackID) {
        for (JsonElement item : feedback) {
            if (item.getAsJsonObject().get("FeedbackID").getAsString().equals(feedbackID)) {
                return item.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no feedback " + feedbackID);
    }

    private JsonObject employeeByUsername(String username) {
        for (JsonElement employee : employees) {
            if (text(employee.getAsJsonObject(), "Username").equalsIgnoreCase(username)) {
                return employee.getAsJsonObject();
            }
        }
        return null;
    }

    private String fullName(String employeeID) {
        return lookUp(employees, "EmployeeID", employeeID, "FullName");
    }

    private String categoryName(String categoryID) {
        return lookUp(categories, "FBCategoryID", categoryID, "FBCategoryName");
    }

    private String statusName(String code) {
        return lookUp(statuses, "StatusCode", code, "StatusName");
    }

    private static String lookUp(JsonArray rows, String key, String value, String wanted) {
        for (JsonElement row : rows) {
            if (text(row.getAsJsonObject(), key).equals(value)) {
                return text(row.getAsJsonObject(), wanted);
            }
        }
        return "";
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject reply(String flag, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", flag);
        reply.addProperty("msg", msg);
        return reply;
    }
}

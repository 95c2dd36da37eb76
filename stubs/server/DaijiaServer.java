/*
 * Stand-in for the company's server (not available here): a small HTTP server on the JDK's
 * com.sun.net.httpserver, holding its state in memory, seeded from seed.json beside this file.
 * It serves only the endpoints the app's jobs call, with their rules, and answers in the
 * envelope the app parses: {code, message, data}, code 0 being success.
 * Run: java -cp <classes and gson> server.DaijiaServer <port> [seed.json]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DaijiaServer {

    /** A refusal: the reply carries this code and message instead of data. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Map<String, String> params);
    }

    private final HttpServer http;
    private final File seedFile;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final Gson gson = new Gson();
    private JsonObject state;

    public DaijiaServer(int port, File seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);

        route("driver/api/rest/v4/login", p -> {
            JsonObject driver = find("drivers", "phone", p.get("username"));
            if (driver == null || !driver.get("password").getAsString().equals(p.get("password"))) {
                throw new Refused(-1, "手机号或密码错误");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, driver);
            JsonObject data = copy(driver);
            data.remove("password");
            data.addProperty("employToken", token);
            return data;
        });
        route("driver/api/rest/v4/getSettings", p -> state.get("settings"));
        route("driver/api/rest/v4/online", p -> {
            driver(p).addProperty("status", 1);
            return null;
        });
        route("driver/api/rest/v4/offline", p -> {
            driver(p).addProperty("status", 0);
            return null;
        });

        // orders: the new ones are listed for every driver; a grab gives one to its driver
        route("driver/api/rest/v4/indexOrders", p -> {
            driver(p);
            JsonArray open = new JsonArray();
            for (JsonElement order : state.getAsJsonArray("orders")) {
                if (!order.getAsJsonObject().has("driverId")) {
                    open.add(order);
                }
            }
            return open;
        });
        route("driver/api/rest/v4/getRushOrder", p -> grab(order(p, "daijia"), driver(p)));
        route("api/errand/v4/grab", p -> grab(order(p, "errand"), driver(p)));
        route("api/freight/v4/grab", p -> grab(order(p, "freight"), driver(p)));
        route("api/zhuanche/v4/grab", p -> grab(order(p, "zhuanche"), driver(p)));
        route("api/order/grab", p -> grab(order(p, "zhuanxian"), find("drivers", "id", p.get("employId"))));
        route("driver/api/rest/v4/getOrderInfo", p -> withRules(order(p, "daijia")));
        route("api/errand/v4/findOne", p -> withRules(order(p, "errand")));
        route("api/freight/v4/findOne", p -> withRules(order(p, "freight")));
        route("api/orders/v4up/findByOrderIdV4up", p -> withRules(order(p, "zhuanche")));
        route("driver/api/rest/v4/getZhuanxianOrderInfo", p -> withRules(order(p, "zhuanxian")));

        // fee rules: each driver keeps up to 5 of his own, each named and with its periods
        route("driver/api/rest/v4/listMyArea", p -> {
            JsonArray mine = new JsonArray();
            for (JsonElement area : state.getAsJsonArray("areas")) {
                if (area.getAsJsonObject().get("driverId").equals(driver(p).get("id"))) {
                    mine.add(area);
                }
            }
            return mine;
        });
        route("driver/api/rest/v4/saveMyArea", p -> {
            JsonObject driver = driver(p);
            int count = 0;
            long next = 3001;
            for (JsonElement area : state.getAsJsonArray("areas")) {
                count += area.getAsJsonObject().get("driverId").equals(driver.get("id")) ? 1 : 0;
                next = Math.max(next, area.getAsJsonObject().get("id").getAsLong() + 1);
            }
            if (count >= 5) {
                throw new Refused(-3, "最多只能添加5个计费规则");
            }
            JsonObject area = area(p.get("area"));
            area.addProperty("id", next);
            area.add("driverId", driver.get("id"));
            state.getAsJsonArray("areas").add(area);
            return null;
        });
        route("driver/api/rest/v4/updateMyArea", p -> {
            JsonObject area = area(p.get("area"));
            JsonObject kept = myArea(p, area.get("id").toString());
            kept.add("name", area.get("name"));
            kept.add("chargeStartTimes", area.get("chargeStartTimes"));
            return null;
        });
        route("driver/api/rest/v4/deleteMyArea", p -> {
            state.getAsJsonArray("areas").remove(myArea(p, p.get("areaId")));
            return null;
        });
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        new DaijiaServer(port, seed).start();
        System.out.println("daijia server on http://127.0.0.1:" + port);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seeded state; tokens given out are forgotten. */
    public synchronized void reset() throws IOException {
        state = new JsonParser().parse(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        tokens.clear();
        for (JsonElement order : state.getAsJsonArray("orders")) {
            order.getAsJsonObject().addProperty("time", System.currentTimeMillis());
        }
    }

    /** Requests being answered right now. */
    public int inFlight() {
        return inFlight.get();
    }

    /** The driver with this phone, as the server holds him. */
    public synchronized JsonObject driver(String phone) {
        return find("drivers", "phone", phone);
    }

    private void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The driver whose token the request carries. */
    private JsonObject driver(Map<String, String> params) {
        JsonObject driver = tokens.get(params.get("employToken"));
        if (driver == null) {
            throw new Refused(-1, "登录已过期，请重新登录");
        }
        return driver;
    }

    /** The order of this kind that the request names. */
    private JsonObject order(Map<String, String> params, String orderType) {
        JsonObject order = find("orders", "orderId", params.get("orderId"));
        if (order == null || !order.get("orderType").getAsString().equals(orderType)) {
            throw new Refused(-2, "订单不存在");
        }
        return order;
    }

    /** An order goes to the first driver who grabs it. */
    private Object grab(JsonObject order, JsonObject driver) {
        if (driver == null) {
            throw new Refused(-1, "司机不存在");
        }
        if (order.has("driverId")) {
            throw new Refused(-1, "订单已被其他司机抢走");
        }
        order.addProperty("driverId", driver.get("id").getAsLong());
        order.addProperty("driverName", driver.get("realName").getAsString());
        order.addProperty("status", 2);
        return null;
    }

    /** The order with the company's fee rules. */
    private JsonObject withRules(JsonObject order) {
        JsonObject reply = copy(order);
        reply.add("chargeStartTimes", state.get("priceRules"));
        return reply;
    }

    /** The drivers' fee rules, as the server holds them. */
    public synchronized JsonArray areas() {
        return state.getAsJsonArray("areas");
    }

    /** A fee rule as the app sends it: a name and at least one period. */
    private JsonObject area(String json) {
        JsonObject sent = new JsonParser().parse(json).getAsJsonObject();
        JsonObject area = new JsonObject();
        if (!sent.has("name") || sent.get("name").getAsString().trim().isEmpty()) {
            throw new Refused(-1, "请输入规则名称");
        }
        if (!sent.has("chargeStartTimes") || sent.getAsJsonArray("chargeStartTimes").size() == 0) {
            throw new Refused(-1, "请添加时间段");
        }
        area.add("id", sent.get("id"));
        area.add("name", sent.get("name"));
        area.add("chargeStartTimes", sent.get("chargeStartTimes"));
        return area;
    }

    /** The fee rule of this id, if it is the requesting driver's. */
    private JsonObject myArea(Map<String, String> params, String areaId) {
        JsonObject area = find("areas", "id", areaId);
        if (area == null || !area.get("driverId").equals(driver(params).get("id"))) {
            throw new Refused(-2, "计费规则不存在");
        }
        return area;
    }

    /** The order of this kind and id, as the server holds it. */
    public synchronized JsonObject order(String orderType, long orderId) {
        return order(Collections.singletonMap("orderId", String.valueOf(orderId)), orderType);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : state.getAsJsonArray(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject copy(JsonObject o) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            copy.add(e.getKey(), e.getValue());
        }
        return copy;
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            Handler handler = routes.get(exchange.getRequestURI().getPath().substring(1));
            JsonObject reply = new JsonObject();
            int status = 200;
            if (handler == null) {
                status = 404;
            } else {
                try {
                    Object data;
                    synchronized (this) {
                        data = handler.handle(params);
                    }
                    reply.addProperty("code", 0);
                    reply.addProperty("message", "成功");
                    reply.add("data", gson.toJsonTree(data));
                } catch (Refused refused) {
                    reply.addProperty("code", refused.code);
                    reply.addProperty("message", refused.getMessage());
                }
            }
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

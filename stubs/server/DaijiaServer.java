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
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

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

    static {
        // idle connections stay open as long as the app's HTTP client keeps them (5 minutes), as a
        // server keeping connections alive does; the JDK server would close them after 30 s, and
        // the app does not retry a request on a connection that was closed
        System.setProperty("sun.net.httpserver.idleInterval", "600");
    }

    /** How far a driver counts as near. */
    private static final double NEAR_METRES = 5000;
    /** The speed a driver makes in the city, for the minutes he needs to reach an order. */
    private static final double CITY_KMH = 20;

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

        // orders: the new ones are listed for every driver, each with how far its start is from
        // the driver's last known place and the minutes to get there; a grab gives one to its driver
        route("driver/api/rest/v4/indexOrders", p -> {
            JsonObject driver = driver(p);
            JsonArray open = new JsonArray();
            for (JsonElement e : state.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (!order.has("driverId")) {
                    JsonObject shown = copy(order);
                    if (driver.has("latitude")) {
                        double km = metres(driver.get("latitude").getAsDouble(), driver.get("longitude").getAsDouble(),
                                order.get("startLat").getAsDouble(), order.get("startLng").getAsDouble()) / 1000;
                        shown.addProperty("distance", String.format(Locale.ROOT, "%.1f", km));
                        shown.addProperty("duration", Math.round(km / CITY_KMH * 60) + "分钟");
                    }
                    open.add(shown);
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

        // background: the driver's place, his token, drivers near a place
        route("driver/api/rest/v4/updateEmployLocation", p -> {
            JsonObject driver = driver(p);
            driver.addProperty("latitude", Double.parseDouble(p.get("latitude")));
            driver.addProperty("longitude", Double.parseDouble(p.get("longitude")));
            driver.addProperty("speed", Double.parseDouble(p.get("speed")));
            return null;
        });
        route("driver/api/rest/v4/tokenRefresh", p -> {
            driver(p);
            return null;
        });
        route("driver/api/rest/v4/queryNearDrivers", p -> {
            JsonObject me = driver(p);
            double lat = Double.parseDouble(p.get("latitude"));
            double lng = Double.parseDouble(p.get("longitude"));
            JsonArray near = new JsonArray();
            for (JsonElement e : state.getAsJsonArray("drivers")) {
                JsonObject d = e.getAsJsonObject();
                if (d != me && d.get("status").getAsInt() != 0 && d.has("latitude")
                        && metres(lat, lng, d.get("latitude").getAsDouble(), d.get("longitude").getAsDouble()) <= NEAR_METRES) {
                    JsonObject shown = copy(d);
                    shown.remove("password");
                    near.add(shown);
                }
            }
            return near;
        });

        // wallet: the driver as the server holds him (his balance, his card), his payments newest
        // first a page at a time, and a withdrawal within the company's quota rules
        route("driver/api/rest/v4/getEmploy", p -> {
            JsonObject data = copy(driver(p));
            data.remove("password");
            data.addProperty("employToken", p.get("employToken"));
            return data;
        });
        route("driver/api/rest/v4/queryPayments", p -> {
            long driverId = driver(p).get("id").getAsLong();
            JsonArray mine = new JsonArray();
            JsonArray payments = state.getAsJsonArray("payments");
            for (int i = payments.size() - 1; i >= 0; i--) {
                if (payments.get(i).getAsJsonObject().get("driverId").getAsLong() == driverId) {
                    mine.add(payments.get(i));
                }
            }
            int page = Integer.parseInt(p.get("page"));
            int limit = Integer.parseInt(p.get("limit"));
            JsonArray content = new JsonArray();
            for (int i = page * limit; i < Math.min(mine.size(), (page + 1) * limit); i++) {
                content.add(mine.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalElements", mine.size());
            data.add("content", content);
            return data;
        });
        route("driver/api/rest/v4up/applyEnchashment", p -> {
            JsonObject driver = driver(p);
            JsonObject settings = state.getAsJsonObject("settings");
            double money = Double.parseDouble(p.get("money"));
            double virtual = driver.get("virtual").getAsDouble();
            if (money < settings.get("startQuota").getAsDouble() || money > settings.get("endQuota").getAsDouble()
                    || money % settings.get("moneyBase").getAsDouble() != 0) {
                throw new Refused(-3, "提现金额不符合提现规则");
            }
            if (money > virtual) {
                throw new Refused(-4, "余额不足");
            }
            for (String key : new String[]{"bank", "cardNumber", "masterName"}) {
                if (p.get(key) == null || p.get(key).trim().isEmpty()) {
                    throw new Refused(-5, "银行卡信息不全");
                }
            }
            driver.addProperty("virtual", String.format(Locale.ROOT, "%.2f", virtual - money));
            driver.addProperty("bankName", p.get("bank"));
            driver.addProperty("bankNo", p.get("cardNumber").replace(" ", ""));
            driver.addProperty("skrName", p.get("masterName"));
            JsonObject payment = new JsonObject();
            payment.add("driverId", driver.get("id"));
            payment.addProperty("created", System.currentTimeMillis());
            payment.addProperty("money", -money);
            payment.addProperty("memo", "提现");
            state.getAsJsonArray("payments").add(payment);
            return null;
        });

        // settle: an order in hand is confirmed with its fees, then paid from the customer's
        // balance, by the customer signing, or by its driver; the driver's balance and recharges
        for (String kind : new String[]{"daijia", "zhuanche", "errand", "freight", "zhuanxian"}) {
            String path = kind.equals("zhuanxian") ? "api/zhuanxian/" : "api/" + kind + "/v4/";
            route(path + "completeTaskData", p -> completeTask(inHand(p, kind)));
            route(path + "confirmTaskJsonFile", p -> confirmTask(inHand(p, kind), p));
            route(path + "checkTask", p -> inHand(p, kind).has("payType"));
            route(path + "finishTask", p -> finishTask(inHand(p, kind), p.get("payType")));
        }
        route("driver/api/rest/v4/pay/wx/prepay", p -> {
            JsonObject req = new JsonObject();
            req.addProperty("appid", "YOUR_WX_APP_ID");
            req.addProperty("partnerid", "haipai");
            req.addProperty("prepayid", recharge(p, "wx"));
            req.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.addProperty("package", "Sign=WXPay");
            req.addProperty("sign", Integer.toHexString(req.toString().hashCode()));
            return req;
        });
        route("driver/api/rest/v4/pay/alipay/prepay", p -> "out_trade_no=" + recharge(p, "alipay") + "&total_amount=" + p.get("money"));
        route("driver/api/rest/v4/pay/unionpay/prepay", p -> recharge(p, "unionpay"));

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

        // the menu's screens: the driver's messages, the company's announcements, the orders a
        // driver settled in a period and their reimbursements, a place search of the map company
        route("driver/api/rest/v4/queryNotice", p -> {
            JsonArray mine = mine("notices", "employId", driver(p));
            int notRead = 0;
            for (JsonElement notice : mine) {
                notRead += notice.getAsJsonObject().get("hasRead").getAsBoolean() ? 0 : 1;
            }
            JsonObject page = new JsonObject();
            page.add("content", page(mine, p));
            page.addProperty("totalElements", mine.size());
            JsonObject data = new JsonObject();
            data.add("notice", page);
            data.addProperty("notRead", notRead);
            return data;
        });
        route("driver/api/rest/v4/readNotice", p -> {
            JsonObject notice = find("notices", "id", p.get("noticeId"));
            if (notice == null || !notice.get("employId").equals(driver(p).get("id"))) {
                throw new Refused(-2, "消息不存在");
            }
            notice.addProperty("hasRead", true);
            return null;
        });
        route("driver/api/rest/v4/readAllNotice", p -> {
            for (JsonElement notice : mine("notices", "employId", driver(p))) {
                notice.getAsJsonObject().addProperty("hasRead", true);
            }
            return null;
        });
        route("driver/api/Announcement/v4/queryAnnouncement", p -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : state.getAsJsonArray("announcements")) {
                if (e.getAsJsonObject().get("companyId").equals(driver(p).get("companyId"))) {
                    all.add(e);
                }
            }
            JsonArray content = page(all, p);
            int size = Integer.parseInt(p.get("limit"));
            JsonObject data = new JsonObject();
            data.add("content", content);
            data.addProperty("number", Integer.parseInt(p.get("page")) - 1);
            data.addProperty("size", size);
            data.addProperty("numberOfElements", content.size());
            data.addProperty("totalElements", all.size());
            data.addProperty("totalPages", (all.size() + size - 1) / size);
            data.addProperty("first", "1".equals(p.get("page")));
            data.addProperty("last", Integer.parseInt(p.get("page")) * size >= all.size());
            return data;
        });
        route("driver/api/rest/v4/queryOrders", p -> {
            if (!"today".equals(p.get("dateType"))) {
                throw new Refused(-1, "不支持的时间段");
            }
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            JsonArray settled = new JsonArray();
            for (JsonElement e : mine("orders", "driverId", driver(p))) {
                JsonObject order = e.getAsJsonObject();
                if (order.has("payType") && order.get("time").getAsLong() >= today.getTimeInMillis()
                        && (p.get("orderType") == null || p.get("orderType").equals(order.get("orderType").getAsString()))) {
                    settled.add(order);
                }
            }
            return page(settled, p);
        });
        route("driver/api/rest/v4/baoxiao", p -> {
            JsonObject driver = driver(p);
            JsonObject order = order(p, p.get("orderType"));
            if (!order.has("payType") || !driver.get("id").equals(order.get("driverId"))) {
                throw new Refused(-2, "订单不存在");
            }
            if (!state.getAsJsonObject("settings").get("allowBaoxiao").getAsBoolean()) {
                throw new Refused(-1, "公司不允许报销");
            }
            if (!(Double.parseDouble(p.get("money")) > 0)) {
                throw new Refused(-1, "报销金额必须大于0");
            }
            for (JsonElement e : state.getAsJsonArray("baoxiaos")) {
                if (e.getAsJsonObject().get("orderId").getAsString().equals(p.get("orderId"))) {
                    throw new Refused(-1, "该订单已报销");
                }
            }
            JsonObject baoxiao = new JsonObject();
            baoxiao.addProperty("orderId", order.get("orderId").getAsLong());
            baoxiao.addProperty("driverId", driver.get("id").getAsLong());
            baoxiao.addProperty("money", Double.parseDouble(p.get("money")));
            baoxiao.addProperty("memo", p.get("memo"));
            state.getAsJsonArray("baoxiaos").add(baoxiao);
            return null;
        });
        http.createContext("/place/v2/search", this::placeSearch);

        // running an order in hand: accept, refuse, arrive (3), start driving (4), freight
        // waypoints in turn, a new destination; a step the order has already passed answers -10
        route("driver/api/rest/v4/acceptTask", p -> accept(order(p, "daijia"), driver(p)));
        route("driver/api/rest/v4/refuseTask", p -> refuse(order(p, "daijia"), driver(p)));
        route("driver/api/rest/v4/arrivePlace", p -> step(held(order(p, "daijia"), driver(p)), 3));
        route("driver/api/rest/v4/startDrive", p -> {
            held(order(p, "daijia"), driver(p)).addProperty("waitedTime", Integer.parseInt(p.get("waiteTime")));
            return step(order(p, "daijia"), 4);
        });
        route("driver/api/rest/v4/changeToPlace", p -> changeEnd(held(order(p, "daijia"), driver(p)), p));
        route("api/freight/v4/jiedan", p -> accept(order(p, "freight"), driver(p)));
        route("api/freight/v4/refuse", p -> refuse(order(p, "freight"), driver(p)));
        route("api/freight/v4/wait", p -> step(held(order(p, "freight"), null), 3));
        route("api/freight/v4/run", p -> step(held(order(p, "freight"), null), 4));
        route("api/freight/v4/reach", p -> reach(held(order(p, "freight"), null), p.get("waypointId")));
        route("api/zhuanche/v4/jiedan", p -> accept(order(p, "zhuanche"), driver(p)));
        route("api/zhuanche/v4/refuse", p -> refuse(order(p, "zhuanche"), driver(p)));
        route("api/zhuanche/v4/wait", p -> step(held(order(p, "zhuanche"), driver(p)), 3));
        route("api/zhuanche/v4/run", p -> step(held(order(p, "zhuanche"), driver(p)), 4));
        route("api/zhuanche/v4/updateToPlace", p -> changeEnd(held(order(p, "zhuanche"), null), p));
        route("zhuanxian/api/order/jiedan", p -> accept(order(p, "zhuanxian"), null));
        route("zhuanxian/api/order/refuse", p -> refuse(order(p, "zhuanxian"), find("drivers", "id", p.get("employId"))));
        route("zhuanxian/api/order/wait", p -> step(held(order(p, "zhuanxian"), null), 3));
        route("zhuanxian/api/order/run", p -> step(held(order(p, "zhuanxian"), null), 4));
        route("zhuanxian/api/order/updateToPlace", p -> changeEnd(held(order(p, "zhuanxian"), null), p));

        // errand orders: accept, refuse until running, run (3: an errand has no arrival on the
        // server), a new destination; the photos of the orders (photos/ beside the seed)
        route("api/errand/v4/jiedan", p -> accept(order(p, "errand"), driver(p)));
        route("api/errand/v4/refuse", p -> {
            if (order(p, "errand").get("status").getAsInt() >= 3) {
                throw new Refused(-1, "已开始服务，不能拒单");
            }
            return refuse(order(p, "errand"), driver(p));
        });
        route("api/errand/v4/run", p -> step(held(order(p, "errand"), driver(p)), 3));
        route("api/errand/v4/updateToPlace", p -> changeEnd(held(order(p, "errand"), null), p));
        File[] photos = new File(seedFile.getAbsoluteFile().getParentFile(), "photos").listFiles();
        for (File photo : photos == null ? new File[0] : photos) {
            route("upload/errand/" + photo.getName(), p -> photo);
        }

        // make-up orders: the kinds' types, the driver's zhuanxian line, estimates by the kind's
        // rules, the customer looked up or added, and the order made up as the driver's order in hand
        route("api/zhuanche/v4/queryType", p -> types("zhuanche"));
        route("api/errand/v4/queryType", p -> types("errand"));
        route("api/freight/v4/queryType", p -> types("freight"));
        route("api/order/findLineByEmploy", p -> {
            JsonObject line = find("lines", "employId", p.get("employId"));
            if (line == null) {
                throw new Refused(-2, "您没有专线线路");
            }
            return line;
        });
        route("driver/api/rest/v4/getMyPrice", p -> {
            JsonElement rules = state.get("priceRules");
            if (!"-1".equals(p.get("areaId"))) {
                rules = myArea(p, p.get("areaId")).get("chargeStartTimes");
            }
            return estimate(period(rules.getAsJsonArray()), p);
        });
        route("common/api/rest/v4up/getZhuanPrice", p -> estimate(type("zhuanche", "areaId", p.get("areaId")), p));
        route("api/errand/v4/getPrice", p -> estimate(type("errand", "areaId", p.get("areaId")), p));
        route("api/freight/v4/getPrice", p -> estimate(type("freight", "typeName",
                find("drivers", "id", p.get("driverId")).get("carTypeName_freight").getAsString()), p));
        route("api/zhuanxian/getPrice", p -> {
            JsonObject line = find("lines", "id", p.get("lineId"));
            if (line == null) {
                throw new Refused(-2, "线路不存在");
            }
            JsonObject es = new JsonObject();
            es.add("money", line.get("price"));
            es.addProperty("pay_detail", "每人" + line.get("price").getAsString() + "元");
            return es;
        });
        route("api/passengers/v4/findone", p -> {
            JsonObject passenger = find("passengers", "phone", p.get("phone"));
            return passenger == null ? null : passengerBean(passenger);
        });
        route("api/passengers/v4/create", p -> passengerBean(customer(p.get("phone"), p.get("name"))));
        route("driver/api/rest/v4/fillOrderV4", p -> makeUp(driver(p), "daijia", p, "passengerPhone", "clientPhone",
                "passengerName", "clientName", "fromPlace", "fromPlace", "startLat", "clientLatitude",
                "startLng", "clientLongitude", "toPlace", "toPlace", "endLat", "toPlaceLatitude", "endLng",
                "toPlaceLongitude", "time", "serverTimeStamp", "budgetPay", "budgetPay", "areaId", "areaId",
                "djxNeed", "djxNeed", "ywxNeed", "ywxNeed").get("orderId"));
        route("api/orders/v4up/createmore", p -> {
            JsonObject order = makeUp(find("drivers", "id", p.get("employId")), "zhuanche", p, "passengerPhone",
                    "passengerPhone", "passengerName", "passengerName", "fromPlace", "startAddress", "startLat",
                    "startLat", "startLng", "startLng", "toPlace", "endAddress", "endLat", "endLat", "endLng", "endLng",
                    "time", "serverTime", "budgetPay", "budgetPay", "passengerId", "passengerId", "flightNo", "flightNo",
                    "trainNo", "trainNo");
            order.add("detailService", type("zhuanche", "id", p.get("serviceTypeId")).get("typeName"));
            return order.get("orderId");
        });
        route("api/errand/v4/createmore", p -> {
            JsonObject order = makeUp(driver(p), "errand", p, "passengerPhone", "passengerPhone", "passengerName",
                    "passengerName", "fromPlace", "startAddress", "startLat", "startLat", "startLng", "startLng",
                    "toPlace", "deliverAddress", "endLat", "deliverLat", "endLng", "deliverLng", "content", "content",
                    "memo", "content");
            order.add("detailService", type("errand", "id", p.get("orderTypeId")).get("typeName"));
            order.add("errandType", order.get("detailService"));
            return order.get("orderId");
        });
        route("driver/api/rest/v4/fillOrderFreight", p -> {
            JsonArray points = new JsonParser().parse(p.get("waypoint")).getAsJsonArray();
            JsonObject end = points.get(points.size() - 1).getAsJsonObject();
            p.put("toPlace", end.get("address").getAsString());
            p.put("endLat", end.get("lat").getAsString());
            p.put("endLng", end.get("lng").getAsString());
            JsonObject driver = driver(p);
            JsonObject order = makeUp(driver, "freight", p, "passengerPhone", "passengerPhone", "passengerName",
                    "passengerName", "fromPlace", "fromPlace", "startLat", "clientLatitude", "startLng",
                    "clientLongitude", "toPlace", "toPlace", "endLat", "endLat", "endLng", "endLng", "time", "startTime",
                    "memo", "memo", "budgetPay", "budgetPay", "flitting", "flitting", "receipt", "receipt",
                    "receivedPay", "receivedPay", "payMount", "payMount");
            long next = 1;
            for (JsonElement o : state.getAsJsonArray("orders")) {
                for (JsonElement w : o.getAsJsonObject().has("waypoints") ? o.getAsJsonObject().getAsJsonArray("waypoints") : new JsonArray()) {
                    next = Math.max(next, w.getAsJsonObject().get("id").getAsLong() + 1);
                }
            }
            for (JsonElement point : points) {
                point.getAsJsonObject().addProperty("id", next++);
            }
            order.add("waypoints", points);
            // the driver's truck, whose type his estimate took
            order.add("truckTypeName", driver.get("carTypeName_freight"));
            return order.get("orderId");
        });
        route("api/order/addmore", p -> {
            JsonObject order = makeUp(find("drivers", "id", p.get("employId")), "zhuanxian", p,
                    "passengerPhone", "passengerPhone", "passengerName", "passengerName", "fromPlace", "startAddress",
                    "startLat", "startLat", "startLng", "startLng", "toPlace", "endAddress", "endLat", "endLat", "endLng",
                    "endLng", "time", "serverTime", "budgetPay", "budgetPay", "passengerId", "passengerId",
                    "peopleNumber", "peopleNumber", "memo", "memo");
            // the driver's line, whose price his estimate gave
            order.add("lineId", find("lines", "employId", p.get("employId")).get("id"));
            return order.get("orderId");
        });
    }

    /** The order, taken by this driver (by any driver when none is named). */
    private JsonObject held(JsonObject order, JsonObject driver) {
        if (!order.has("driverId") || driver != null && order.get("driverId").getAsLong() != driver.get("id").getAsLong()) {
            throw new Refused(-1, "这不是您的订单");
        }
        return order;
    }

    /** Arrived (3), driving (4): each step only forward, a step already passed is -10. */
    private Object step(JsonObject order, int status) {
        if (order.get("status").getAsInt() >= status) {
            throw new Refused(-10, "订单状态已改变");
        }
        order.addProperty("status", status);
        return null;
    }

    /** The driver takes the order given to him (2); once he has arrived it is -10. */
    private Object accept(JsonObject order, JsonObject driver) {
        if (held(order, driver).get("status").getAsInt() > 2) {
            throw new Refused(-10, "订单状态已改变");
        }
        order.addProperty("status", 2);
        return null;
    }

    /** Before driving the order goes back to the new ones, for any driver to grab. */
    private Object refuse(JsonObject order, JsonObject driver) {
        if (held(order, driver).get("status").getAsInt() >= 4) {
            throw new Refused(-1, "已开始服务，不能拒单");
        }
        order.remove("driverId");
        order.remove("driverName");
        order.addProperty("status", 0);
        return null;
    }

    /** While driving, the freight waypoints are reached one after another, the start being the first. */
    private Object reach(JsonObject order, String waypointId) {
        if (order.get("status").getAsInt() != 4) {
            throw new Refused(-1, "订单状态不对");
        }
        int reached = order.has("pointNo") ? order.get("pointNo").getAsInt() : 0;
        JsonArray points = order.getAsJsonArray("waypoints");
        if (reached + 1 >= points.size() || !points.get(reached + 1).getAsJsonObject().get("id").getAsString().equals(waypointId)) {
            throw new Refused(-1, "请按顺序到达途经点");
        }
        order.addProperty("pointNo", reached + 1);
        return null;
    }

    private Object changeEnd(JsonObject order, Map<String, String> params) {
        if (order.get("status").getAsInt() > 4) {
            throw new Refused(-1, "订单状态不对");
        }
        order.addProperty("toPlace", params.get("toPlace"));
        order.addProperty("endLat", Double.parseDouble(params.get("latitude")));
        order.addProperty("endLng", Double.parseDouble(params.get("longitude")));
        return null;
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
            if (!order.getAsJsonObject().has("time")) {
                order.getAsJsonObject().addProperty("time", System.currentTimeMillis());
            }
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

    /**
     * The order with the fee rules its kind's estimate takes: daijia the driver's own rule it was
     * made up with, else the company's periods; zhuanche, errand and freight the rule of the type
     * the order names, and zhuanxian the price of its line, each all day.
     */
    private JsonObject withRules(JsonObject order) {
        JsonObject reply = copy(order);
        String kind = order.get("orderType").getAsString();
        if (kind.equals("daijia")) {
            JsonObject area = order.has("areaId") ? find("areas", "id", order.get("areaId").getAsString()) : null;
            reply.add("chargeStartTimes", area != null ? area.get("chargeStartTimes") : state.get("priceRules"));
            return reply;
        }
        JsonObject rule;
        if (kind.equals("zhuanxian")) {
            rule = new JsonObject();
            rule.add("cost", find("lines", "id", order.get("lineId").getAsString()).get("price"));
        } else {
            rule = copy(type(kind, "typeName", order.get(kind.equals("freight") ? "truckTypeName" : "detailService").getAsString()));
        }
        rule.addProperty("startHour", 0);
        rule.addProperty("startMinute", 0);
        rule.addProperty("endHour", 23);
        rule.addProperty("endMinute", 59);
        JsonArray rules = new JsonArray();
        rules.add(rule);
        reply.add("chargeStartTimes", rules);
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

    /** An entry of one of the server's lists (passengers, recharges ...), as the server holds it. */
    public synchronized JsonObject entry(String list, String key, String value) {
        return find(list, key, value);
    }

    /** The order of this kind, taken by a driver. */
    private JsonObject inHand(Map<String, String> params, String orderType) {
        JsonObject order = order(params, orderType);
        if (!order.has("driverId")) {
            throw new Refused(-2, "订单不存在");
        }
        return order;
    }

    private JsonObject passenger(JsonObject order) {
        JsonObject passenger = find("passengers", "phone", order.get("passengerPhone").getAsString());
        if (passenger == null) {
            throw new Refused(-1, "客户不存在");
        }
        return passenger;
    }

    private static double money(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    /** What the customer still owes once the fare is confirmed: less the prepaid money and the coupon. */
    private static double due(JsonObject order) {
        return money(order, "realCash") - money(order, "preyMoney") - money(order, "couponMoney");
    }

    /** The customer of the order and the money already on it. */
    private JsonObject completeTask(JsonObject order) {
        JsonObject info = copy(passenger(order));
        info.addProperty("preyMoney", money(order, "preyMoney"));
        info.addProperty("couponMoney", money(order, "couponMoney"));
        return info;
    }

    /** The fare is fixed; when nothing is left to pay the order is done at once. */
    private String confirmTask(JsonObject order, Map<String, String> params) {
        if (order.has("payType")) {
            throw new Refused(-1, "订单已结算");
        }
        for (String key : new String[]{"realCash", "guoluMoney", "yuanchengMoney", "otherMoney", "mileage", "memo"}) {
            order.addProperty(key, params.get(key));
        }
        order.add("track", new JsonParser().parse(params.get("jsonLocFile")));
        if (due(order) > 0) {
            return "waitfinish";
        }
        order.addProperty("payType", "prepaid");
        return "hasfinished";
    }

    private Object finishTask(JsonObject order, String payType) {
        if (!order.has("realCash") || order.has("payType")) {
            throw new Refused(-1, order.has("payType") ? "订单已结算" : "请先确认费用");
        }
        double due = due(order);
        JsonObject passenger = passenger(order);
        if ("balance".equals(payType)) {
            if (passenger.get("virtual").getAsDouble() < due) {
                throw new Refused(-1, "客户余额不足");
            }
            passenger.addProperty("virtual", passenger.get("virtual").getAsDouble() - due);
        } else if ("sign".equals(payType)) {
            if (!passenger.get("overdraw").getAsBoolean()) {
                throw new Refused(-1, "客户不能签单");
            }
        } else if ("helppay".equals(payType)) {
            JsonObject driver = find("drivers", "id", order.get("driverId").getAsString());
            double virtual = driver.get("virtual").getAsDouble();
            if (virtual < due) {
                throw new Refused(-59, "余额不足，请先充值");
            }
            driver.addProperty("virtual", String.format(Locale.ROOT, "%.2f", virtual - due));
        } else {
            throw new Refused(-1, "不支持的支付方式");
        }
        order.addProperty("payType", payType);
        return null;
    }

    /**
     * A recharge the driver starts, at least the smallest amount of the settings. The payment
     * company would report it paid; here none does, so it stays unpaid and the balance stays.
     */
    private String recharge(Map<String, String> params, String way) {
        JsonObject driver = driver(params);
        double money = Double.parseDouble(params.get("money"));
        double least = state.getAsJsonObject("settings").get("payCash1").getAsDouble();
        if (!(money >= least)) {
            throw new Refused(-1, "至少充值" + least + "元");
        }
        JsonObject recharge = new JsonObject();
        recharge.addProperty("tradeNo", UUID.randomUUID().toString().replace("-", ""));
        recharge.addProperty("driverId", driver.get("id").getAsLong());
        recharge.addProperty("way", way);
        recharge.addProperty("money", money);
        recharge.addProperty("paid", false);
        state.getAsJsonArray("recharges").add(recharge);
        return recharge.get("tradeNo").getAsString();
    }

    /** The types of one kind of order the company offers. */
    private JsonArray types(String orderType) {
        JsonArray types = new JsonArray();
        for (JsonElement type : state.getAsJsonArray("types")) {
            if (type.getAsJsonObject().get("orderType").getAsString().equals(orderType)) {
                types.add(type);
            }
        }
        return types;
    }

    private JsonObject type(String orderType, String key, String value) {
        for (JsonElement type : types(orderType)) {
            JsonElement v = type.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                return type.getAsJsonObject();
            }
        }
        throw new Refused(-2, "类型不存在");
    }

    /** The period of a rule that holds the present minute; one that starts after it ends spans midnight. */
    private static JsonObject period(JsonArray periods) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        int minute = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
        for (JsonElement e : periods) {
            JsonObject period = e.getAsJsonObject();
            int start = period.get("startHour").getAsInt() * 60 + period.get("startMinute").getAsInt();
            int end = period.get("endHour").getAsInt() * 60 + period.get("endMinute").getAsInt();
            if (start <= end ? start <= minute && minute <= end : start <= minute || minute <= end) {
                return period;
            }
        }
        throw new Refused(-3, "当前时段没有计费规则");
    }

    /**
     * The estimate of a trip of the request's mileage and minutes by a rule: its start price covers
     * qblc km and qbsj minutes, then each started djglUnit km costs djglCost and each started
     * djsjUnit minutes djsjCost, as the app's meter counts.
     */
    private static JsonObject estimate(JsonObject rule, Map<String, String> params) {
        double mileage = Double.parseDouble(params.get("mileage"));
        int time = Integer.parseInt(params.get("time"));
        double start = money(rule, "cost");
        double distance = units(mileage - money(rule, "qblc"), money(rule, "djglUnit")) * money(rule, "djglCost");
        double minutes = units(time - money(rule, "qbsj"), money(rule, "djsjUnit")) * money(rule, "djsjCost");
        JsonObject es = new JsonObject();
        es.addProperty("money", start + distance + minutes);
        es.addProperty("mileage", mileage);
        es.addProperty("time", time);
        es.addProperty("startPrice", start);
        es.addProperty("mileagePrice", distance);
        es.addProperty("travelTimePrice", minutes);
        es.addProperty("pay_detail", String.format(Locale.ROOT, "起步价%.1f元，里程费%.1f元，时长费%.1f元", start, distance, minutes));
        return es;
    }

    private static int units(double over, double unit) {
        return over > 0 && unit > 0 ? (int) Math.ceil(over / unit) : 0;
    }

    /** The customer of this phone; one not known yet is added. */
    private JsonObject customer(String phone, String name) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refused(-1, "客户手机号不正确");
        }
        JsonObject passenger = find("passengers", "phone", phone);
        if (passenger == null) {
            passenger = new JsonObject();
            long next = 4001;
            for (JsonElement e : state.getAsJsonArray("passengers")) {
                next = Math.max(next, e.getAsJsonObject().get("id").getAsLong() + 1);
            }
            passenger.addProperty("id", next);
            passenger.addProperty("phone", phone);
            passenger.addProperty("name", name);
            passenger.addProperty("passengerType", "普通客户");
            passenger.addProperty("virtual", 0);
            passenger.addProperty("overdraw", false);
            state.getAsJsonArray("passengers").add(passenger);
        }
        return passenger;
    }

    private static JsonObject passengerBean(JsonObject passenger) {
        JsonObject bean = new JsonObject();
        bean.add("passengerId", passenger.get("id"));
        bean.add("passengerPhone", passenger.get("phone"));
        bean.add("passengerName", passenger.get("name"));
        bean.addProperty("inBlackList", passenger.has("inBlackList") && passenger.get("inBlackList").getAsBoolean());
        return bean;
    }

    /**
     * An order a driver makes up for a customer: its fields from the request (pairs of order key
     * and request key), taken by the driver at once, so it is his order in hand.
     */
    private JsonObject makeUp(JsonObject driver, String orderType, Map<String, String> params, String... keys) {
        if (driver == null) {
            throw new Refused(-1, "司机不存在");
        }
        JsonObject order = new JsonObject();
        for (int i = 0; i < keys.length; i += 2) {
            if (params.get(keys[i + 1]) != null) {
                order.addProperty(keys[i], params.get(keys[i + 1]));
            }
        }
        JsonObject customer = customer(params.get(keys[1]), params.get(keys[3]));
        if (!order.has("passengerName") || order.get("passengerName").getAsString().isEmpty()) {
            order.add("passengerName", customer.get("name"));
        }
        if (!order.has("fromPlace")) {
            throw new Refused(-1, "请选择出发地");
        }
        long next = 2001;
        for (JsonElement o : state.getAsJsonArray("orders")) {
            next = Math.max(next, o.getAsJsonObject().get("orderId").getAsLong() + 1);
        }
        order.addProperty("orderId", next);
        order.addProperty("orderType", orderType);
        order.addProperty("orderNumber", "BD" + next);
        order.addProperty("fromSource", "补单");
        if (!order.has("time")) {
            order.addProperty("time", System.currentTimeMillis());
        }
        state.getAsJsonArray("orders").add(order);
        grab(order, driver);
        return order;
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

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The entries of a list that belong to this driver (the key holds his id). */
    private JsonArray mine(String list, String key, JsonObject driver) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : state.getAsJsonArray(list)) {
            if (driver.get("id").equals(e.getAsJsonObject().get(key))) {
                mine.add(e);
            }
        }
        return mine;
    }

    /** One page (from 1) of a list, by the request's page and limit. */
    private static JsonArray page(JsonArray all, Map<String, String> params) {
        int limit = Integer.parseInt(params.get("limit"));
        int from = (Integer.parseInt(params.get("page")) - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + limit; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /**
     * The map company's place search, in its own reply {status, message, total, results}: the
     * places whose tag or name holds the query, within the radius (metres) of the location
     * ("lat,lng"), as many as page_size. A request with no key or no location is refused.
     */
    private void placeSearch(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), p);
            JsonObject reply = new JsonObject();
            String[] at = p.getOrDefault("location", "").split(",");
            if (p.get("ak") == null || p.get("ak").isEmpty()) {
                reply.addProperty("status", 101);
                reply.addProperty("message", "AK参数不存在");
            } else if (at.length != 2 || p.get("query") == null) {
                reply.addProperty("status", 2);
                reply.addProperty("message", "Parameter Invalid");
            } else {
                double lat = Double.parseDouble(at[0]);
                double lng = Double.parseDouble(at[1]);
                double radius = Double.parseDouble(p.getOrDefault("radius", "1000"));
                int size = Integer.parseInt(p.getOrDefault("page_size", "10"));
                JsonArray results = new JsonArray();
                synchronized (this) {
                    for (JsonElement e : state.getAsJsonArray("places")) {
                        JsonObject place = e.getAsJsonObject();
                        JsonObject loc = place.getAsJsonObject("location");
                        if ((place.get("tag").getAsString().equals(p.get("query")) || place.get("name").getAsString().contains(p.get("query")))
                                && metres(lat, lng, loc.get("lat").getAsDouble(), loc.get("lng").getAsDouble()) <= radius
                                && results.size() < size) {
                            JsonObject shown = copy(place);
                            shown.remove("tag");
                            results.add(shown);
                        }
                    }
                }
                reply.addProperty("status", 0);
                reply.addProperty("message", "ok");
                reply.addProperty("total", results.size());
                reply.add("results", results);
            }
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            inFlight.decrementAndGet();
        }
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
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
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
                    if (data instanceof File) {
                        sendPhoto(exchange, (File) data);
                        return;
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

    /** A photo as it is, in place of a reply. */
    private static void sendPhoto(HttpExchange exchange, File photo) throws IOException {
        byte[] bytes = Files.readAllBytes(photo.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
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

    /** The text parts of a multipart form, each by its name. */
    private static void parseMultipart(String body, String boundary, Map<String, String> params) {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int name = part.indexOf("name=\"");
            int value = part.indexOf("\r\n\r\n");
            if (name >= 0 && value > name) {
                params.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(value + 4, part.length() - 2));
            }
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

/*
 * Stand-in for the app's backend server (not available here): a small HTTP server on loopback
 * that answers every BikeServer call from state held in memory. Verify codes are kept per phone
 * and logged, not sent; bikes are placed around the point asked about; orders go through their
 * steps (reserved with a hold time, in use, to pay, paid); a return costs by time and distance
 * (prices in public fields; a free ride ends at once) and is taken only within 3 km of where the
 * ride began (else code 5 with the service phone); a bike's parking spots lie around it;
 * recharges answer with pay info that no payment ever completes; uploaded pictures are served
 * back by URL. Bike control and pay info are plain answers. A wrong token gets code 2.
 * start() takes a port (0: an ephemeral one) and sets url.
 */
package backend;

import com.google.gson.Gson;
import com.lorvitix.solnotra.util.DistanceUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

    // answer codes, as BaseResponse reads them
    static final int OK = 0, FAIL = 1, TOKEN_INVALID = 2, EXIST_ORDER = 3, TIMEOUT = 4, OUT_OF_AREA = 5;
    static final int PEND_GET = 100, PEND_RTN = 500, PEND_PAY = 700, FINISHED = 900;
    private static final int HOLD_SECONDS = 15 * 60;
    static final double DEPOSIT = 299, AREA_METERS = 3000;
    public static final String SERVICE_PHONE = "4000000000";
    public double timePrice = 1, milePrice = 0.5;// 每30分钟, 每公里

    public final Map<String, String> codes = new HashMap<>();// phone -> verify code
    public final Map<String, Map<String, Object>> users = new HashMap<>();// phone -> user
    public final Map<Long, Map<String, Object>> bikes = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();// order_no -> order
    public final Map<String, Map<String, Object>> current = new HashMap<>();// phone -> open order
    public final Map<String, List<Object>> bills = new HashMap<>();// phone -> bills
    public final List<Map<String, Object>> reports = new ArrayList<>();// breakdowns, feedback
    public final Map<String, byte[]> files = new HashMap<>();// path -> served bytes
    public final Map<String, Object> config = new LinkedHashMap<>();
    public final Map<String, Object> version = new LinkedHashMap<>();
    public String url;

    private final Gson mGson = new Gson();
    private final Random mRandom = new Random();
    private HttpServer mServer;
    private long mSeq = 10000000;

    public BackendServer start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        url = "http://" + mServer.getAddress().getHostString() + ":" + mServer.getAddress().getPort() + "/";
        files.put("app.apk", "stand-in download".getBytes(StandardCharsets.UTF_8));
        files.put("ad.png", png());
        config.put("cashlist", Arrays.asList(map("amount", 10, "extra", 0), map("amount", 20, "extra", 0),
                map("amount", 50, "extra", 5), map("amount", 100, "extra", 15)));
        config.put("chrgind", 2);
        config.put("titlelist", Arrays.asList("Brake", "Lock", "Tyre", "Battery", "Other"));
        config.put("adverlist", Collections.singletonList(map("picurl", url + "ad.png", "h5url", url + "ad.png", "appkey", "payrtn")));
        version.putAll(map("target_ver", 1, "newest_ver", 1, "ver_name", "1.0", "ver_desc", "", "download_url", url + "app.apk"));
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] in = ex.getRequestBody().readAllBytes();
        byte[] out;
        if ("GET".equals(ex.getRequestMethod())) {
            out = files.get(path);
            String range = ex.getRequestHeaders().getFirst("Range");
            if (out != null && range != null && range.matches("bytes=\\d+-\\d*")) {// a part, as downloaders ask
                String[] ends = range.substring(6).split("-", -1);
                int from = Integer.parseInt(ends[0]);
                int to = ends[1].isEmpty() ? out.length - 1 : Math.min(Integer.parseInt(ends[1]), out.length - 1);
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + out.length);
                out = Arrays.copyOfRange(out, from, to + 1);
                ex.sendResponseHeaders(206, out.length);
            } else {
                ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
            }
        } else {
            Map<String, byte[]> parts = new HashMap<>();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parts = multipart(in, type.substring(type.indexOf("boundary=") + 9));
            } else {
                for (String pair : new String(in, StandardCharsets.UTF_8).split("&")) {
                    if (pair.startsWith("data=")) {
                        parts.put("data", URLDecoder.decode(pair.substring(5), "UTF-8").getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            Map<?, ?> req = parts.containsKey("data")
                    ? mGson.fromJson(new String(parts.get("data"), StandardCharsets.UTF_8), Map.class) : new HashMap<>();
            out = mGson.toJson(answer(path, req, parts.get("picture"))).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
        }
        if (out != null) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private Object answer(String path, Map<?, ?> req, byte[] picture) {
        String phone = str(req, "phone");
        switch (path) {
            case "user/code":
                codes.put(phone, String.format("%04d", mRandom.nextInt(10000)));
                System.out.println("[backend] verify code for " + phone + ": " + codes.get(phone));
                return ok("Verify code sent", null);
            case "user/login": {
                boolean refresh = num(req, "authind") == 0;
                if (codes.get(phone) == null || !codes.get(phone).equals(str(req, "vericode"))) {
                    return refresh ? answer(TOKEN_INVALID, "Please log in again", null) : answer(FAIL, "Wrong verify code", null);
                }
                Map<String, Object> user = users.computeIfAbsent(phone, p -> map("uid", ++mSeq, "phone", p,
                        "balance", 0.0, "deposit", 0.0, "depopay", DEPOSIT, "credit", 100.0, "regstep", 1,
                        "realstat", 0, "stdstat", 0, "join_time", now()));
                if (!refresh) {
                    user.put("token", UUID.randomUUID().toString());
                }
                return ok(null, map("user", user, "order", view(current.get(phone))));
            }
            case "bike/around":
                return ok(null, map("bikelist", bikesAround(num(req, "lat"), num(req, "lng"))));
            case "app/config":
                return ok(null, config);
            case "app/version":
                return ok(null, version);
        }
        Map<String, Object> user = null;
        for (Map<String, Object> u : users.values()) {
            if (u.get("token") != null && u.get("token").equals(req.get("token"))) {
                user = u;
            }
        }
        if (user == null) {
            return answer(TOKEN_INVALID, "Login expired, please log in again", null);
        }
        phone = (String) user.get("phone");
        Map<String, Object> order = current.get(phone);
        switch (path) {
            case "bike/info": {
                Map<String, Object> bike = bikes.get((long) num(req, "bid"));
                return bike == null ? answer(FAIL, "No such bike", null) : ok(null, bike);
            }
            case "bike/park": {
                Map<String, Object> bike = bikes.get((long) num(req, "bid"));
                if (bike == null) {
                    return answer(FAIL, "No such bike", null);
                }
                List<Object> parks = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    parks.add(map("lat", num(bike, "lat") + 0.002 * (i - 1), "lng", num(bike, "lng") + 0.002 * (i % 2)));
                }
                return ok(null, map("pointlist", parks));
            }
            case "order/submit": {
                Map<String, Object> bike = bikes.get((long) num(req, "bid"));
                if (order != null && num(order, "step") == PEND_GET && num(view(order), "availbook") <= 0) {
                    endOrder(order, -1);// the hold ran out
                    order = null;
                }
                if (order != null) {
                    return answer(EXIST_ORDER, "You have an order in progress", view(order));
                } else if (num(user, "depopay") > 0) {
                    return answer(FAIL, "Please pay the deposit first", null);
                } else if (bike == null || bike.containsKey("busy")) {
                    return answer(FAIL, "This bike can't be used", null);
                }
                bike.put("busy", true);
                order = map("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++mSeq),
                        "bid", bike.get("bid"), "phone", phone, "locker", 0, "lockpwd", "", "status", 0,
                        "step", num(req, "mapind") == 1 ? PEND_GET : PEND_RTN, "reserved", System.currentTimeMillis(),
                        "get_lat", bike.get("lat"), "get_lng", bike.get("lng"), "lat", bike.get("lat"), "lng", bike.get("lng"),
                        "power", bike.get("power"), "endurance", bike.get("endurance"), "time_from", now());
                orders.put((String) order.get("order_no"), order);
                current.put(phone, order);
                return ok(null, view(order));
            }
            case "order/cancel":
            case "order/confirm": {
                if (order == null || num(order, "step") != PEND_GET) {
                    return answer(FAIL, "No reservation", null);
                } else if (path.equals("order/cancel") || num(view(order), "availbook") <= 0) {
                    endOrder(order, -1);
                    return path.equals("order/cancel") ? ok("Reservation cancelled", null) : answer(TIMEOUT, "Reservation expired", null);
                }
                order.putAll(map("step", PEND_RTN, "time_from", now(), "reserved", System.currentTimeMillis()));
                return ok("Enjoy your ride", null);
            }
            case "bike/control":
                return order == null ? answer(FAIL, "No bike in use", null) : ok("Done", null);
            case "order/fee":
            case "order/return": {
                if (order == null || num(order, "step") != PEND_RTN) {
                    return answer(FAIL, "No ride in progress", null);
                }
                Map<String, Object> fee = fee(order, num(req, "lat"), num(req, "lng"));
                if (path.equals("order/fee")) {
                    return ok(null, fee);
                } else if (DistanceUtil.getDistanceDouble(num(order, "get_lng"), num(order, "get_lat"), num(req, "lng"), num(req, "lat")) > AREA_METERS) {
                    return answer(OUT_OF_AREA, "Please return the bike inside its area", map("contact", SERVICE_PHONE));
                }
                order.putAll(fee);
                order.putAll(map("step", PEND_PAY, "time_to", now(), "rtn_lat", req.get("lat"), "rtn_lng", req.get("lng")));
                Map<String, Object> bike = bikes.get((long) num(order, "bid"));
                bike.putAll(map("lat", req.get("lat"), "lng", req.get("lng")));
                bike.remove("busy");
                if (num(order, "pay") <= 0) {
                    endOrder(order, FINISHED);
                }
                return ok("Bike returned", map("user", user, "order", order));
            }
            case "order/pay": {
                order = orders.get(str(req, "order_no"));
                if (order == null || num(order, "step") != PEND_PAY) {
                    return answer(FAIL, "Nothing to pay", null);
                } else if (num(req, "payment") != 4) {
                    return ok(null, payInfo((String) order.get("order_no"), num(order, "pay")));
                } else if (num(user, "balance") < num(order, "pay")) {
                    return answer(FAIL, "Balance not enough", null);
                }
                user.put("balance", num(user, "balance") - num(order, "pay"));
                order.putAll(map("available", order.get("pay"), "pay", 0.0));
                endOrder(order, FINISHED);
                return ok("Paid", map("user", user, "order", order));
            }
            case "user/recharge":
                return ok(null, payInfo("R" + (++mSeq), num(req, "amount")));
            case "user/deposit/return":
                if (num(user, "deposit") <= 0) {
                    return answer(FAIL, "No deposit to return", null);
                }
                bills.computeIfAbsent(phone, p -> new ArrayList<>()).add(0, map("item", 3, "time", now(), "amount", user.get("deposit"), "status", 1));
                user.putAll(map("deposit", 0.0, "depopay", DEPOSIT));
                return ok("Deposit returned", map("user", user));
            case "user/bills":
                return ok(null, page(bills.getOrDefault(phone, new ArrayList<>()), (int) num(req, "page")));
            case "user/trips": {
                List<Object> trips = new ArrayList<>();
                for (Map<String, Object> o : orders.values()) {
                    if (phone.equals(o.get("phone")) && num(o, "step") >= PEND_PAY) {
                        trips.add(0, o);
                    }
                }
                return ok(null, page(trips, (int) num(req, "page")));
            }
            case "upload": {
                String file = "pic/" + (++mSeq) + ".jpg";
                files.put(file, picture);
                String field = new String[]{null, "id_pic", "std_pic", "portrait", null, null, "pickid_pic", "pickstd_pic"}[(int) num(req, "pictype")];
                if (field != null) {
                    user.put(field, url + file);
                }
                return ok(null, map("img_url", url + file));
            }
            case "user/auth":
                if (num(req, "type") == 2) {
                    user.putAll(map("stdstat", 1, "std_no", req.get("std_no")));
                } else {
                    user.putAll(map("realstat", 1, "realname", req.get("realame"), "id_no", req.get("id_no"), "idtype", req.get("idtype")));
                }
                return ok("Submitted for review", user);
            default:// report/breakdown, report/feedback, user/deposit/feedback
                reports.add(map("path", path, "request", req));
                return ok("Thank you, we received it", null);
        }
    }

    private List<Object> bikesAround(double lat, double lng) {
        List<Object> around = new ArrayList<>();
        for (Map<String, Object> bike : bikes.values()) {
            double distance = DistanceUtil.getDistanceDouble(lng, lat, num(bike, "lng"), num(bike, "lat"));
            if (distance < 2000 && !bike.containsKey("busy")) {
                around.add(map("bid", bike.get("bid"), "lat", bike.get("lat"), "lng", bike.get("lng"), "distance", distance));
            }
        }
        if (around.isEmpty()) {// none free near: place some within about 500 m
            for (int i = 0; i < 6; i++) {
                long bid = ++mSeq;
                bikes.put(bid, map("bid", bid, "lat", lat + (mRandom.nextDouble() - 0.5) / 100, "lng", lng + (mRandom.nextDouble() - 0.5) / 100,
                        "locker", 0, "lockpwd", "", "power", 80.0, "endurance", 30.0, "price", "1 yuan / 30 min", "mileprice", "0.5 yuan / km"));
            }
            return bikesAround(lat, lng);
        }
        return around;
    }

    private Map<String, Object> fee(Map<String, Object> order, double lat, double lng) {
        long minutes = Math.max(1, (System.currentTimeMillis() - (long) num(order, "reserved") + 59999) / 60000);
        double miles = Math.round(DistanceUtil.getDistanceDouble(num(order, "get_lng"), num(order, "get_lat"), lng, lat) / 10) / 100.0;
        double timefee = Math.ceil(minutes / 30.0) * timePrice;
        double milefee = Math.round(miles * milePrice * 100) / 100.0;
        return map("times", String.valueOf(minutes), "miles", miles, "timefee", timefee, "milefee", milefee,
                "total", timefee + milefee, "pay", timefee + milefee, "available", 0.0, "save", 0.0);
    }

    private Map<String, Object> view(Map<String, Object> order) {
        if (order != null && num(order, "step") == PEND_GET) {
            order.put("availbook", Math.max(0, HOLD_SECONDS - (System.currentTimeMillis() - (long) num(order, "reserved")) / 1000));
        }
        return order;
    }

    private void endOrder(Map<String, Object> order, int step) {
        order.put("step", step);
        current.remove((String) order.get("phone"));
        bikes.get((long) num(order, "bid")).remove("busy");
    }

    /**
     * Both answers carry fixed placeholder fields: the WeChat part has a fixed partnerid and the
     * sign "unsigned", and the Alipay orderinfo holds only the order number and amount with no
     * signature. A real payment request from these services needs a merchant signature over its
     * fields, so no payment can start from this pay info.
     */
    private Map<String, Object> payInfo(String no, double amount) {
        return map("weixin", map("partnerid", "stand-in", "prepayid", "wx" + no, "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned"),
                "zfb", map("orderinfo", "out_trade_no=" + no + "&total_amount=" + amount));
    }

    private Map<String, Object> page(List<Object> list, int page) {
        int from = Math.min(list.size(), (page - 1) * 10), to = Math.min(list.size(), from + 10);
        return map("list", new ArrayList<>(list.subList(from, to)), "hasmore", to < list.size() ? 1 : 0);
    }

    private Map<String, Object> ok(String msg, Object data) {
        return answer(OK, msg, data);
    }

    private Map<String, Object> answer(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static double num(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    static String str(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }


    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split > 0 && name.find() && name.start() < split) {
                parts.put(name.group(1), part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }


    private static byte[] png() throws IOException {// a plain orange picture for the advert
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 32; i++) {
            image.setRGB(i % 64, i / 64, 0xFF9900);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

// Stand-in for the app's backend: an in-memory HTTP server that answers the app's requests by path.
package xylx.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store;
    private final HttpServer http;
    /** Keyed by the last two segments of the path; hosts and prefixes such as "/app-api" don't matter. */
    private final Map<String, Function<Store.Req, JsonObject>> api = new HashMap<>();

    private Server(HttpServer http, Store s) {
        this.http = http;
        this.store = s;
        api.put("userregister/toSend", s::toSend);
        api.put("userregister/register", s::register);
        api.put("login/userLoginPass", s::loginPass);
        api.put("login/userLoginCode", s::loginCode);
        api.put("login/wechatLoginCode", s::wechatLogin);
        api.put("login/outLogin", s::outLogin);
        api.put("customer/getCustomerById", s::getCustomer);
        api.put("customer/updateCustomerById", s::updateCustomer);
        api.put("uploadImages/uploadImage", s::upload);
        api.put("feedback/feedbackSave", s::feedback);
        api.put("primaryscene/getArea", s::getArea);
        api.put("label/getLabelListByBusType", s::getLabels);
        api.put("route/getRouteList", s::getRouteList);
        api.put("route/getPopularRouteList", s::getPopularRoutes);
        api.put("route/getRouteByRouteId", s::getRoute);
        api.put("hotel/getHotelList", s::getHotelList);
        api.put("hotel/getRoomHotelList", s::getRooms);
        api.put("scenic/getScenicList", s::getScenicList);
        api.put("scenic/getScenicDetailsById", s::getScenic);
        api.put("strategy/getStrategyTravelsList", s::getStrategyList);
        api.put("strategy/getStrategyTravelsById", s::getStrategy);
        api.put("answer/toIndex", s::getAnswers);
        api.put("comment/getCommentList", s::getComments);
        api.put("comment/addComment", s::addComment);
        api.put("comment/commentLike", s::likeComment);
        api.put("collection/save", s::saveCollection);
        api.put("collection/getCollectionList", s::getCollections);
        api.put("commontrcon/getCommonTrList", s::getTravellers);
        api.put("commontrcon/addCommonTr", s::addTraveller);
        api.put("commontrcon/updateCommonTr", s::updateTraveller);
        api.put("commontrcon/deleteCommonTr", s::deleteTraveller);
        api.put("order/createOrder", s::createOrder);
        api.put("order/getOrderList", s::getOrderList);
        api.put("order/getOrderByOrderId", s::getOrder);
        api.put("order/upOrder", s::upOrder);
        api.put("order/addTravellerList", s::addTravellerList);
        api.put("order/replenishDiscount", s::replenishDiscount);
        api.put("discount/getDiscountByCdkey", s::getDiscount);
        api.put("wxpay/wxAppPay", s::wxAppPay);
        api.put("wxpay/wxIsPay", s::wxIsPay);
        api.put("oauth2/access_token", s::wxAccessToken);
        api.put("sns/userinfo", s::wxUserInfo);
        api.put("im/register", s::imRegister);
    }

    /** Starts on a loopback port (0: a free one), seeded from stubs/server/data.json or -Dxylx.data. */
    public static Server start(int port) throws IOException {
        Store store = new Store(Paths.get(System.getProperty("xylx.data", "stubs/server/data.json")));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Server s = new Server(http, store);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code "sent" by SMS to this phone. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int f = path.indexOf("/files/");
            if (f >= 0) {
                byte[] b;
                String type;
                synchronized (store) {
                    b = store.files.get(path.substring(f + 7));
                    type = store.fileTypes.get(path.substring(f + 7));
                }
                if (b == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, type, b);
                }
                return;
            }
            String[] seg = path.split("/");
            Function<Store.Req, JsonObject> fn = seg.length < 2 ? null : api.get(seg[seg.length - 2] + "/" + seg[seg.length - 1]);
            JsonObject out;
            if (fn == null) {
                out = refusal("404", "没有这个接口: " + path);
            } else {
                Store.Req r = read(ex);
                try {
                    synchronized (store) {
                        out = fn.apply(r);
                    }
                } catch (Store.Refuse e) {
                    out = refusal(e.code, e.getMessage());
                }
            }
            send(ex, fn == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(refusal("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject refusal(String code, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        o.addProperty("retDesc", desc);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Store.Req read(HttpExchange ex) throws IOException {
        Store.Req r = new Store.Req();
        r.host = ex.getRequestHeaders().getFirst("Host");
        r.token = ex.getRequestHeaders().getFirst("token");
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        byte[] body = buf.toByteArray();
        if (ex.getRequestURI().getRawQuery() != null) form(r, ex.getRequestURI().getRawQuery());
        if (type.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                JsonObject h = o.has("header") && o.get("header").isJsonObject() ? o.getAsJsonObject("header") : null;
                if (r.token == null && h != null && h.has("token")) r.token = h.get("token").getAsString();
                if (o.has("reqBody") && o.get("reqBody").isJsonObject())
                    o.getAsJsonObject("reqBody").entrySet().forEach(en -> r.in.add(en.getKey(), en.getValue()));
            }
        } else if (type.startsWith("multipart/")) {
            multipart(r, body, "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
        } else if (body.length > 0) {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        if (r.token != null && r.token.isEmpty()) r.token = null;
        return r;
    }

    private static void form(Store.Req r, String text) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.in.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(Store.Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attr(head, "; name=\"([^\"]*)\""), file = attr(head, "; filename=\"([^\"]*)\"");
            if (file != null) {
                r.fileName = file;
                r.fileType = attr(head, "(?i)content-type: *(\\S+)");
                r.file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                r.in.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1) : null;
    }
}

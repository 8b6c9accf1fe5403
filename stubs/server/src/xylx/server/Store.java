// Stand-in for the app's backend: the data (seeded from data.json) and the rules behind each request.
package xylx.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Store {
    static final String OK = "000000", BAD = "100001", LOGIN = "100002";
    static final String[] ROUTE_TYPES = {"", "自由行", "结伴游", "跟团游"};

    static class Refuse extends RuntimeException {
        final String code;

        Refuse(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** One request: reqBody, form or query fields in {@code in}; the token; the Host; an uploaded file. */
    static class Req {
        final JsonObject in = new JsonObject();
        String token, host, fileName, fileType;
        byte[] file;
    }

    public final JsonObject pay;
    public final JsonArray areas, labels;
    public final Map<String, JsonObject> users = new LinkedHashMap<>(), routes = new LinkedHashMap<>(),
            hotels = new LinkedHashMap<>(), scenics = new LinkedHashMap<>(), strategies = new LinkedHashMap<>(),
            questions = new LinkedHashMap<>(), coupons = new LinkedHashMap<>(), travellers = new LinkedHashMap<>(),
            orders = new LinkedHashMap<>(), imUsers = new HashMap<>();
    public final List<JsonObject> answers = new ArrayList<>(), comments = new ArrayList<>(), feedback = new ArrayList<>();
    /** token -> userid; phone -> last SMS code; WeChat access_token -> openid. */
    public final Map<String, String> tokens = new HashMap<>(), smsCodes = new HashMap<>(), wxTokens = new HashMap<>();
    /** "userid|busType|comId", in the order they were saved. */
    public final Set<String> collections = new LinkedHashSet<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileTypes = new HashMap<>();
    private final Random rnd = new Random();
    private int seq = 1000;

    public Store(Path data) throws IOException {
        JsonObject d;
        try (Reader in = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            d = JsonParser.parseReader(in).getAsJsonObject();
        }
        pay = d.getAsJsonObject("pay");
        areas = d.getAsJsonArray("areas");
        labels = d.getAsJsonArray("labels");
        load(d, "users", "userid", users);
        load(d, "routes", "routeId", routes);
        load(d, "hotels", "id", hotels);
        load(d, "scenics", "id", scenics);
        load(d, "strategies", "id", strategies);
        load(d, "questions", "id", questions);
        load(d, "coupons", "cdKey", coupons);
        for (JsonElement e : d.getAsJsonArray("answers")) answers.add(e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            c.add("praise", new JsonArray());
            comments.add(c);
        }
    }

    private static void load(JsonObject d, String name, String key, Map<String, JsonObject> into) {
        for (JsonElement e : d.getAsJsonArray(name)) into.put(s(e.getAsJsonObject(), key), e.getAsJsonObject());
    }

    // ---- helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static int num(JsonObject o, String k, int def) {
        try {
            return Integer.parseInt(s(o, k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static Double price(String v) {
        try {
            return Double.valueOf(v.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    static boolean is(String want, JsonObject o, String k) {
        return empty(want) || want.equals(s(o, k));
    }

    static boolean has(String kw, String... texts) {
        if (empty(kw)) return true;
        for (String t : texts) if (t != null && t.contains(kw)) return true;
        return false;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k));
        return o;
    }

    static JsonObject ok(String desc, JsonElement body) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", OK);
        o.addProperty("retDesc", desc);
        if (body != null) o.add("rspBody", body);
        return o;
    }

    static Refuse no(String desc) {
        return new Refuse(BAD, desc);
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static JsonObject find(Map<String, JsonObject> m, String id, String desc) {
        JsonObject o = id == null ? null : m.get(id);
        if (o == null) throw no(desc);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String id() {
        return String.valueOf(++seq);
    }

    String hex() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    JsonObject page(Req r, List<JsonObject> all) {
        int size = Math.max(1, num(r.in, "pageSize", 10)), p = Math.max(1, num(r.in, "page", 1)), total = all.size();
        JsonObject info = new JsonObject();
        info.addProperty("page", p);
        info.addProperty("pageSize", size);
        info.addProperty("total", total);
        info.addProperty("pages", (total + size - 1) / size);
        JsonObject b = new JsonObject();
        b.add("items", array(all.subList(Math.min(total, (p - 1) * size), Math.min(total, p * size))));
        b.add("pageInfo", info);
        return b;
    }

    JsonObject user(Req r) {
        String id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    JsonObject need(Req r) {
        JsonObject u = user(r);
        if (u == null) throw new Refuse(LOGIN, "请先登录");
        return u;
    }

    int collected(Req r, String busType, String comId) {
        JsonObject u = user(r);
        return u != null && collections.contains(s(u, "userid") + "|" + busType + "|" + comId) ? 1 : 0;
    }

    // ---- account

    JsonObject toSend(Req r) {
        String phone = s(r.in, "phone");
        if (phone == null || !phone.matches("1\\d{10}")) throw no("手机号格式不正确");
        String code = String.format("%06d", rnd.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw no("验证码错误");
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : users.values()) if (phone != null && phone.equals(s(u, "phone"))) return u;
        return null;
    }

    private JsonObject newUser(String nickname, String headimage) {
        JsonObject u = new JsonObject();
        String id = id();
        u.addProperty("userid", id);
        u.addProperty("nickname", nickname);
        u.addProperty("headimage", headimage == null ? "" : headimage);
        u.addProperty("birthday", "");
        u.addProperty("gender", "");
        u.addProperty("level", "1");
        users.put(id, u);
        return u;
    }

    private JsonObject login(JsonObject u) {
        String t = hex();
        tokens.put(t, s(u, "userid"));
        JsonObject o = pick(u, "userid", "nickname", "headimage", "birthday", "gender");
        o.addProperty("token", t);
        return o;
    }

    JsonObject register(Req r) {
        String phone = s(r.in, "phone"), pwd = s(r.in, "password");
        checkCode(phone, s(r.in, "sendCode"));
        if (empty(pwd)) throw no("密码不能为空");
        JsonObject u = byPhone(phone);
        if ("1".equals(s(r.in, "type"))) {
            if (u == null) throw no("该手机号未注册");
            u.addProperty("password", pwd);
            return ok("密码修改成功", login(u));
        }
        if (u != null) throw no("该手机号已注册");
        u = newUser("用户" + phone.substring(7), "");
        u.addProperty("phone", phone);
        u.addProperty("password", pwd);
        return ok("注册成功", login(u));
    }

    JsonObject loginPass(Req r) {
        JsonObject u = byPhone(s(r.in, "phone"));
        String pwd = s(r.in, "password");
        if (u == null || pwd == null || !pwd.equals(s(u, "password"))) throw no("手机号或密码错误");
        return ok("登录成功", login(u));
    }

    JsonObject loginCode(Req r) {
        String phone = s(r.in, "phone");
        checkCode(phone, s(r.in, "code"));
        JsonObject u = byPhone(phone);
        if (u == null) throw no("该手机号未注册");
        return ok("登录成功", login(u));
    }

    JsonObject wechatLogin(Req r) {
        String third = s(r.in, "thirdId");
        if (empty(third)) throw no("微信授权失败");
        for (JsonObject u : users.values()) if (third.equals(s(u, "thirdId"))) return ok("登录成功", login(u));
        String nick = s(r.in, "nickName");
        JsonObject u = newUser(empty(nick) ? "微信用户" : nick, s(r.in, "headImage"));
        u.addProperty("thirdId", third);
        return ok("登录成功", login(u));
    }

    JsonObject outLogin(Req r) {
        if (r.token != null) tokens.remove(r.token);
        return ok("退出成功", null);
    }

    JsonObject getCustomer(Req r) {
        JsonObject me = need(r);
        String id = s(r.in, "id");
        JsonObject u = id == null ? me : users.get(id);
        if (u == null) throw no("用户不存在");
        JsonObject o = pick(u, "userid", "phone", "nickname", "headimage", "birthday", "gender", "level");
        o.add("id", u.get("userid"));
        o.add("portrait", u.get("headimage"));
        return ok("查询成功", o);
    }

    JsonObject updateCustomer(Req r) {
        JsonObject u = need(r);
        String id = s(r.in, "id");
        if (id != null && !id.equals(s(u, "userid"))) throw no("不能修改他人资料");
        String[][] map = {{"nickName", "nickname"}, {"portrait", "headimage"}, {"gender", "gender"}, {"birthday", "birthday"}};
        for (String[] m : map) if (s(r.in, m[0]) != null) u.addProperty(m[1], s(r.in, m[0]));
        return ok("保存成功", null);
    }

    JsonObject upload(Req r) {
        if (r.file == null) throw no("请选择图片");
        String n = r.fileName == null ? "" : r.fileName, name = id() + (n.contains(".") ? n.substring(n.lastIndexOf('.')) : "");
        files.put(name, r.file);
        fileTypes.put(name, r.fileType == null ? "application/octet-stream" : r.fileType);
        return ok("上传成功", new JsonPrimitive("http://" + r.host + "/files/" + name));
    }

    JsonObject feedback(Req r) {
        String text = s(r.in, "feedbackContent");
        if (empty(text) || text.trim().isEmpty()) throw no("反馈内容不能为空");
        JsonObject f = pick(r.in, "feedbackContent", "contactWay");
        f.addProperty("createdAt", now());
        feedback.add(f);
        return ok("提交成功，感谢您的反馈", null);
    }

    // ---- catalogue

    JsonObject getArea(Req r) {
        return ok("查询成功", areas);
    }

    JsonObject getLabels(Req r) {
        String bt = s(r.in, "busType");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : labels) if (is(bt, e.getAsJsonObject(), "busType")) l.add(e.getAsJsonObject());
        return ok("查询成功", array(l));
    }

    static String routeType(JsonObject rt) {
        return ROUTE_TYPES[Integer.parseInt(s(rt, "typeId"))];
    }

    JsonObject routeOut(JsonObject rt) {
        JsonObject o = pick(rt, "routeId", "routeName", "typeId", "sceneId", "amountCust", "routePrice", "days", "intro", "imgList");
        o.addProperty("routeTypeName", routeType(rt));
        return o;
    }

    JsonObject getRouteList(Req r) {
        String scene = s(r.in, "sceneId"), type = s(r.in, "typeId"), kw = s(r.in, "routeName");
        return ok("查询成功", page(r, routes.values().stream()
                .filter(rt -> is(scene, rt, "sceneId") && is(type, rt, "typeId") && has(kw, s(rt, "routeName"), s(rt, "intro")))
                .map(this::routeOut).collect(Collectors.toList())));
    }

    JsonObject getPopularRoutes(Req r) {
        return ok("查询成功", page(r, routes.values().stream().sorted(Comparator.comparingDouble(rt -> -d(rt, "amountCust")))
                .map(this::routeOut).collect(Collectors.toList())).get("items"));
    }

    JsonObject getRoute(Req r) {
        JsonObject rt = find(routes, s(r.in, "routeId"), "线路不存在");
        rt.addProperty("amountBrowse", (int) d(rt, "amountBrowse") + 1);
        JsonObject o = rt.deepCopy();
        o.addProperty("routeTypeName", routeType(rt));
        o.addProperty("collectType", collected(r, "1", s(rt, "routeId")));
        return ok("查询成功", o);
    }

    String labelNames(JsonObject h) {
        List<String> n = new ArrayList<>();
        for (JsonElement e : labels)
            if (h.getAsJsonArray("labelIds").contains(e.getAsJsonObject().get("id"))) n.add(s(e.getAsJsonObject(), "name"));
        return String.join(",", n);
    }

    JsonObject getHotelList(Req r) {
        String scene = s(r.in, "sceneId"), kw = s(r.in, "hotelName"), label = s(r.in, "labelId");
        return ok("查询成功", page(r, hotels.values().stream()
                .filter(h -> is(scene, h, "sceneId") && has(kw, s(h, "name"), s(h, "address"))
                        && (empty(label) || h.getAsJsonArray("labelIds").contains(new JsonPrimitive(label))))
                .map(h -> {
                    JsonObject o = pick(h, "id", "name", "address", "sceneId", "price", "imgList");
                    o.addProperty("labelName", labelNames(h));
                    o.addProperty("collectType", collected(r, "2", s(h, "id")));
                    return o;
                }).collect(Collectors.toList())));
    }

    JsonObject getRooms(Req r) {
        JsonObject h = find(hotels, s(r.in, "hotelId"), "酒店不存在");
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement e : h.getAsJsonArray("roomTypeList")) rooms.add(e.getAsJsonObject());
        JsonObject b = page(r, rooms);
        b.add("roomTypeList", b.remove("items"));
        return ok("查询成功", b);
    }

    boolean inArea(String areaId, String sceneId) {
        for (JsonElement a : areas)
            if (areaId.equals(s(a.getAsJsonObject(), "id")))
                for (JsonElement x : a.getAsJsonObject().getAsJsonArray("sceneList")) if (sceneId.equals(s(x.getAsJsonObject(), "id"))) return true;
        return false;
    }

    JsonObject getScenicList(Req r) {
        String scene = s(r.in, "sceneId"), area = s(r.in, "priSceneId"), kw = s(r.in, "name");
        return ok("查询成功", page(r, scenics.values().stream()
                .filter(x -> is(scene, x, "sceneId") && (empty(area) || inArea(area, s(x, "sceneId"))) && has(kw, s(x, "name"), s(x, "address")))
                .map(x -> pick(x, "id", "name", "address", "sceneId", "img", "adultPrice", "discountPrice"))
                .collect(Collectors.toList())));
    }

    JsonObject getScenic(Req r) {
        JsonObject x = find(scenics, s(r.in, "id"), "景点不存在").deepCopy();
        x.addProperty("collectType", collected(r, "5", s(x, "id")));
        return ok("查询成功", x);
    }

    void counts(JsonObject o, JsonObject st) {
        String id = s(st, "id");
        o.addProperty("readers", s(st, "readers"));
        o.addProperty("commentNum", String.valueOf(comments.stream().filter(c -> id.equals(s(c, "strategyId")) && "4".equals(s(c, "type"))).count()));
        o.addProperty("collectionNum", String.valueOf(collections.stream().filter(k -> k.endsWith("|0|" + id)).count()));
    }

    JsonObject strategyOut(JsonObject st) {
        JsonObject o = pick(st, "id", "title", "subHead", "author", "img", "headPortrait", "vagConsum", "createAt");
        counts(o, st);
        return o;
    }

    JsonObject getStrategyList(Req r) {
        String kw = s(r.in, "keyWord"), by = s(r.in, "orderBytype");
        Double lo = price(s(r.in, "lowVagConsume")), hi = price(s(r.in, "higthVagConsume"));
        Stream<JsonObject> l = strategies.values().stream().filter(x -> has(kw, s(x, "title"), s(x, "subHead"), s(x, "author"), s(x, "content"))
                && (lo == null || d(x, "vagConsum") >= lo) && (hi == null || d(x, "vagConsum") <= hi)
                && (!"careSelecte".equals(by) || x.get("careSelecte").getAsBoolean()));
        if ("hotNum".equals(by)) l = l.sorted(Comparator.comparingDouble(x -> -d(x, "readers")));
        if ("NewCreatedAt".equals(by)) l = l.sorted(Comparator.comparing((JsonObject x) -> s(x, "createAt")).reversed());
        return ok("查询成功", page(r, l.map(this::strategyOut).collect(Collectors.toList())));
    }

    JsonObject getStrategy(Req r) {
        JsonObject st = find(strategies, s(r.in, "id"), "游记不存在");
        st.addProperty("readers", (int) d(st, "readers") + 1);
        JsonObject o = st.deepCopy();
        counts(o, st);
        o.addProperty("publicDay", String.valueOf(ChronoUnit.DAYS.between(LocalDate.parse(s(st, "createAt").substring(0, 10)), LocalDate.now())));
        o.addProperty("collectType", collected(r, "0", s(st, "id")));
        return ok("查询成功", o);
    }

    JsonObject getAnswers(Req r) {
        String q = s(find(questions, s(r.in, "id"), "问题不存在"), "id");
        return ok("查询成功", page(r, answers.stream().filter(a -> q.equals(s(a, "questionId"))).collect(Collectors.toList())));
    }

    // ---- comments

    JsonObject comment(String id) {
        for (JsonObject c : comments) if (id != null && id.equals(s(c, "id"))) return c;
        throw no("评论不存在");
    }

    JsonObject getComments(Req r) {
        JsonObject u = user(r);
        String sid = s(r.in, "strategyId"), type = s(r.in, "type");
        return ok("查询成功", page(r, comments.stream()
                .filter(c -> !c.has("pid") && is(sid, c, "strategyId") && is(type, c, "type"))
                .sorted(Comparator.comparing((JsonObject c) -> s(c, "updatedAt")).reversed())
                .map(c -> {
                    JsonObject o = pick(c, "id", "strategyId", "type", "nickName", "portrait", "level", "details", "quality", "reply", "updatedAt");
                    if (c.has("imgList")) o.addProperty("img", c.get("imgList").toString());
                    JsonArray praise = c.getAsJsonArray("praise");
                    o.addProperty("isPraise", u != null && praise.contains(u.get("userid")) ? "1" : "0");
                    o.addProperty("praiseNum", praise.size());
                    JsonArray subs = new JsonArray();
                    for (JsonObject x : comments) if (s(c, "id").equals(s(x, "pid"))) subs.add(pick(x, "id", "nickName", "details", "updatedAt"));
                    o.add("subsetRouteList", subs);
                    return o;
                }).collect(Collectors.toList())));
    }

    JsonObject addComment(Req r) {
        JsonObject u = need(r);
        String details = s(r.in, "details"), pid = s(r.in, "pid"), sid = s(r.in, "strategyId"), type = s(r.in, "type");
        if (empty(details)) throw no("评论内容不能为空");
        JsonObject c = new JsonObject();
        if (!empty(pid)) {
            comment(pid);
            c.addProperty("pid", pid);
        }
        if (empty(sid) || empty(type)) throw no("评论对象不能为空");
        c.addProperty("id", id());
        c.addProperty("strategyId", sid);
        c.addProperty("type", type);
        c.add("userid", u.get("userid"));
        c.add("nickName", u.get("nickname"));
        c.add("portrait", u.get("headimage"));
        c.add("level", u.get("level"));
        c.addProperty("details", details);
        c.addProperty("quality", false);
        c.addProperty("updatedAt", now());
        c.add("praise", new JsonArray());
        comments.add(c);
        return ok("评论成功", null);
    }

    JsonObject likeComment(Req r) {
        JsonObject u = need(r);
        JsonObject c = comment(s(r.in, "id"));
        if (!s(c, "type").equals(s(r.in, "type"))) throw no("评论不存在");
        JsonArray praise = c.getAsJsonArray("praise");
        if (praise.contains(u.get("userid"))) throw no("您已经赞过了");
        praise.add(u.get("userid"));
        return ok("点赞成功", null);
    }

    // ---- collections: busType 0 strategy, 1 route, 2 hotel, 3 question, 5 scenic spot

    Map<String, JsonObject> catalogue(String busType) {
        switch (busType == null ? "" : busType) {
            case "0": return strategies;
            case "1": return routes;
            case "2": return hotels;
            case "3": return questions;
            case "5": return scenics;
            default: return null;
        }
    }

    JsonObject saveCollection(Req r) {
        JsonObject u = need(r);
        String bt = s(r.in, "busType"), id = s(r.in, "comId");
        Map<String, JsonObject> m = catalogue(bt);
        if (m == null || id == null || !m.containsKey(id)) throw no("收藏对象不存在");
        String k = s(u, "userid") + "|" + bt + "|" + id;
        collections.add(k);
        return ok("收藏成功", null);
    }

    JsonObject getCollections(Req r) {
        String prefix = s(need(r), "userid") + "|" + s(r.in, "busType") + "|", bt = s(r.in, "busType");
        Map<String, JsonObject> m = catalogue(bt);
        if (m == null) throw no("收藏类型不存在");
        List<String> keys = new ArrayList<>(collections);
        Collections.reverse(keys);
        List<JsonObject> l = new ArrayList<>();
        for (String k : keys) {
            if (!k.startsWith(prefix)) continue;
            JsonObject x = m.get(k.substring(prefix.length())), o;
            if ("1".equals(bt)) {
                o = routeOut(x);
                o.add("labelList", x.get("labelList"));
                o.addProperty("img", x.get("imgList").toString());
            } else if ("2".equals(bt)) {
                o = pick(x, "id", "name", "address", "price");
                o.addProperty("labelName", labelNames(x));
                o.addProperty("typeName", labelNames(x).split(",")[0]);
                o.addProperty("img", x.get("imgList").toString());
            } else if ("0".equals(bt)) {
                o = strategyOut(x);
            } else if ("5".equals(bt)) {
                o = pick(x, "id", "name", "address", "img", "adultPrice", "discountPrice");
            } else {
                o = x.deepCopy();
            }
            o.addProperty("busType", bt);
            l.add(o);
        }
        return ok("查询成功", page(r, l));
    }

    // ---- common travellers

    JsonObject myTraveller(Req r, JsonObject u) {
        JsonObject t = travellers.get(s(r.in, "id"));
        if (t == null || !s(u, "userid").equals(s(t, "userid"))) throw no("出行人不存在");
        return t;
    }

    JsonObject getTravellers(Req r) {
        String uid = s(need(r), "userid");
        return ok("查询成功", array(travellers.values().stream().filter(t -> uid.equals(s(t, "userid")))
                .map(t -> pick(t, "id", "name", "phone", "card", "cardType", "ticketType", "oneself")).collect(Collectors.toList())));
    }

    JsonObject putTraveller(Req r, JsonObject t, String desc) {
        JsonObject m = t.deepCopy();
        for (String k : new String[]{"name", "phone", "card", "cardType", "ticketType", "oneself"})
            if (s(r.in, k) != null) m.addProperty(k, s(r.in, k));
        if (empty(s(m, "name")) || empty(s(m, "card"))) throw no("请填写姓名和证件号码");
        travellers.put(s(m, "id"), m);
        return ok(desc, null);
    }

    JsonObject addTraveller(Req r) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id());
        t.add("userid", need(r).get("userid"));
        t.addProperty("cardType", "1");
        t.addProperty("ticketType", "0");
        t.addProperty("oneself", "1");
        return putTraveller(r, t, "添加成功");
    }

    JsonObject updateTraveller(Req r) {
        return putTraveller(r, myTraveller(r, need(r)), "修改成功");
    }

    JsonObject deleteTraveller(Req r) {
        travellers.remove(s(myTraveller(r, need(r)), "id"));
        return ok("删除成功", null);
    }

    // ---- orders: status 1 to pay, 2 paid, 3 refund under review, 4 refunding, 5 refunded, 6 refund refused,
    //      7 cancelled, 8 done, 9 deposit paid, balance due

    JsonObject coupon(String cdKey) {
        JsonObject c = cdKey == null ? null : coupons.get(cdKey);
        if (c == null) throw no("优惠码无效");
        return c;
    }

    void discount(JsonObject o, String cdKey) {
        JsonObject c = coupon(cdKey);
        double v = d(c, "discountPrice");
        o.add("discountId", c.get("id"));
        o.addProperty("discountPrice", v);
        o.add("cdKey", c.get("cdKey"));
        o.addProperty("rellayPrice", d(o, "rellayPrice") - v);
        if ("2".equals(s(o, "depositType"))) o.addProperty("tailMoney", d(o, "tailMoney") - v);
    }

    JsonObject myOrder(Req r, String id) {
        JsonObject u = need(r), o = id == null ? null : orders.get(id);
        if (o == null || o.has("deleted") || !s(u, "userid").equals(s(o, "userid"))) throw no("订单不存在");
        return o;
    }

    static JsonObject orderOut(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("userid");
        c.remove("payState");
        return c;
    }

    JsonObject createOrder(Req r) {
        JsonObject u = need(r), rt = find(routes, s(r.in, "routeId"), "线路不存在"), o = new JsonObject();
        int adults = num(r.in, "autNumber", 0), kids = Math.max(0, num(r.in, "kidNumber", 0));
        if (adults < 1) throw no("请至少选择一位成人");
        boolean dep = "2".equals(s(r.in, "depositType"));
        double p = d(rt, "routePrice"), price = adults * p + kids * p / 2, deposit = dep ? d(rt, "deposit") * (adults + kids) : 0;
        String id = id(), date = s(r.in, "departureDate");
        o.addProperty("id", id);
        o.addProperty("orderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        o.add("userid", u.get("userid"));
        o.add("routeId", rt.get("routeId"));
        o.add("routeName", rt.get("routeName"));
        o.addProperty("lineAppImg", rt.get("imgList").toString());
        o.addProperty("status", "1");
        o.addProperty("depositType", dep ? "2" : "1");
        o.addProperty("departureDate", empty(date) ? LocalDate.now().toString() : date);
        o.add("linkmanName", r.in.get("linkmanName"));
        o.add("linkmanPhone", r.in.get("linkmanPhone"));
        o.addProperty("adultNo", String.valueOf(adults));
        o.addProperty("childrenNo", String.valueOf(kids));
        o.addProperty("adultPrice", p);
        o.addProperty("childrenPrice", p / 2);
        o.addProperty("price", price);
        o.addProperty("rellayPrice", price);
        o.addProperty("deposit", deposit);
        o.addProperty("tailMoney", dep ? price - deposit : 0);
        if (!empty(s(r.in, "cdkey"))) discount(o, s(r.in, "cdkey"));
        o.addProperty("isAddTraveller", "0");
        o.add("travellerList", new JsonArray());
        o.addProperty("createdAt", now());
        o.addProperty("payState", "NOTPAY");
        orders.put(id, o);
        return ok("下单成功", new JsonPrimitive(id));
    }

    JsonObject getOrderList(Req r) {
        String uid = s(need(r), "userid");
        JsonElement st = r.in.get("status");
        Set<String> want = new HashSet<>();
        if (st != null && st.isJsonArray()) for (JsonElement e : st.getAsJsonArray()) want.add(e.getAsString());
        else if (st != null && st.isJsonPrimitive() && !st.getAsString().isEmpty()) want.add(st.getAsString());
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : orders.values())
            if (uid.equals(s(o, "userid")) && !o.has("deleted") && (want.isEmpty() || want.contains(s(o, "status")))) l.add(0, orderOut(o));
        return ok("查询成功", page(r, l));
    }

    JsonObject getOrder(Req r) {
        return ok("查询成功", orderOut(myOrder(r, s(r.in, "orderId"))));
    }

    JsonObject upOrder(Req r) {
        JsonObject o = myOrder(r, s(r.in, "id"));
        String st = s(o, "status"), to = s(r.in, "status"), why = s(r.in, "refundReasons");
        if ("1".equals(s(r.in, "deleteCus"))) {
            if (!"5".equals(st) && !"7".equals(st) && !"8".equals(st)) throw no("该订单当前不能删除");
            o.addProperty("deleted", true);
            return ok("订单已删除", null);
        }
        if ("7".equals(to) && "1".equals(st)) {
            o.addProperty("status", to);
            return ok("订单已取消", null);
        }
        if ("3".equals(to) && ("2".equals(st) || "9".equals(st))) {
            if (empty(why)) throw no("请填写退款原因");
            o.addProperty("status", to);
            o.addProperty("refundReasons", why);
            o.addProperty("tailApplyDate", now());
            return ok("退款申请已提交", null);
        }
        if (("2".equals(to) || "9".equals(to)) && "3".equals(st)) {
            o.addProperty("status", to);
            return ok("退款申请已撤销", null);
        }
        throw no("订单当前状态不能进行此操作");
    }

    JsonObject addTravellerList(Req r) {
        JsonElement tv = r.in.get("travellers");
        if (tv == null || !tv.isJsonArray() || tv.getAsJsonArray().size() == 0) throw no("请选择出行人");
        Map<JsonObject, List<JsonObject>> by = new LinkedHashMap<>();
        for (JsonElement e : tv.getAsJsonArray())
            by.computeIfAbsent(myOrder(r, s(e.getAsJsonObject(), "orderId")), k -> new ArrayList<>()).add(e.getAsJsonObject());
        for (Map.Entry<JsonObject, List<JsonObject>> en : by.entrySet()) {
            JsonObject o = en.getKey();
            if (!"2".equals(s(o, "status")) && !"9".equals(s(o, "status"))) throw no("订单未支付");
            if (o.getAsJsonArray("travellerList").size() + en.getValue().size() > num(o, "adultNo", 0) + num(o, "childrenNo", 0))
                throw no("出行人数超过订单人数");
        }
        by.forEach((o, l) -> {
            for (JsonObject t : l) o.getAsJsonArray("travellerList").add(pick(t, "userName", "phone", "cardType", "card", "ticketType"));
            o.addProperty("isAddTraveller", "1");
        });
        return ok("出行人添加成功", null);
    }

    JsonObject replenishDiscount(Req r) {
        JsonObject o = myOrder(r, s(r.in, "id"));
        if (!"9".equals(s(o, "status"))) throw no("该订单当前不能使用优惠");
        if (o.has("discountId")) throw no("该订单已使用过优惠");
        discount(o, s(r.in, "cdkey"));
        return ok("优惠已使用", null);
    }

    JsonObject getDiscount(Req r) {
        return ok("查询成功", pick(coupon(s(r.in, "cdKey")), "id", "cdKey", "discountPrice", "status"));
    }

    // ---- WeChat pay and sign-in (billing and sign-in are other services: plain stand-ins)

    JsonObject wxAppPay(Req r) {
        JsonObject o = myOrder(r, s(r.in, "orderId"));
        String wt = s(r.in, "wxType"), st = s(o, "status");
        if (!("1".equals(wt) && "1".equals(st) || "2".equals(wt) && "9".equals(st))) throw no("该订单当前不能支付");
        String trade = s(o, "orderNumber") + String.format("%04d", rnd.nextInt(10000));
        o.addProperty("outTradeNo", trade);
        JsonObject p = new JsonObject();
        p.add("appid", pay.get("appid"));
        p.addProperty("noncestr", hex());
        p.addProperty("package", "Sign=WXPay");
        p.add("partnerid", pay.get("partnerid"));
        // The prepayid is made up locally in this stub. In WeChat Pay, the prepay id comes back
        // from WeChat in answer to the merchant's unified-order request, so WeChat itself never
        // issued this one.
        p.addProperty("prepayid", "wx" + hex());
        p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + "key=" + s(pay, "key")).getBytes(StandardCharsets.UTF_8));
            p.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        p.addProperty("outTradeNo", trade);
        return ok("预支付成功", p);
    }

    /** Answers the order's pay state; a SUCCESS moves the order on and is used up by it. */
    JsonObject wxIsPay(Req r) {
        JsonObject o = myOrder(r, s(r.in, "orderId")), b = new JsonObject();
        String state = s(o, "payState"), st = s(o, "status");
        if ("SUCCESS".equals(state)) {
            if ("1".equals(st)) o.addProperty("status", "2".equals(s(o, "depositType")) ? "9" : "2");
            else if ("9".equals(st)) o.addProperty("status", "2");
            o.addProperty("payState", "NOTPAY");
        }
        b.addProperty("state", state);
        b.add("orderId", o.get("id"));
        b.add("outTradeNo", o.get("outTradeNo"));
        return ok("查询成功", b);
    }

    JsonObject wxAccessToken(Req r) {
        String code = s(r.in, "code");
        JsonObject o = new JsonObject();
        if (empty(code)) {
            o.addProperty("errcode", 40029);
            o.addProperty("errmsg", "invalid code");
            return o;
        }
        // Any non-empty code is accepted here, any number of times, and the same code always maps
        // to the same openid. WeChat's OAuth token endpoint accepts each code only once and
        // rejects codes it did not issue with errcode 40029.
        String openid = "o" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""), t = hex();
        wxTokens.put(t, openid);
        o.addProperty("access_token", t);
        // The stub keeps no issue time, so the 7200-second lifetime it reports is never enforced,
        // whereas WeChat rejects an expired access_token. The refresh_token is not stored at all.
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", hex());
        o.addProperty("openid", openid);
        o.addProperty("scope", "snsapi_userinfo");
        return o;
    }

    JsonObject wxUserInfo(Req r) {
        String openid = wxTokens.get(s(r.in, "access_token"));
        JsonObject o = new JsonObject();
        if (openid == null || !openid.equals(s(r.in, "openid"))) {
            o.addProperty("errcode", 40001);
            o.addProperty("errmsg", "invalid credential");
            return o;
        }
        o.addProperty("openid", openid);
        // WeChat's userinfo reply also carries province, city, country and privilege, and unionid
        // where one is bound; this stub leaves those out. It builds the nickname and avatar from
        // the openid instead of a real profile, and sex 0 stands for unknown in WeChat's scheme.
        o.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
        o.addProperty("sex", 0);
        o.addProperty("headimgurl", "https://img.travel.example/wx/" + openid + ".png");
        return o;
    }

    // ---- chat service account (okhttpfinal envelope)

    JsonObject imRegister(Req r) {
        String uid = s(r.in, "userId"), nick = s(r.in, "nickName");
        boolean guest = empty(uid);
        if (guest) uid = "tmp" + id();
        JsonObject a = imUsers.get(uid), o = new JsonObject();
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", id());
            a.addProperty("imId", uid);
            a.addProperty("isUse", "1");
            a.addProperty("isTemporary", guest ? 1 : 0);
            a.addProperty("createTime", now());
            imUsers.put(uid, a);
        }
        a.addProperty("imName", empty(nick) ? uid : nick);
        a.add("imPortrait", r.in.get("headImage"));
        a.addProperty("imToken", uid + "." + hex());
        o.addProperty("code", "200");
        o.addProperty("msg", "注册成功");
        o.add("object", a.deepCopy());
        return o;
    }
}

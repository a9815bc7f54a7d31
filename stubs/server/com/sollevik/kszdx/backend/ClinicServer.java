/*
 * Stand-in of the clinic app's backend (the original server at app-host.example can't be had here).
 * A small HTTP server on 127.0.0.1 that answers the addresses of app.constans.HttpConstants in the
 * JSON the screens read: {"Resultcode":"200","Resultmsg":"...","Resultvalue":{ResultValue keys}}.
 * Content comes from the data file (system property kszdx.data, default stubs/server/clinic-data.json);
 * users, SMS codes, comments, feedback and bookings are kept in memory; a code goes to the phone only
 * (read it with sms(phone)), never into the answer. Passwords and codes are read from a POST's form body,
 * never from the address. Picture paths ("img/...") in
 * the data are answered with this server's address, and every picture is a PNG of one solid colour that its
 * name picks (banners wide, doctors' and users' heads square, the rest 4:3).
 * Run: java ... com.sollevik.kszdx.backend.ClinicServer <port>, or ClinicServer.start(port) (0 = any free port).
 */
package com.sollevik.kszdx.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;

import javax.imageio.ImageIO;

/**
 * One context serves every path: handle parses the request, answer builds the JSON or page while
 * holding the object lock, and r, no and list shape the envelope.
 */
public class ClinicServer implements HttpHandler {
	final HttpServer http;
	/**
	 * The data file's root object, read once and only read afterwards; JSON answers pass through
	 * abs, which builds new arrays and objects.
	 */
	final JsonObject d;
	/**
	 * This server's root address with a trailing slash, put in front of img/ and Index/ paths.
	 */
	final String base;
	/**
	 * Registered users keyed by phone number; each object holds the password, which login strips
	 * from its copy.
	 */
	final Map<String, JsonObject> users = new HashMap<>();
	/**
	 * The last code sent to each phone; register and modifypwd remove it once used.
	 */
	final Map<String, String> codes = new HashMap<>();
	final Map<String, List<String>> comments = new HashMap<>();
	public final List<String> feedback = new ArrayList<>();
	public final List<Map<String, String>> bookings = new ArrayList<>();
	final Random rnd = new Random();

	ClinicServer(int port) throws IOException {
		d = JsonParser.parseReader(new InputStreamReader(new FileInputStream(
				System.getProperty("kszdx.data", "stubs/server/clinic-data.json")), "UTF-8")).getAsJsonObject();
		// Bound to loopback only. Port 0 lets the system choose, so base is built after start from
		// the real port.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this);
		http.start();
		base = "http://127.0.0.1:" + port() + "/";
	}

	public static ClinicServer start(int port) throws IOException {
		return new ClinicServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The code last texted to this phone. */
	public synchronized String sms(String phone) {
		return codes.get(phone);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Clinic backend stand-in at " + start(Integer.parseInt(args.length > 0 ? args[0] : "8080")).base);
	}

	public void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), raw = x.getRequestURI().getRawQuery();
		// Blanking raw is what keeps the address out of these five answers; for other paths query
		// and body are merged.
		if (raw == null || path.matches(".*/(login|register|matchcode|modifypwd|changepwd)")) raw = "";
		Map<String, String> q = new HashMap<>();
		Scanner body = new Scanner(x.getRequestBody(), "UTF-8").useDelimiter("\\A");
		// Query and body are parsed alike, query first, so a body value replaces a query value of
		// the same name; pieces with no key or no = are skipped, and values are trimmed.
		for (String kv : (raw + "&" + (body.hasNext() ? body.next() : "")).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8").trim());
		}
		Object r;
		// answer and sms synchronize on this server, so a test thread reading a code never sees
		// the maps mid-update.
		synchronized (this) {
			r = path.contains("/img/") ? picture(path) : answer(path.substring(path.lastIndexOf('/') + 1), q);
		}
		// null means not found and gives a 404 with no body; a byte array is a PNG, a String an
		// HTML page, and anything else JSON.
		byte[] b = r == null ? new byte[0] : r instanceof byte[] ? (byte[]) r : r.toString().getBytes("UTF-8");
		x.getResponseHeaders().set("Content-Type", r instanceof byte[] ? "image/png"
				: r instanceof String ? "text/html;charset=utf-8" : "application/json;charset=utf-8");
		x.sendResponseHeaders(r == null ? 404 : 200, b.length == 0 ? -1 : b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}

	/**
	 * Dispatches on the last path segment n with the form fields q; unknown names give null and so
	 * a 404. u is the user looked up by tel, used by the account and comment cases.
	 */
	Object answer(String n, Map<String, String> q) {
		String tel = v(q, "tel"), phone = v(q, "phone"), code = v(q, "code"), m = v(q, "mobile"), id = v(q, "id"),
				cat = v(q, "category");
		JsonObject u = users.get(tel), o;
		JsonArray a;
		switch (n) {
		case "getcode":
		case "fpwdcode":
			// getcode refuses a registered phone and fpwdcode an unregistered one; the equality
			// holds exactly when the request does not fit.
			if (n.equals("getcode") == users.containsKey(phone))
				return no(users.containsKey(phone) ? "该手机号已注册" : "该手机号未注册");
			// A random four-digit code, zero-padded (7 becomes 0007); a new request replaces the
			// previous code.
			codes.put(phone, code = String.format("%04d", rnd.nextInt(10000)));
			return r("200", "验证码已发送");
		case "register":
			// Registration needs the code sent to the same number, which arrives here as mobile
			// rather than phone.
			if (code.isEmpty() || !code.equals(codes.get(m))) return no("验证码错误");
			if (users.containsKey(m)) return no("该手机号已注册");
			u = new JsonObject();
			// Ids follow the user count, so the first user gets 1, and the first head picture
			// becomes the default face.
			u.addProperty("id", "" + (users.size() + 1));
			u.addProperty("username", v(q, "username"));
			u.add("face", d.getAsJsonArray("heads").get(0).getAsJsonObject().get("img"));
			u.addProperty("telphone", m);
			u.addProperty("pwd", v(q, "pwd"));
			u.addProperty("sex", v(q, "sex"));
			users.put(m, u);
			codes.remove(m);
			return r("200", "注册成功");
		case "login":
			if (u == null) return no("该手机号未注册");
			if (!s(u, "pwd").equals(v(q, "pwd"))) return no("密码错误");
			o = u.deepCopy();
			o.remove("pwd");
			return r("200", "登录成功", "user", o);
		case "matchcode":
			// matchcode leaves the code stored, so modifypwd can still accept it afterwards.
			return !code.isEmpty() && code.equals(codes.get(phone)) ? r("200", "验证成功") : no("验证码错误");
		case "modifypwd":
			if (code.isEmpty() || !code.equals(codes.get(m)) || !users.containsKey(m)) return no("验证码错误");
			users.get(m).addProperty("pwd", v(q, "newpwd"));
			codes.remove(m);
			return r("200", "密码重置成功");
		case "rename":
			if (u == null) return no("用户不存在");
			u.addProperty("username", v(q, "nickname"));
			return r("200", "昵称修改成功");
		case "changepwd":
			if (u == null) return no("用户不存在");
			if (!s(u, "pwd").equals(v(q, "oldpwd"))) return no("原密码错误");
			u.addProperty("pwd", v(q, "newpwd"));
			return r("200", "密码修改成功");
		case "headpic":
			return r("200", "获取头像成功", "ImgInfo", d.get("heads"));
		case "changehead":
			if (u == null) return no("用户不存在");
			if ((o = find("heads", id)) == null) return no("没有该头像");
			u.add("face", o.get("img"));
			return r("200", "头像修改成功");
		case "feedback":
			if (v(q, "text").isEmpty()) return no("反馈内容不能为空");
			feedback.add(v(q, "text"));
			return r("200", "感谢您的反馈");
		case "comment":
			if (u == null) return no("请先登录");
			if (v(q, "content").isEmpty()) return no("评论不能为空");
			comments.computeIfAbsent(v(q, "newsid") + "|" + v(q, "type"), k -> new ArrayList<>())
					.add(s(u, "username") + "：" + v(q, "content"));
			return r("200", "评论成功");
		case "article":
			// The id is looked up in articles, then hospitals, then doctors, and the first list
			// that holds it wins.
			for (String l : new String[] { "articles", "hospitals", "doctors" })
				if ((o = find(l, id)) != null) {
					StringBuilder b = new StringBuilder("<p>");
					for (String k : new String[] { "name", "position", "hospital", "city", "time" })
						if (o.has(k)) b.append(esc(s(o, k))).append(" ");
					// Text fields are escaped. The picture path is joined to base directly,
					// because this HTML page does not go through abs.
					b.append("</p><img src=\"" + base + s(o, "img") + "\" width=\"100%\"><p>" + esc(s(o, "describe"))
							+ "</p><h4>评论</h4>");
					for (String c : comments.getOrDefault(id + "|" + v(q, "type"), Collections.<String>emptyList()))
						b.append("<p>" + esc(c) + "</p>");
					return page(s(o, "title"), b.toString());
				}
			return null;
		case "about":
			o = d.getAsJsonObject("contactus");
			return page("关于我们", "<p>" + esc(s(o, "text")) + "</p><p>联系电话：" + s(o, "phone") + "</p>");
		case "contactus":
			return r("200", "获取成功", "Contactus", d.get("contactus"));
		case "category":
			return r("200", "获取成功", "Category", d.get("category"));
		case "articlec":
			a = pick("articles", v(q, "keyword"), "name", cat);
			// Paging: pageno 2 with pagesize 10 gives items 10 to 19. A missing pagesize parses to
			// 0 and returns the whole list, and pageno 0 clamps to the start.
			int size = toInt(v(q, "pagesize")), from = Math.max(0, (toInt(v(q, "pageno")) - 1) * size);
			if (size > 0) {
				JsonArray p = new JsonArray();
				for (int i = from; i < Math.min(a.size(), from + size); i++) p.add(a.get(i));
				a = p;
			}
			return r("200", "获取成功", "Categorya", a);
		case "pointhos":
			return r("200", "获取成功", "Sortseel", d.get("banners"));
		case "sbonecase":
			return r("200", "获取成功", "sbonecase", d.get("groups"));
		case "sbtwocase":
			return list("sbtwocase", pick("diseases", "", "group", id), "该分类暂无内容");
		case "disease":
			return (o = find("diseases", id)) == null ? no("没有该疾病") : r("200", "获取成功", "Disease", o);
		case "kidexpertsco":
			if ((o = find("doctors", id)) == null) return no("没有该专家");
			(o = o.deepCopy()).add("dname", o.get("name"));
			return r("200", "获取成功", "Kidexpertsco", o);
		case "selhospital":
			return list("Articlec", pick("hospitals", "", "disease", cat, "city", v(q, "city")), "该地区暂无相关医院");
		case "catedoctorname":
			return list("Categoryd", pick("doctors", "", "disease", cat), "暂无可预约的医生");
		case "addclient":
		case "addclients":
			// telephone and mobile are joined before the check, so exactly one may be filled:
			// 13800007001 alone passes, while both filled make 22 digits and fail.
			if (!(v(q, "telephone") + m).matches("1\\d{10}")) return no("电话号码格式不正确");
			bookings.add(q);
			return r("200", "预约成功");
		case "keyword":
			// The keyword search uses cat as the text to find in each list, with no field filter.
			JsonArray h = pick("hospitals", cat), dr = pick("doctors", cat), ar = pick("articles", cat);
			JsonObject dis = null;
			for (JsonElement e : d.getAsJsonArray("diseases"))
				if (s(e.getAsJsonObject(), "title").equals(cat)) dis = e.getAsJsonObject();
			// Adds one for a disease whose title equals cat exactly; two hospitals, one doctor, no
			// article and the disease give 4.
			int c = h.size() + dr.size() + ar.size() + (dis == null ? 0 : 1);
			if (cat.isEmpty() || c == 0) return r("404", "没有找到与“" + cat + "”相关的内容");
			// Empty lists are passed as null, which r leaves out, so the answer holds only keys
			// that have matches.
			return r("200", "找到" + c + "条与“" + cat + "”相关的内容", "Articlec", h.size() > 0 ? h : null,
					"Categoryd", dr.size() > 0 ? dr : null, "Categorya", ar.size() > 0 ? ar : null, "Disease", dis);
		case "version":
			return r("200", "获取成功", "Down", d.get("version"));
		}
		return null;
	}

	/**
	 * Builds the envelope from key/value pairs: JSON values go through abs, other values become
	 * strings, and null values are left out. kv must have even length.
	 */
	JsonObject r(String code, String msg, Object... kv) {
		JsonObject o = new JsonObject(), v = new JsonObject();
		o.addProperty("Resultcode", code);
		o.addProperty("Resultmsg", msg);
		for (int i = 0; i < kv.length; i += 2)
			if (kv[i + 1] != null) v.add((String) kv[i], kv[i + 1] instanceof JsonElement ? abs((JsonElement) kv[i + 1])
					: new JsonPrimitive(kv[i + 1].toString()));
		o.add("Resultvalue", v);
		return o;
	}

	JsonObject no(String msg) {
		return r("400", msg);
	}

	/**
	 * An empty list becomes a 400 with the given message rather than an empty 200.
	 */
	JsonObject list(String key, JsonArray a, String none) {
		return a.size() == 0 ? no(none) : r("200", "获取成功", key, a);
	}

	/** The picture at an "img/..." path: one colour that its name picks, so that neighbours differ. */
	static byte[] picture(String path) throws IOException {
		// Banners are 360x120, d<n>.png and head<n>.png are 120x120, and all others are 160x120.
		int w = path.contains("banner") ? 360 : path.matches(".*/(d|head)\\d+\\.png") ? 120 : 160;
		BufferedImage img = new BufferedImage(w, 120, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		// The hue is the path's hash times 0.618034, mod 1; a negative hash gives a negative
		// remainder, which getHSBColor still reads by its fractional part.
		g.setColor(Color.getHSBColor((float) (path.hashCode() * 0.618034 % 1), 0.5f, 0.85f));
		g.fillRect(0, 0, w, 120);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Relative addresses of the data ("img/...", "Index/...") made absolute on this server. */
	JsonElement abs(JsonElement e) {
		if (e.isJsonArray()) {
			JsonArray a = new JsonArray();
			for (JsonElement x : e.getAsJsonArray()) a.add(abs(x));
			return a;
		}
		if (e.isJsonObject()) {
			JsonObject o = new JsonObject();
			for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), abs(x.getValue()));
			return o;
		}
		// Only whole strings starting with img/ or Index/ get the prefix; every other value comes
		// back as it is.
		return e.isJsonPrimitive() && e.getAsString().matches("(img|Index)/.*") ? new JsonPrimitive(base + e.getAsString()) : e;
	}

	/** Items of a data list whose text holds the keyword and whose fields hold each given value (comma lists). */
	JsonArray pick(String list, String keyword, String... fv) {
		JsonArray a = new JsonArray();
		for (JsonElement e : d.getAsJsonArray(list)) {
			JsonObject o = e.getAsJsonObject();
			String t = "";
			for (String k : new String[] { "title", "name", "describe", "hospital", "disease", "info" }) t += s(o, k) + "|";
			boolean ok = t.contains(keyword);
			for (int i = 0; i < fv.length; i += 2)
				ok &= fv[i + 1].isEmpty() || ("," + s(o, fv[i]) + ",").contains("," + fv[i + 1] + ",");
			if (ok) a.add(o);
		}
		return a;
	}

	JsonObject find(String list, String id) {
		for (JsonElement e : d.getAsJsonArray(list))
			if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
		return null;
	}

	String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
				+ "</h3>" + body + "</body></html>";
	}

	static String esc(String s) {
		// & is replaced first, so the entities added next are not escaped twice.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String s(JsonObject o, String k) {
		// A missing key gives "" so callers can compare and concatenate without null checks.
		return o.has(k) ? o.get(k).getAsString() : "";
	}

	static String v(Map<String, String> q, String k) {
		return q.containsKey(k) ? q.get(k) : "";
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

/*
 * Holds the server endpoints and builds the request parameters for them. Every endpoint is the
 * host prefix plus a path, fixed when the class loads, so setting the system property later has no
 * effect. Each builder returns a fresh RequestParams filled by the helper p from alternating key
 * and value strings, so no parameters are shared between calls.
 */
package com.sollevik.kszdx.app.constans;

import com.loopj.android.http.RequestParams;

/**
 * 服务器地址与请求参数; 地址前缀可由系统属性 kszdx.server 指定
 */
public class HttpConstants {
	/**
	 * Read once at class load; the built-in default is used when the property is unset.
	 */
	private static final String HOST = System.getProperty("kszdx.server", "https://app-host.example/app1dxzl36z/index.php/");

	/**
	 * These fields are public and not final, so any code can reassign one and change where later
	 * requests go.
	 */
	public static String RegisterLogin = HOST + "Index/login";
	public static String RegisterCode = HOST + "Index/getcode";
	public static String RegisterUser = HOST + "Index/register";
	public static String fpwdcode = HOST + "Index/fpwdcode";
	public static String MatchCode = HOST + "Index/matchcode";
	public static String ModifyPwd = HOST + "Index/modifypwd";
	public static String rename = HOST + "Index/rename";
	public static String ChangePassword = HOST + "Index/changepwd";
	public static String RequestHead = HOST + "Index/headpic";
	public static String ChangeUserHead = HOST + "Index/changehead";
	public static String user_feedback = HOST + "Index/feedback";
	public static String comment = HOST + "Index/comment";
	/**
	 * Ends with the query key, so the article id is appended directly: for id 42 the URL ends in
	 * article?id=42.
	 */
	public static String ArticleDetail = HOST + "Index/article?id=";
	public static String contactus = HOST + "Index/contactus";
	public static String category = HOST + "Index/category";
	public static String articlec = HOST + "Index/articlec";
	public static String pointhos = HOST + "Index/pointhos";
	public static String sbonecase = HOST + "Index/sbonecase";
	public static String sbtwocase = HOST + "Index/sbtwocase";
	public static String disease = HOST + "Index/disease";
	public static String kidexpertsco = HOST + "Index/kidexpertsco";
	public static String selhospital = HOST + "Index/selhospital";
	public static String catedoctorname = HOST + "Index/catedoctorname";
	public static String Add_Client = HOST + "Index/addclient";
	public static String Add_ClientS = HOST + "Index/addclients";
	public static String keyword_content = HOST + "Index/keyword";
	public static String onecaseswt = HOST + "Index/onecaseswt";
	public static String selswt = HOST + "Index/selswt";
	public static String version = HOST + "Index/version";

	/**
	 * Takes keys and values alternately and must get an even count; an odd count makes kv[i + 1]
	 * throw ArrayIndexOutOfBoundsException. Example: p("tel", "1", "pwd", "2") puts tel=1, then
	 * pwd=2.
	 */
	private static RequestParams p(String... kv) {
		RequestParams params = new RequestParams();
		for (int i = 0; i < kv.length; i += 2) {
			params.put(kv[i], kv[i + 1]);
		}
		return params;
	}

	/**
	 * Login sends the number as "tel", while register uses "mobile" and getcode uses "phone", so
	 * the key name depends on the endpoint.
	 */
	public static RequestParams login(String tel, String pwd) {
		return p("tel", tel, "pwd", pwd);
	}

	public static RequestParams getcode(String phone) {
		return p("phone", phone);
	}

	public static RequestParams register(String mobile, String pwd, String username, String code, String sex) {
		return p("mobile", mobile, "pwd", pwd, "username", username, "code", code, "sex", sex);
	}

	public static RequestParams matchtelcode(String phone, String code) {
		return p("phone", phone, "code", code);
	}

	/**
	 * The argument order differs from the other builders: the new password comes first and the
	 * mobile number last.
	 */
	public static RequestParams updatepwd(String newpwd, String code, String mobile) {
		return p("newpwd", newpwd, "code", code, "mobile", mobile);
	}

	public static RequestParams ChangeNickname(String tel, String nickname) {
		return p("tel", tel, "nickname", nickname);
	}

	public static RequestParams ChangePassword(String oldpwd, String tel, String newpwd) {
		return p("oldpwd", oldpwd, "tel", tel, "newpwd", newpwd);
	}

	public static RequestParams ChangeUserHead(String tel, String id) {
		return p("tel", tel, "id", id);
	}

	public static RequestParams feedback(String text) {
		return p("text", text);
	}

	public static RequestParams comment(String tel, String content, String newsid, String type) {
		return p("tel", tel, "content", content, "newsid", newsid, "type", type);
	}

	public static RequestParams kidexpertsco(String id) {
		return p("id", id);
	}

	/**
	 * Two overloads share this name and the second adds a keyword; indexpic1 uses a city in place
	 * of the keyword.
	 */
	public static RequestParams indexpic(String category) {
		return p("category", category);
	}

	public static RequestParams indexpic(String category, String keyword) {
		return p("category", category, "keyword", keyword);
	}

	public static RequestParams indexpic1(String category, String city) {
		return p("category", category, "city", city);
	}

	/**
	 * The page number and page size are passed as strings and are not checked here.
	 */
	public static RequestParams sortsel(String category, String pageno, String pagesize) {
		return p("category", category, "pageno", pageno, "pagesize", pagesize);
	}

	/**
	 * Ten arguments map by position to ten keys in the same order.
	 */
	public static RequestParams Add_Client(String name, String sex, String age, String desc, String time,
			String telephone, String city, String disease, String hospital, String doctor) {
		return p("name", name, "sex", sex, "age", age, "desc", desc, "time", time, "telephone", telephone,
				"city", city, "disease", disease, "hospital", hospital, "doctor", doctor);
	}

	public static RequestParams Add_ClientS(String user, String sex, String age, String mobile, String disease,
			String partsofdisease, String size, String color, String site, String hospital, String department,
			String doctorname, String celltype, String makedate, String maketimeno) {
		// Fifteen arguments map by position to fifteen keys, so swapping two String arguments
		// still compiles but sends the wrong fields.
		return p("user", user, "sex", sex, "age", age, "mobile", mobile, "disease", disease, "partsofdisease",
				partsofdisease, "size", size, "color", color, "site", site, "hospital", hospital, "department",
				department, "doctorname", doctorname, "celltype", celltype, "makedate", makedate, "maketimeno", maketimeno);
	}
}

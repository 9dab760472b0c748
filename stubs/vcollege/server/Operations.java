// Part of the stand-in for the app's server: the SOAP operations of VcollegeWebService, one public
// method per operation, named as the operation.
package vcollege.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * Each public method answers the operation of the same name. It takes the request's arg0..argN
 * (index i is argi; a missing or nil arg is null) and returns the text of the single result, or
 * null for a reply without a result. The replies and codes are the ones WebUtil's callers parse.
 * To add an operation, add a method here or to the area's subclass (listed in VcollegeServer). Calls are serialized on the store by the server.
 */
public class Operations {

    /** A valid code expires this long after it was sent. */
    static final long CODE_TTL_MS = 10 * 60 * 1000;

    /** China Mobile number prefixes (the app refuses registration with other numbers). */
    private static final String[] CHINA_MOBILE = {"134", "135", "136", "137", "138", "139", "147",
            "150", "151", "152", "157", "158", "159", "172", "178", "182", "183", "184", "187",
            "188", "195", "197", "198"};

    final Store store;
    private final SecureRandom random = new SecureRandom();

    public Operations(Store store) {
        this.store = store;
    }

    // ---- login and session ----

    /** Login by mobile (TYPE "1") or ID card (TYPE "0"): the user array, or a code. */
    public String userLoginVersionOne(String[] a) {
        JsonObject req = object(arg(a, 0));
        if (req == null) {
            return "-1";
        }
        boolean byIdcard = "0".equals(Store.str(req, "TYPE"));
        JsonObject user = byIdcard ? store.userByIdcard(Store.str(req, "IDCARD"))
                : store.userByMobile(Store.str(req, "MOBILE"));
        if (user == null) {
            return "0";
        }
        boolean firstLoginDone = "1".equals(Store.str(user, "FIRST_LOGIN"));
        if (byIdcard && firstLoginDone) {
            return "-3";
        }
        if (!byIdcard && !firstLoginDone) {
            return "-5";
        }
        if (!Store.str(user, "PASSWORD").equals(Store.str(req, "PASSWORD"))) {
            return "2";
        }
        user.addProperty("TOKEN", UUID.randomUUID().toString().replace("-", ""));
        return store.userArray(user);
    }

    /** The older login: same request and codes. */
    public String userLogin(String[] a) {
        return userLoginVersionOne(a);
    }

    /** "0" when USER_ID's session had that TOKEN (the session ends), else "-1". */
    public String userLogout(String[] a) {
        JsonObject req = object(arg(a, 0));
        JsonObject user = req == null ? null : store.user(Store.str(req, "USER_ID"));
        String token = Store.str(user, "TOKEN");
        if (user == null || token.isEmpty() || !token.equals(Store.str(req, "TOKEN"))) {
            return "-1";
        }
        user.remove("TOKEN");
        return "0";
    }

    /** arg0 = user id: the user array, "[]" for an unknown id. */
    public String getUserInfo(String[] a) {
        JsonObject user = store.user(arg(a, 0));
        return user == null ? "[]" : store.userArray(user);
    }

    // ---- main screens ----

    /** NavbottomMenusBean {SCHOOL_ID, ...}: the school's bottom menu, "[]" for an unknown school. */
    public String getNavbottomMenus(String[] a) {
        JsonObject school = Store.find(store.schools, "id", field(a, 0, "SCHOOL_ID"));
        return school == null ? "[]" : Store.navbottom(school).toString();
    }

    /**
     * {SCHOOL_ID, USER_ID, TOKEN}: "1" the user has a year and a profession but no class yet (the
     * class form needs both), "0" otherwise, "2" no such user.
     */
    public String checkIfPerfectClassName(String[] a) {
        JsonObject user = store.user(field(a, 0, "USER_ID"));
        if (user == null) {
            return "2";
        }
        return Store.str(user, "CLASS_ID").isEmpty() && !Store.str(user, "YEAR").isEmpty()
                && !Store.str(user, "PROFESSIONAL_ID").isEmpty() ? "1" : "0";
    }

    /**
     * arg0 = the installed version code: the newest stored version (seed "versions") in an array
     * when its VERSION_CODE is greater, else "[]". FILE_PATH names the package the server serves.
     */
    public String getNewestVersion(String[] a) {
        int installed = Integer.parseInt(arg(a, 0).trim());
        JsonObject newest = null;
        for (JsonElement e : store.list("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (newest == null || Integer.parseInt(Store.str(v, "VERSION_CODE")) > Integer.parseInt(Store.str(newest, "VERSION_CODE"))) {
                newest = v;
            }
        }
        JsonArray out = new JsonArray();
        if (newest != null && Integer.parseInt(Store.str(newest, "VERSION_CODE")) > installed) {
            JsonObject reply = newest.deepCopy();
            reply.addProperty("FILE_PATH", VcollegeServer.baseUrl() + VcollegeServer.APK_PATH.substring(1) + Store.str(newest, "FILE_NAME"));
            reply.addProperty("QLGDFILE_PATH", VcollegeServer.baseUrl() + VcollegeServer.APK_PATH.substring(1) + "QLGD.apk");
            reply.addProperty("FILE_SIZE", String.valueOf(VcollegeServer.apkSize(Store.str(newest, "FILE_NAME"))));
            out.add(reply);
        }
        return out.toString();
    }

    // ---- school structure ----

    public String getSchoolList(String[] a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.schools) {
            out.add(idName(e.getAsJsonObject()));
        }
        return out.toString();
    }

    /** The colleges of SCHOOL_ID. */
    public String getCollegeList(String[] a) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.filter(store.colleges, "schoolId", field(a, 0, "SCHOOL_ID"))) {
            out.add(idName(c));
        }
        return out.toString();
    }

    /**
     * The units under PARENT_ID: a school's colleges, a college's professions, or a profession's
     * classes (of YEAR, when given).
     */
    public String getNumberList(String[] a) {
        String parent = field(a, 0, "PARENT_ID");
        String year = field(a, 0, "YEAR");
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.filter(store.colleges, "schoolId", parent)) {
            out.add(idName(c));
        }
        for (JsonObject p : Store.filter(store.professions, "collegeId", parent)) {
            out.add(idName(p));
        }
        for (JsonObject k : Store.filter(store.classes, "professionId", parent)) {
            if (year.isEmpty() || year.equals(Store.str(k, "year"))) {
                out.add(idName(k));
            }
        }
        return out.toString();
    }

    /** The years of SCHOOL_ID, or of every school when none is given. */
    public String getSupportYear(String[] a) {
        String schoolId = field(a, 0, "SCHOOL_ID");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.schools) {
            JsonObject s = e.getAsJsonObject();
            if (schoolId.isEmpty() || schoolId.equals(Store.str(s, "id"))) {
                out.addAll(s.getAsJsonArray("years").deepCopy());
            }
        }
        return out.toString();
    }

    // ---- registration and valid codes ----

    /** "0" when MOBILE is free, "1" when it is taken. */
    public String validateMobile(String[] a) {
        return store.userByMobile(field(a, 0, "MOBILE")) == null ? "0" : "1";
    }

    /** "0" when IDCARD is free, "1" when it is taken. */
    public String validateIdcard(String[] a) {
        return store.userByIdcard(field(a, 0, "IDCARD")) == null ? "0" : "1";
    }

    /**
     * arg0 = mobile, arg1 = purpose. "1" sent (the code is printed on stdout), "3" empty or not
     * 11 long, "4" not all digits, "5" not a China Mobile number.
     */
    public String sendValidCode(String[] a) {
        String mobile = arg(a, 0) == null ? "" : arg(a, 0).trim();
        if (mobile.length() != 11) {
            return "3";
        }
        if (!mobile.matches("[0-9]{11}")) {
            return "4";
        }
        if (!isChinaMobile(mobile)) {
            return "5";
        }
        // A code sent again while the last one is unused and unexpired is that same code.
        Store.ValidCode last = store.validCodes.get(codeKey(mobile, arg(a, 1)));
        String code = last != null && System.currentTimeMillis() - last.sentAt <= CODE_TTL_MS ? last.code
                : String.format("%06d", random.nextInt(1000000));
        store.validCodes.put(codeKey(mobile, arg(a, 1)), new Store.ValidCode(code, System.currentTimeMillis()));
        System.out.println("[vcollege-server] valid code for " + mobile + " (type " + arg(a, 1) + "): " + code);
        return "1";
    }

    /**
     * arg0 = code, arg1 = mobile (the other order is taken too): "1" right, "0" wrong, "-3"
     * expired.
     */
    public String checkValidCode(String[] a) {
        String code = arg(a, 0);
        String mobile = arg(a, 1);
        if (!hasCode(mobile) && hasCode(code)) {
            code = arg(a, 1);
            mobile = arg(a, 0);
        }
        return codeState(mobile, code);
    }

    public String studentReg(String[] a) {
        return register(a, "4");
    }

    public String teacherReg(String[] a) {
        return register(a, "3");
    }

    /**
     * arg0 = user id, arg1 = new mobile, arg2 = code, arg3 = {FIRST_LOGIN, USER_ID, TOKEN}:
     * "1" bound, "0" wrong code, "-3" expired code, "-1" mobile taken, "-2" no such user.
     */
    public String updateMobile(String[] a) {
        String mobile = arg(a, 1);
        JsonObject user = store.user(arg(a, 0));
        if (user == null) {
            return "-2";
        }
        JsonObject owner = store.userByMobile(mobile);
        if (owner != null && owner != user) {
            return "-1";
        }
        String state = codeState(mobile, arg(a, 2), "2", "3");
        if (!"1".equals(state)) {
            return state;
        }
        useCodes(mobile);
        user.addProperty("MOBILE", mobile);
        user.addProperty("USERNAME", mobile);
        String firstLogin = field(a, 3, "FIRST_LOGIN");
        if (!firstLogin.isEmpty()) {
            user.addProperty("FIRST_LOGIN", firstLogin);
        }
        return "1";
    }

    /**
     * arg0 = mobile, arg1 = password, arg2 = code, arg3 = {ROLE, SCHOOL_ID, IDCARD}: the new
     * user, logged in; or "-1" mobile taken, "-5" ID card taken, "0" wrong code, "-3" expired.
     */
    private String register(String[] a, String role) {
        String mobile = arg(a, 0);
        String idcard = field(a, 3, "IDCARD");
        if (store.userByMobile(mobile) != null) {
            return "-1";
        }
        if (store.userByIdcard(idcard) != null) {
            return "-5";
        }
        String state = codeState(mobile, arg(a, 2), "1");
        if (!"1".equals(state)) {
            return state;
        }
        useCodes(mobile);
        JsonObject user = new JsonObject();
        user.addProperty("ID", store.newUserId());
        user.addProperty("USERNAME", mobile);
        user.addProperty("PASSWORD", arg(a, 1) == null ? "" : arg(a, 1));
        user.addProperty("MOBILE", mobile);
        user.addProperty("IDCARD", idcard);
        user.addProperty("ROLE", role);
        user.addProperty("USERTYPE", "0");
        user.addProperty("STATUS", "0");
        user.addProperty("FIRST_LOGIN", "1");
        user.addProperty("SCHOOL_ID", field(a, 3, "SCHOOL_ID"));
        user.addProperty("TOKEN", UUID.randomUUID().toString().replace("-", ""));
        store.users.add(user);
        return store.userArray(user);
    }

    // ---- helpers ----

    /** Codes are kept per mobile and type (the purpose sendValidCode was called with). */
    static String codeKey(String mobile, String type) {
        return mobile + "/" + type;
    }

    /**
     * "1" when code is the last one sent to mobile for one of types (for any type when none is
     * given), "-3" when that code has expired, "0" otherwise.
     */
    String codeState(String mobile, String code, String... types) {
        String state = "0";
        for (Map.Entry<String, Store.ValidCode> e : store.validCodes.entrySet()) {
            String type = e.getKey().substring(e.getKey().indexOf('/') + 1);
            if (e.getKey().startsWith(mobile + "/") && e.getValue().code.equals(code)
                    && (types.length == 0 || Arrays.asList(types).contains(type))) {
                if (System.currentTimeMillis() - e.getValue().sentAt <= CODE_TTL_MS) {
                    return "1";
                }
                state = "-3";
            }
        }
        return state;
    }

    boolean hasCode(String mobile) {
        return store.validCodes.keySet().stream().anyMatch(k -> k.startsWith(mobile + "/"));
    }

    /** Drops every code sent to mobile, once one has been used. */
    void useCodes(String mobile) {
        store.validCodes.keySet().removeIf(k -> k.startsWith(mobile + "/"));
    }

    static boolean isChinaMobile(String mobile) {
        for (String p : CHINA_MOBILE) {
            if (mobile.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject idName(JsonObject o) {
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.str(o, "id"));
        out.addProperty("name", Store.str(o, "name"));
        return out;
    }

    /** Arg i, or null. */
    static String arg(String[] a, int i) {
        return i < a.length ? a[i] : null;
    }

    /** A key of the JSON object in arg i, or "". */
    static String field(String[] a, int i, String key) {
        return Store.str(object(arg(a, i)), key);
    }

    /** A JSON object, or the first element of a JSON array ("[" + json + "]"); null if neither. */
    static JsonObject object(String text) {
        if (text == null) {
            return null;
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonArray() && e.getAsJsonArray().size() > 0) {
                e = e.getAsJsonArray().get(0);
            }
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }
}

// Part of the stand-in for the app's server: the SOAP operations of college tab, grades, news lists, sign-in (issue "College tab, grades and sign-in").
package vcollege.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Operations of this area, one public method per operation, as in Operations. Seed lists:
 * "scorePasswords" {NUMBER, PASSWORD}, "scores" (one course of a student in a term: NUMBER, TERM,
 * COURSE, SCORE, CREDIT), "learningMaterials" (the rows getLearningMaterialList returns, with
 * SCHOOL_ID and TYPE), and the roll calls shared with the instructor area: "rollcalls" and
 * "rollcallSigns" (see common notes). A roll call of KIND "activity" is signed with its code
 * alone; any roll call of the student's class is signed with its code and the position, which
 * must lie within RADIUS metres of LAT/LOG when the roll call has a point.
 */
public class CollegeOperations extends Operations {

    static final String ACTIVITY = "activity";
    private static final double EARTH_RADIUS_M = 6371000;

    public CollegeOperations(Store store) {
        super(store);
    }

    // ---- grades password ----

    /** "1" when a grades password is stored for NUMBER, else "0". */
    public String ScorePasswordExists(String[] a) {
        return scorePassword(field(a, 0, "NUMBER")) == null ? "0" : "1";
    }

    /** "1" when PASSWORD is NUMBER's grades password, "-2" when not, "-1" for a bad request. */
    public String checkScorePassword(String[] a) {
        JsonObject req = object(arg(a, 0));
        if (req == null) {
            return "-1";
        }
        return passwordMatches(Store.str(req, "NUMBER"), Store.str(req, "PASSWORD")) ? "1" : "-2";
    }

    /**
     * Stores NEW_PWD as the grades password of the student USER_ID (whose number must be NUMBER).
     * TYPE "1" sets a first password; TYPE "3" resets it after a code for the grades password
     * (sendValidCode type "5") was sent to the student's mobile (that code is then used up).
     * "1" done, "-2" refused, "-1" bad request.
     */
    public String updateStudentScorePassword(String[] a) {
        JsonObject req = object(arg(a, 0));
        String newPwd = Store.str(req, "NEW_PWD");
        String type = Store.str(req, "TYPE");
        if (req == null || newPwd.isEmpty() || !("1".equals(type) || "3".equals(type))) {
            return "-1";
        }
        String number = Store.str(req, "NUMBER");
        JsonObject user = store.user(Store.str(req, "USER_ID"));
        if (user == null || number.isEmpty() || !number.equals(Store.str(user, "NUMBER"))) {
            return "-2";
        }
        JsonObject stored = scorePassword(number);
        if ("1".equals(type) && stored != null) {
            return "-2";
        }
        if ("3".equals(type)) {
            String mobile = Store.str(user, "MOBILE");
            Store.ValidCode sent = store.validCodes.get(codeKey(mobile, "5"));
            if (sent == null || System.currentTimeMillis() - sent.sentAt > CODE_TTL_MS) {
                return "-2";
            }
            useCodes(mobile);
        }
        if (stored == null) {
            stored = new JsonObject();
            stored.addProperty("NUMBER", number);
            store.list("scorePasswords").add(stored);
        }
        stored.addProperty("PASSWORD", newPwd);
        return "1";
    }

    // ---- terms and scores ----

    /** The terms with scores of NUMBER, newest first, when PASSWORD is its grades password; else []. */
    public String getTermsByScoreNumber(String[] a) {
        JsonObject req = object(arg(a, 0));
        String number = Store.str(req, "NUMBER");
        return passwordMatches(number, Store.str(req, "PASSWORD")) ? terms(number) : "[]";
    }

    /** The terms with scores of the student NUMBER (the instructor's view). */
    public String getTermsByStudentNumber(String[] a) {
        return terms(field(a, 0, "NUMBER"));
    }

    /** NUMBER's summary and courses in TERM when PASSWORD is right: "-2" when not, "-1" bad request. */
    public String getStudentScoreByTerm(String[] a) {
        JsonObject req = object(arg(a, 0));
        if (req == null) {
            return "-1";
        }
        String number = Store.str(req, "NUMBER");
        JsonObject user = store.user(Store.str(req, "USER_ID"));
        if (user == null || !number.equals(Store.str(user, "NUMBER"))
                || !passwordMatches(number, Store.str(req, "PASSWORD"))) {
            return "-2";
        }
        return scoreReply(number, Store.str(req, "TERM"));
    }

    /** As getStudentScoreByTerm for the instructor USER_ID of the student's class, with no password. */
    public String getStudentScoreByTermAndNumber(String[] a) {
        JsonObject req = object(arg(a, 0));
        if (req == null) {
            return "-1";
        }
        String number = Store.str(req, "NUMBER");
        JsonObject student = Store.find(store.users, "NUMBER", number);
        JsonObject cls = Store.find(store.classes, "id", Store.str(student, "CLASS_ID"));
        if (student == null || cls == null || !Store.str(cls, "instructorId").equals(Store.str(req, "USER_ID"))) {
            return "-2";
        }
        return scoreReply(number, Store.str(req, "TERM"));
    }

    // ---- news lists ----

    /** arg0 = page (from 1), arg1 = page size, arg2 = {SCHOOL_ID, TYPE}: that page, newest first. */
    public String getLearningMaterialList(String[] a) {
        int page = Math.max(1, toInt(arg(a, 0), 1));
        int size = Math.max(1, toInt(arg(a, 1), 10));
        String school = field(a, 2, "SCHOOL_ID");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : Store.filter(store.list("learningMaterials"), "TYPE", field(a, 2, "TYPE"))) {
            if (school.equals(Store.str(m, "SCHOOL_ID"))) {
                rows.add(m);
            }
        }
        rows.sort((x, y) -> Store.str(y, "CREATE_DATE").compareTo(Store.str(x, "CREATE_DATE")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            out.add(rows.get(i));
        }
        return out.toString();
    }

    // ---- sign-in ----

    /**
     * Sign-in with VALID_CODE at LATITUDE/LONGITUDE to an open roll call of the student's class:
     * "-1" no such code or outside its time, "-3" already signed, "-2" farther than its RADIUS from
     * its point; else the sign-in is stored with its rank and the reply is
     * [{REAL_NAME, IMG_PATH, ROLLCALL_ID, RANKING}].
     */
    public String studentSignRollcallStatus(String[] a) {
        JsonObject req = object(arg(a, 0));
        JsonObject user = store.user(Store.str(req, "USER_ID"));
        JsonObject rollcall = rollcall(user, Store.str(req, "VALID_CODE"), false);
        String state = signState(rollcall, user);
        if (state != null) {
            return state;
        }
        if (Store.str(rollcall, "RADIUS").length() > 0 && toDouble(Store.str(rollcall, "RADIUS")) > 0) {
            double d = distance(toDouble(Store.str(rollcall, "LAT")), toDouble(Store.str(rollcall, "LOG")),
                    toDouble(Store.str(req, "LATITUDE")), toDouble(Store.str(req, "LONGITUDE")));
            if (!(d <= toDouble(Store.str(rollcall, "RADIUS")))) {
                return "-2";
            }
        }
        JsonObject sign = sign(rollcall, user, req);
        JsonObject rank = new JsonObject();
        rank.addProperty("REAL_NAME", Store.str(user, "REALNAME"));
        rank.addProperty("IMG_PATH", Store.str(user, "IMGPATH"));
        rank.addProperty("ROLLCALL_ID", Store.str(rollcall, "ID"));
        rank.addProperty("RANKING", Store.str(sign, "RANK"));
        JsonArray out = new JsonArray();
        out.add(rank);
        return out.toString();
    }

    /**
     * Sign-in with VALID_CODE alone to an open activity roll call of the student's class: "1"
     * signed (stored with its rank), "-1" no such code or outside its time, "-3" already signed.
     */
    public String studentActivitySignRollcallStatus(String[] a) {
        JsonObject req = object(arg(a, 0));
        JsonObject user = store.user(Store.str(req, "USER_ID"));
        JsonObject rollcall = rollcall(user, Store.str(req, "VALID_CODE"), true);
        String state = signState(rollcall, user);
        if (state != null) {
            return state;
        }
        sign(rollcall, user, req);
        return "1";
    }

    // ---- helpers ----

    private JsonObject scorePassword(String number) {
        return Store.find(store.list("scorePasswords"), "NUMBER", number);
    }

    private boolean passwordMatches(String number, String password) {
        JsonObject stored = scorePassword(number);
        return stored != null && Store.str(stored, "PASSWORD").equals(password);
    }

    private String terms(String number) {
        Set<String> terms = new LinkedHashSet<String>();
        for (JsonObject s : Store.filter(store.list("scores"), "NUMBER", number)) {
            terms.add(Store.str(s, "TERM"));
        }
        List<String> sorted = new ArrayList<String>(terms);
        sorted.sort((x, y) -> y.compareTo(x));
        JsonArray out = new JsonArray();
        for (String t : sorted) {
            JsonObject o = new JsonObject();
            o.addProperty("TERM", t);
            out.add(o);
        }
        return out.toString();
    }

    /** [summary of number in term with its SCORE_LIST], or [] when it has no scores that term. */
    private String scoreReply(String number, String term) {
        List<double[]> all = new ArrayList<double[]>();
        Set<String> numbers = new LinkedHashSet<String>();
        for (JsonObject s : Store.filter(store.list("scores"), "TERM", term)) {
            numbers.add(Store.str(s, "NUMBER"));
        }
        double[] mine = null;
        for (String n : numbers) {
            double[] f = figures(n, term);
            all.add(f);
            if (n.equals(number)) {
                mine = f;
            }
        }
        JsonArray out = new JsonArray();
        if (mine == null) {
            return out.toString();
        }
        JsonObject student = Store.find(store.users, "NUMBER", number);
        JsonObject o = new JsonObject();
        o.addProperty("ID", Store.str(student, "ID"));
        o.addProperty("NUMBER", number);
        o.addProperty("NAME", Store.str(student, "REALNAME"));
        String[] keys = {"TOTAL_SCORE", "COURSE_NUM", "TOTAL_CREDIT", "GETTED_CREDIT", "FAILED_CREDIT",
            "FAILED_COURSE_NUM", "PASS_RATE", "AVERAGE_SCORE", "WEIGHTED_SCORE", "AVERAGE_GRADE_POINT",
            "TOTAL_GRADE_POINT"};
        for (int i = 0; i < keys.length; i++) {
            o.addProperty(keys[i], i == 6 ? text(mine[i]) + "%" : text(mine[i]));
        }
        for (int i = 7; i < keys.length; i++) {
            int rank = 1;
            for (double[] f : all) {
                rank += f[i] > mine[i] ? 1 : 0;
            }
            o.addProperty(keys[i] + "_RANKING", String.valueOf(rank));
        }
        JsonArray courses = new JsonArray();
        for (JsonObject s : scores(number, term)) {
            JsonObject c = new JsonObject();
            c.addProperty("name", Store.str(s, "COURSE"));
            c.addProperty("score", Store.str(s, "SCORE"));
            courses.add(c);
        }
        o.add("SCORE_LIST", courses);
        out.add(o);
        return out.toString();
    }

    private List<JsonObject> scores(String number, String term) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : Store.filter(store.list("scores"), "NUMBER", number)) {
            if (term.equals(Store.str(s, "TERM"))) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * A student's figures in a term, in the order of scoreReply's keys. A course of 60 or more is
     * passed; its grade point is (score - 50) / 10, and 0 when failed.
     */
    private double[] figures(String number, String term) {
        double total = 0, credits = 0, passedCredits = 0, weighted = 0, points = 0;
        int count = 0, failed = 0;
        for (JsonObject s : scores(number, term)) {
            double score = toDouble(Store.str(s, "SCORE"));
            double credit = toDouble(Store.str(s, "CREDIT"));
            double point = score >= 60 ? (score - 50) / 10 : 0;
            count++;
            total += score;
            credits += credit;
            weighted += score * credit;
            points += point * credit;
            if (score >= 60) {
                passedCredits += credit;
            } else {
                failed++;
            }
        }
        return new double[] {total, count, credits, passedCredits, credits - passedCredits, failed,
            100.0 * (count - failed) / count, total / count, credits > 0 ? weighted / credits : 0,
            credits > 0 ? points / credits : 0, points};
    }

    /** The open roll call of the user's class with this code (activity ones, or the others), or null. */
    private JsonObject rollcall(JsonObject user, String code, boolean activity) {
        String now = now();
        for (JsonObject r : Store.filter(store.list("rollcalls"), "CODE", code == null ? null : code.trim())) {
            if (user != null && Store.str(r, "CLASS_ID").equals(Store.str(user, "CLASS_ID"))
                    && activity == ACTIVITY.equals(Store.str(r, "KIND"))
                    && now.compareTo(Store.str(r, "START")) >= 0 && now.compareTo(Store.str(r, "END")) <= 0) {
                return r;
            }
        }
        return null;
    }

    /** "-1" no roll call or outside its time, "-3" already signed, null when the user may sign. */
    private String signState(JsonObject rollcall, JsonObject user) {
        String now = now();
        if (rollcall == null || now.compareTo(Store.str(rollcall, "START")) < 0
                || now.compareTo(Store.str(rollcall, "END")) > 0) {
            return "-1";
        }
        for (JsonObject s : Store.filter(store.list("rollcallSigns"), "ROLLCALL_ID", Store.str(rollcall, "ID"))) {
            if (Store.str(s, "USER_ID").equals(Store.str(user, "ID"))) {
                return "-3";
            }
        }
        return null;
    }

    /** Stores the user's sign-in to the roll call, ranked after those already stored. */
    private JsonObject sign(JsonObject rollcall, JsonObject user, JsonObject req) {
        String id = Store.str(rollcall, "ID");
        JsonObject sign = new JsonObject();
        sign.addProperty("ROLLCALL_ID", id);
        sign.addProperty("USER_ID", Store.str(user, "ID"));
        sign.addProperty("TIME", now());
        sign.addProperty("RANK", String.valueOf(Store.filter(store.list("rollcallSigns"), "ROLLCALL_ID", id).size() + 1));
        sign.addProperty("LAT", Store.str(req, "LATITUDE"));
        sign.addProperty("LOG", Store.str(req, "LONGITUDE"));
        sign.addProperty("SLOCATIONNAME", Store.str(req, "SLOCATIONNAME"));
        store.list("rollcallSigns").add(sign);
        return sign;
    }

    /** Great-circle distance in metres between two points in degrees. */
    static double distance(double lat1, double log1, double lat2, double log2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLog = Math.toRadians(log2 - log1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLog / 2) * Math.sin(dLog / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A figure as text: whole numbers without decimals, others with two. */
    private static String text(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d);
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}

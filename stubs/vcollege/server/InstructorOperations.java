// Part of the stand-in for the app's server: the SOAP operations of the instructor's office, records, talks, notices, roll call, contacts, labels (issue "Instructor").
package vcollege.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Operations of this area, one public method per operation, as in Operations. Its lists in the
 * seed: "workRecords", "talks", "notices", "labels", "courses", and the roll calls shared with the
 * sign-in: "rollcalls" (KIND is the app's TYPE: "1" course, "2" class, "3" dormitory; LAT, LOG and
 * RADIUS are "" when the roll call has no place) and "rollcallSigns" (a sign may carry STATUS "3"
 * leave or "4" other; without it the student is present). A student's state in a roll call:
 * "1" absent, "2" present, "3" leave, "4" other.
 */
public class InstructorOperations extends Operations {

    /** A roll call takes sign-ins this long after it starts. */
    static final long ROLLCALL_MS = 10 * 60 * 1000;
    private static final String[] KIND_NAMES = {"", "课程点名", "班级点名", "宿舍点名"};

    private final SecureRandom random = new SecureRandom();

    public InstructorOperations(Store store) {
        super(store);
    }

    // ---- work records ----

    /** arg0 = {TITLE, CONTENT, IMAGE, CREATE_USER_ID, TIME, ...}: "0" stored, "-1" no user or title. */
    public String saveInstructorWorkRecord(String[] a) {
        JsonObject req = object(arg(a, 0));
        if (req == null || store.user(Store.str(req, "CREATE_USER_ID")) == null || Store.str(req, "TITLE").isEmpty()) {
            return "-1";
        }
        JsonObject record = pick(req, "TITLE", "CONTENT", "IMAGE", "CREATE_USER_ID", "TIME");
        record.addProperty("ID", newId());
        record.addProperty("CREATE_DATE", now());
        record.addProperty("UPDATE_DATE", now());
        store.list("workRecords").add(record);
        return "0";
    }

    /** arg0 = the record's new fields with its ID: "0" changed, "-1" no such record. */
    public String updateInstructorWorkRecord(String[] a) {
        JsonObject req = object(arg(a, 0));
        JsonObject record = Store.find(store.list("workRecords"), "ID", Store.str(req, "ID"));
        if (record == null) {
            return "-1";
        }
        copy(req, record, "TITLE", "CONTENT", "IMAGE", "TIME");
        record.addProperty("UPDATE_DATE", now());
        return "0";
    }

    /** arg0 = record id: the record in an array, "[]" when there is none. */
    public String getInstructorWorkRecord(String[] a) {
        JsonArray out = new JsonArray();
        JsonObject record = Store.find(store.list("workRecords"), "ID", arg(a, 0));
        if (record != null) {
            out.add(record);
        }
        return out.toString();
    }

    /** arg0 = record id, arg1 = {USER_ID}: "0" deleted, "-1" no such record of that user. */
    public String deleteInstructorWorkRecord(String[] a) {
        JsonObject record = Store.find(store.list("workRecords"), "ID", arg(a, 0));
        if (record == null || !Store.str(record, "CREATE_USER_ID").equals(field(a, 1, "USER_ID"))) {
            return "-1";
        }
        store.list("workRecords").remove(record);
        return "0";
    }

    // ---- talks ----

    /** arg0 = {STUDENT_ID, TITLE, CONTENT, TIME, AREA, CREATE_USER_ID, ...}: the new talk's ID, "" refused. */
    public String saveInstructorTalk(String[] a) {
        JsonObject req = object(arg(a, 0));
        if (req == null || store.user(Store.str(req, "STUDENT_ID")) == null || Store.str(req, "TITLE").isEmpty()) {
            return "";
        }
        JsonObject talk = pick(req, "STUDENT_ID", "TITLE", "CONTENT", "TIME", "AREA", "CREATE_USER_ID");
        talk.addProperty("ID", newId());
        talk.addProperty("CREATE_DATE", now());
        store.list("talks").add(talk);
        return Store.str(talk, "ID");
    }

    /** arg0 = the talk's new fields with its ID: "1" changed, "-1" no such talk. */
    public String updateInstructorTalk(String[] a) {
        JsonObject req = object(arg(a, 0));
        JsonObject talk = Store.find(store.list("talks"), "ID", Store.str(req, "ID"));
        if (talk == null) {
            return "-1";
        }
        copy(req, talk, "TITLE", "CONTENT", "TIME", "AREA");
        return "1";
    }

    // ---- notices ----

    /** arg0 = {TITLE, CONTENT, RECEIVER_ALL, RECEIVER, LOGO, CREATE_USER_ID, TYPE, SCHOOL_ID}: "0" stored, "-1" refused. */
    public String saveSchoolNotice(String[] a) {
        JsonObject req = object(arg(a, 0));
        if (req == null || store.user(Store.str(req, "CREATE_USER_ID")) == null
                || (Store.str(req, "RECEIVER_ALL") + Store.str(req, "RECEIVER")).isEmpty()) {
            return "-1";
        }
        JsonObject notice = pick(req, "TITLE", "CONTENT", "RECEIVER_ALL", "RECEIVER", "LOGO", "CREATE_USER_ID", "TYPE", "SCHOOL_ID");
        notice.addProperty("ID", newId());
        notice.addProperty("CREATE_DATE", now());
        store.list("notices").add(notice);
        return "0";
    }

    // ---- contacts and labels ----

    /** arg0 = {USER_ID}: the instructor's classes with their students. */
    public String getStudentList(String[] a) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.filter(store.classes, "instructorId", field(a, 0, "USER_ID"))) {
            JsonObject item = new JsonObject();
            item.addProperty("CLASS_NAME", Store.str(c, "name"));
            item.addProperty("CLASS_ID", Store.str(c, "id"));
            JsonArray students = new JsonArray();
            for (JsonObject s : Store.filter(store.users, "CLASS_ID", Store.str(c, "id"))) {
                students.add(contact(s));
            }
            item.add("STUDENT_LIST", students);
            out.add(item);
        }
        return out.toString();
    }

    /** arg0 = {USER_ID}: the user's labels with their students. */
    public String getAddressBookLableList(String[] a) {
        JsonArray out = new JsonArray();
        for (JsonObject label : Store.filter(store.list("labels"), "USER_ID", field(a, 0, "USER_ID"))) {
            JsonObject item = new JsonObject();
            item.addProperty("LABEL_ID", Store.str(label, "ID"));
            item.addProperty("LABEL_NAME", Store.str(label, "LABEL_NAME"));
            JsonArray students = new JsonArray();
            for (String id : Store.str(label, "STUDENT_LIST").split(",")) {
                JsonObject s = store.user(id.trim());
                if (s != null) {
                    students.add(contact(s));
                }
            }
            item.add("STUDENT_LIST", students);
            out.add(item);
        }
        return out.toString();
    }

    /** arg0 = {USER_ID, LABEL_NAME, STUDENT_LIST "id,id"}: "1" stored, "" refused. */
    public String saveAddressBookLable(String[] a) {
        JsonObject req = object(arg(a, 0));
        if (req == null || store.user(Store.str(req, "USER_ID")) == null || Store.str(req, "LABEL_NAME").isEmpty()) {
            return "";
        }
        JsonObject label = pick(req, "USER_ID", "LABEL_NAME", "STUDENT_LIST");
        label.addProperty("ID", newId());
        store.list("labels").add(label);
        return "1";
    }

    /** arg0 = {ID, USER_ID, LABEL_NAME, STUDENT_LIST}: "1" changed, "" no such label of that user. */
    public String updateAddressBookLable(String[] a) {
        JsonObject req = object(arg(a, 0));
        JsonObject label = ownLabel(req);
        if (label == null) {
            return "";
        }
        copy(req, label, "LABEL_NAME", "STUDENT_LIST");
        return "1";
    }

    /** arg0 = {ID, SCHOOL_ID, TOKEN}: "1" deleted, "" no such label of the user signed in with TOKEN. */
    public String deleteAddressBookLable(String[] a) {
        JsonObject req = object(arg(a, 0));
        JsonObject owner = Store.find(store.users, "TOKEN", Store.str(req, "TOKEN"));
        if (owner != null) {
            req.addProperty("USER_ID", Store.str(owner, "ID"));
        }
        JsonObject label = ownLabel(req);
        if (label == null) {
            return "";
        }
        store.list("labels").remove(label);
        return "1";
    }

    // ---- roll calls ----

    /** arg0 = {CODE_SIZE, SCHOOL_ID}: a code of CODE_SIZE digits (4 by default) that no open roll call uses. */
    public String getOnlyValidCode(String[] a) {
        int size = 4;
        try {
            size = Math.max(1, Math.min(9, Integer.parseInt(field(a, 0, "CODE_SIZE"))));
        } catch (NumberFormatException e) {
            // the default size
        }
        String code;
        do {
            code = String.format("%0" + size + "d", random.nextInt((int) Math.pow(10, size)));
        } while (openRollcall(code) != null);
        return code;
    }

    /**
     * arg0 = MothInfo {CLASS_ID, TYPE, VALID_CODE, USER_ID, COURSE_ID, LATITUDE1, LONGITUDE1,
     * POSITIONRADIUS1, TLOCATIONNAME1, ...}: the new roll call's ID; "" when the class is not the
     * user's, the code is empty or an open roll call uses it.
     */
    public String startRollcall(String[] a) {
        JsonObject req = object(arg(a, 0));
        String userId = Store.str(req, "USER_ID");
        JsonObject cls = Store.find(store.classes, "id", Store.str(req, "CLASS_ID"));
        String code = Store.str(req, "VALID_CODE");
        if (cls == null || !userId.equals(Store.str(cls, "instructorId")) || code.isEmpty() || openRollcall(code) != null) {
            return "";
        }
        long start = System.currentTimeMillis();
        JsonObject r = new JsonObject();
        r.addProperty("ID", newId());
        r.addProperty("CLASS_ID", Store.str(cls, "id"));
        r.addProperty("INSTRUCTOR_ID", userId);
        r.addProperty("KIND", Store.str(req, "TYPE"));
        r.addProperty("COURSE_ID", Store.str(req, "COURSE_ID"));
        r.addProperty("CODE", code);
        r.addProperty("START", format(new Date(start)));
        r.addProperty("END", format(new Date(start + ROLLCALL_MS)));
        r.addProperty("LAT", Store.str(req, "LATITUDE1"));
        r.addProperty("LOG", Store.str(req, "LONGITUDE1"));
        r.addProperty("RADIUS", Store.str(req, "POSITIONRADIUS1"));
        r.addProperty("LOCATIONNAME", Store.str(req, "TLOCATIONNAME1"));
        store.list("rollcalls").add(r);
        return Store.str(r, "ID");
    }

    /** arg0 = {CLASS_NAME, INSTRUCTOR_ID}: the courses of that class, [{ID, COURSE_NAME}]. */
    public String getCourseInfoList(String[] a) {
        JsonObject cls = Store.find(store.classes, "name", field(a, 0, "CLASS_NAME"));
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.filter(store.list("courses"), "CLASS_ID", Store.str(cls, "id"))) {
            out.add(c);
        }
        return out.toString();
    }

    /**
     * arg2 = the search: by STUDENT_ID (with START_TIME and the exclusive END_TIME), by CLASS_ID
     * (with GREAT_TIMES, LESS_TIMES or EQUAL_TIMES on the times not present), by STUDENT_NAME (a
     * part of the name), or none of these: every student of the user's classes with the state in
     * the class's latest roll call. One row per student with the counts.
     */
    public String searchRollcallInfo(String[] a) {
        JsonObject req = object(arg(a, 2));
        String userId = Store.str(req, "USER_ID");
        List<JsonObject> students = new ArrayList<JsonObject>();
        if (!Store.str(req, "STUDENT_ID").isEmpty()) {
            JsonObject s = store.user(Store.str(req, "STUDENT_ID"));
            if (s != null && ownClass(Store.str(s, "CLASS_ID"), userId) != null) {
                students.add(s);
            }
        } else if (!Store.str(req, "CLASS_ID").isEmpty()) {
            if (ownClass(Store.str(req, "CLASS_ID"), userId) != null) {
                students.addAll(Store.filter(store.users, "CLASS_ID", Store.str(req, "CLASS_ID")));
            }
        } else {
            for (JsonObject c : Store.filter(store.classes, "instructorId", userId)) {
                for (JsonObject s : Store.filter(store.users, "CLASS_ID", Store.str(c, "id"))) {
                    if (Store.str(s, "REALNAME").contains(Store.str(req, "STUDENT_NAME").trim())) {
                        students.add(s);
                    }
                }
            }
        }
        Date from = parseDay(Store.str(req, "START_TIME"));
        Date to = parseDay(Store.str(req, "END_TIME"));
        JsonArray out = new JsonArray();
        for (JsonObject s : students) {
            int[] times = new int[5];
            JsonObject latest = null;
            for (JsonObject r : Store.filter(store.list("rollcalls"), "CLASS_ID", Store.str(s, "CLASS_ID"))) {
                Date start = parse(Store.str(r, "START"));
                if (latest == null || start.after(parse(Store.str(latest, "START")))) {
                    latest = r;
                }
                String state = state(r, Store.str(s, "ID"));
                if (!state.isEmpty() && (from == null || !start.before(from)) && (to == null || start.before(to))) {
                    times[Integer.parseInt(state)]++;
                }
            }
            int notPresent = times[1] + times[3] + times[4];
            if (!countRule(req, notPresent)) {
                continue;
            }
            JsonObject row = studentRow(s);
            row.addProperty("ALL_TIMES", String.valueOf(notPresent));
            row.addProperty("ABSENCE_TIMES", String.valueOf(times[1]));
            row.addProperty("ATTENDANCE_TIMES", String.valueOf(times[2]));
            row.addProperty("LEAVE_TIMES", String.valueOf(times[3]));
            row.addProperty("OTHER_TIMES", String.valueOf(times[4]));
            row.addProperty("STATUS", latest == null ? "" : state(latest, Store.str(s, "ID")));
            out.add(row);
        }
        return out.toString();
    }

    /** arg2 = {USER_ID}: the user's roll calls, newest first, grouped by day. */
    public String getRollcallList(String[] a) {
        List<JsonObject> mine = Store.filter(store.list("rollcalls"), "INSTRUCTOR_ID", field(a, 2, "USER_ID"));
        mine.sort((x, y) -> Store.str(y, "START").compareTo(Store.str(x, "START")));
        JsonArray out = new JsonArray();
        JsonObject group = null;
        for (JsonObject r : mine) {
            String day = Store.str(r, "START").substring(0, 10);
            if (group == null || !day.equals(Store.str(group, "VALID_CODE_TIME"))) {
                group = new JsonObject();
                group.addProperty("VALID_CODE_TIME", day);
                group.addProperty("ISGOING", "0");
                group.add("CHILDREN", new JsonArray());
                out.add(group);
            }
            JsonObject child = counts(r);
            String going = isOpen(r) ? "1" : "0";
            child.addProperty("ROLLCALL_ID", Store.str(r, "ID"));
            child.addProperty("TITLE", title(r));
            child.addProperty("VALID_CODE_TIME", Store.str(r, "START"));
            child.addProperty("ISGOING", going);
            if ("1".equals(going)) {
                group.addProperty("ISGOING", "1");
            }
            group.getAsJsonArray("CHILDREN").add(child);
        }
        return out.toString();
    }

    /** arg2 = {ROLLCALL_ID}: every student of the roll call's class with the state in it. */
    public String getRollcallStatus(String[] a) {
        JsonObject r = Store.find(store.list("rollcalls"), "ID", field(a, 2, "ROLLCALL_ID"));
        JsonArray out = new JsonArray();
        if (r == null) {
            return out.toString();
        }
        JsonObject counts = counts(r);
        for (JsonObject s : Store.filter(store.users, "CLASS_ID", Store.str(r, "CLASS_ID"))) {
            JsonObject row = studentRow(s);
            String state = state(r, Store.str(s, "ID"));
            row.addProperty("STATUS", state.isEmpty() ? "1" : state);
            row.addProperty("REMARK", "");
            row.addProperty("SUCCESSNO", Store.str(counts, "ACTNUM"));
            row.addProperty("LEAVENO", Store.str(counts, "LEAVENUM"));
            row.addProperty("OTHERNO", Store.str(counts, "OTHERNUM"));
            row.addProperty("ABSENCENO", Store.str(counts, "ABSENCENUM"));
            row.addProperty("FAILNO", Store.str(counts, "ABSENCENUM"));
            row.addProperty("SLOCATIONNAME", "3".equals(Store.str(r, "KIND"))
                    ? Store.str(s, "DORMITORY_NUMBER") : Store.str(r, "LOCATIONNAME"));
            out.add(row);
        }
        return out.toString();
    }

    // ---- helpers ----

    /** The state of a student in a roll call: the sign's, else "1" once it has ended, else "". */
    private String state(JsonObject rollcall, String userId) {
        for (JsonObject sign : Store.filter(store.list("rollcallSigns"), "ROLLCALL_ID", Store.str(rollcall, "ID"))) {
            if (userId.equals(Store.str(sign, "USER_ID"))) {
                return Store.str(sign, "STATUS").isEmpty() ? "2" : Store.str(sign, "STATUS");
            }
        }
        return isOpen(rollcall) ? "" : "1";
    }

    /** ACTNUM, NEEDNUM, LEAVENUM, OTHERNUM, ABSENCENUM and ACTRATE (a percentage without "%"). */
    private JsonObject counts(JsonObject rollcall) {
        int[] times = new int[5];
        List<JsonObject> students = Store.filter(store.users, "CLASS_ID", Store.str(rollcall, "CLASS_ID"));
        for (JsonObject s : students) {
            String state = state(rollcall, Store.str(s, "ID"));
            times[state.isEmpty() ? 0 : Integer.parseInt(state)]++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("ACTNUM", String.valueOf(times[2]));
        out.addProperty("NEEDNUM", String.valueOf(students.size()));
        out.addProperty("LEAVENUM", String.valueOf(times[3]));
        out.addProperty("OTHERNUM", String.valueOf(times[4]));
        out.addProperty("ABSENCENUM", String.valueOf(times[1]));
        out.addProperty("ACTRATE", String.valueOf(students.isEmpty() ? 0 : times[2] * 100 / students.size()));
        return out;
    }

    private boolean countRule(JsonObject req, int times) {
        String[] keys = {"GREAT_TIMES", "LESS_TIMES", "EQUAL_TIMES"};
        for (int i = 0; i < keys.length; i++) {
            String n = Store.str(req, keys[i]).trim();
            if (!n.isEmpty()) {
                int limit = Integer.parseInt(n);
                return i == 0 ? times > limit : i == 1 ? times < limit : times == limit;
            }
        }
        return true;
    }

    private String title(JsonObject rollcall) {
        JsonObject cls = Store.find(store.classes, "id", Store.str(rollcall, "CLASS_ID"));
        JsonObject course = Store.find(store.list("courses"), "ID", Store.str(rollcall, "COURSE_ID"));
        String kind = Store.str(rollcall, "KIND");
        String name = course != null ? Store.str(course, "COURSE_NAME")
                : kind.matches("[123]") ? KIND_NAMES[Integer.parseInt(kind)] : "点名";
        return Store.str(cls, "name") + " " + name;
    }

    private JsonObject studentRow(JsonObject s) {
        JsonObject row = new JsonObject();
        row.addProperty("USER_ID", Store.str(s, "ID"));
        row.addProperty("NAME", Store.str(s, "REALNAME"));
        row.addProperty("COLLEGE_NAME", Store.str(Store.find(store.classes, "id", Store.str(s, "CLASS_ID")), "name"));
        row.addProperty("LOGO", Store.str(s, "IMGPATH"));
        return row;
    }

    private static JsonObject contact(JsonObject s) {
        JsonObject out = new JsonObject();
        out.addProperty("ID", Store.str(s, "ID"));
        out.addProperty("MOBILE", Store.str(s, "MOBILE"));
        out.addProperty("REAL_NAME", Store.str(s, "REALNAME"));
        out.addProperty("SHORT_MOBILE", Store.str(s, "SHORT_MOBILE"));
        out.addProperty("IMG_PATH", Store.str(s, "IMGPATH"));
        out.addProperty("IS_ACTIVE", Store.str(s, "MOBILE").isEmpty() ? "0" : "1");
        out.addProperty("IF_USER", "1");
        return out;
    }

    private JsonObject ownClass(String classId, String userId) {
        JsonObject c = Store.find(store.classes, "id", classId);
        return c != null && userId.equals(Store.str(c, "instructorId")) ? c : null;
    }

    private JsonObject ownLabel(JsonObject req) {
        JsonObject label = Store.find(store.list("labels"), "ID", Store.str(req, "ID"));
        return label != null && Store.str(label, "USER_ID").equals(Store.str(req, "USER_ID")) ? label : null;
    }

    /** The open roll call with that code, or null. */
    private JsonObject openRollcall(String code) {
        for (JsonObject r : Store.filter(store.list("rollcalls"), "CODE", code)) {
            if (isOpen(r)) {
                return r;
            }
        }
        return null;
    }

    private static boolean isOpen(JsonObject rollcall) {
        Date now = new Date();
        return !now.before(parse(Store.str(rollcall, "START"))) && now.before(parse(Store.str(rollcall, "END")));
    }

    private String newId() {
        long max = 13099;
        for (String key : new String[] {"workRecords", "talks", "notices", "labels", "rollcalls", "courses"}) {
            for (JsonElement e : store.list(key)) {
                long id = Long.parseLong(Store.str(e.getAsJsonObject(), "ID"));
                if (id >= 13000 && id <= 13999) {
                    max = Math.max(max, id);
                }
            }
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        copy(from, out, keys);
        return out;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            to.addProperty(k, Store.str(from, k));
        }
    }

    private static String now() {
        return format(new Date());
    }

    private static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    /** A day as "yyyy-M-d" (zero-padded or not), or null when the text is none. */
    private static Date parseDay(String day) {
        try {
            return new SimpleDateFormat("yyyy-M-d").parse(day);
        } catch (ParseException e) {
            return null;
        }
    }
}

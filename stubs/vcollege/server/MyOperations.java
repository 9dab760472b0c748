// Part of the stand-in for the app's server: the SOAP operations of the my tab: profile edits, address book, leave, friends list (issue "My tab").
package vcollege.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Operations of this area, one public method per operation, as in Operations. */
public class MyOperations extends Operations {

    /** Leave ids of this area start here. */
    private static final long FIRST_LEAVE_ID = 12000;

    public MyOperations(Store store) {
        super(store);
    }

    /** arg0 = {CLASS_ID, ...}: the users of that class, as getUserInfo gives them. */
    public String getStudentBook(String[] a) {
        JsonArray out = new JsonArray();
        for (JsonObject u : Store.filter(store.users, "CLASS_ID", field(a, 0, "CLASS_ID"))) {
            out.add(store.userReply(u));
        }
        return out.toString();
    }

    /** arg0 = mobile: the user array, or "0" when no user has that mobile. */
    public String getUserInfoByMobile(String[] a) {
        JsonObject user = store.userByMobile(arg(a, 0));
        return user == null ? "0" : store.userArray(user);
    }

    /**
     * arg0 = {USER_ID, LEAVE_TYPE ("1".."3"), START_DATE, END_DATE ("yyyy-M-d H:m"),
     * LEAVE_CAUSE}: "1" saved for the class's instructor; "noclass" when the student has no
     * class, "noteacher" when the class has no instructor, "0" for a request out of form.
     */
    public String saveStudentLeave(String[] a) {
        JsonObject req = object(arg(a, 0));
        JsonObject user = store.user(Store.str(req, "USER_ID"));
        if (user == null) {
            return "0";
        }
        JsonObject cls = Store.find(store.classes, "id", Store.str(user, "CLASS_ID"));
        if (cls == null) {
            return "noclass";
        }
        if (store.user(Store.str(cls, "instructorId")) == null) {
            return "noteacher";
        }
        Date start = date(Store.str(req, "START_DATE"));
        Date end = date(Store.str(req, "END_DATE"));
        String cause = Store.str(req, "LEAVE_CAUSE");
        if (!Store.str(req, "LEAVE_TYPE").matches("[123]") || start == null || end == null
                || !start.before(end) || cause.length() > 100) {
            return "0";
        }
        JsonArray leaves = store.list("leaves");
        long id = FIRST_LEAVE_ID;
        for (JsonElement e : leaves) {
            id = Math.max(id, Long.parseLong(Store.str(e.getAsJsonObject(), "ID")) + 1);
        }
        JsonObject leave = new JsonObject();
        leave.addProperty("ID", String.valueOf(id));
        leave.addProperty("USER_ID", Store.str(user, "ID"));
        leave.addProperty("CLASS_ID", Store.str(cls, "id"));
        leave.addProperty("INSTRUCTOR_ID", Store.str(cls, "instructorId"));
        leave.addProperty("LEAVE_TYPE", Store.str(req, "LEAVE_TYPE"));
        leave.addProperty("START_DATE", Store.str(req, "START_DATE"));
        leave.addProperty("END_DATE", Store.str(req, "END_DATE"));
        leave.addProperty("LEAVE_CAUSE", cause.replace("\n", "<br/>"));
        leave.addProperty("STATUS", "0");
        leave.addProperty("CREATE_DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        leaves.add(leave);
        return "1";
    }

    /** arg0 = {ID}: the leave in a one-element array, or "[]". */
    public String getStudentLeaveDetail(String[] a) {
        JsonArray out = new JsonArray();
        JsonObject leave = Store.find(store.list("leaves"), "ID", field(a, 0, "ID"));
        if (leave != null) {
            out.add(leave);
        }
        return out.toString();
    }

    /**
     * arg0 = page from 1, arg1 = page size, arg2 = {USER_ID}: the other users of the user's
     * school, one page of them in stored order; "[]" past the last page.
     */
    public String getRecommendFriendList(String[] a) {
        JsonObject me = store.user(field(a, 2, "USER_ID"));
        JsonArray out = new JsonArray();
        int page;
        int size;
        try {
            page = Integer.parseInt(arg(a, 0));
            size = Integer.parseInt(arg(a, 1));
        } catch (NumberFormatException e) {
            return out.toString();
        }
        int index = 0;
        for (JsonObject u : Store.filter(store.users, "SCHOOL_ID", Store.str(me, "SCHOOL_ID"))) {
            if (u != me && index++ >= (page - 1) * size && out.size() < size) {
                out.add(store.userReply(u));
            }
        }
        return out.toString();
    }

    /** A date as the leave form writes it, or null. */
    private static Date date(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d H:m");
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}

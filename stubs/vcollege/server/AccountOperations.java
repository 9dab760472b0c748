// Part of the stand-in for the app's server: the SOAP operations of registration, identity check, profile completion, passwords (issue "Account").
package vcollege.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Operations of this area, one public method per operation, as in Operations. */
public class AccountOperations extends Operations {

    /** The user keys that the profile operations may change. */
    private static final String[] PROFILE_KEYS = {"REALNAME", "NICKNAME", "SCHOOL_ID", "COLLEGE_ID",
            "PROFESSIONAL_ID", "YEAR", "CLASS_ID", "IDCARD", "NUMBER", "SEX", "PERSONALITY"};
    /** The keys an approved user (STATUS "1") may no longer change with modifyUserInfo. */
    private static final String[] APPROVED_KEYS = {"REALNAME", "SCHOOL_ID", "COLLEGE_ID",
            "PROFESSIONAL_ID", "YEAR", "CLASS_ID"};
    /** How often a user may change the school with modifyUserInfo. */
    private static final int SCHOOL_CHANGES = 1;

    /** Per user id, the school changes made with modifyUserInfo. */
    private final Map<String, Integer> schoolChanges = new HashMap<String, Integer>();

    public AccountOperations(Store store) {
        super(store);
    }

    /**
     * arg0 = {MOBILE, REALNAME, SCHOOL_ID, IMG_PATH, COLLEGE_ID, NUMBER, USER_ID}: the instructor's
     * identity goes to review (STATUS "2"). "0" done, "-1" no such user or no name.
     */
    public String submitTeacherInfo(String[] a) {
        JsonObject req = object(arg(a, 0));
        JsonObject user = req == null ? null : store.user(Store.str(req, "USER_ID"));
        if (user == null || Store.str(req, "REALNAME").isEmpty()) {
            return "-1";
        }
        copy(req, user, "REALNAME", "NUMBER", "SCHOOL_ID", "COLLEGE_ID");
        if (!Store.str(req, "IMG_PATH").isEmpty()) {
            user.addProperty("IMGPATH", Store.str(req, "IMG_PATH"));
        }
        user.addProperty("STATUS", "2");
        return "0";
    }

    /**
     * arg0 = {SCHOOL_ID, REALNAME, IDCARD, COLLEGE_ID, PROFESSIONAL(_ID), YEAR, CLASSNAME, CLASS_ID,
     * USER_ID, TOKEN}: the student's school data. "0" stored (STATUS "1" for USERTYPE "0", else
     * "2" for review), "1" no such user, "-2" the ID card is another user's, "-3" no class.
     */
    public String submitUserInfo(String[] a) {
        JsonObject req = object(arg(a, 0));
        JsonObject user = req == null ? null : store.user(Store.str(req, "USER_ID"));
        if (user == null) {
            return "1";
        }
        JsonObject owner = store.userByIdcard(Store.str(req, "IDCARD"));
        if (owner != null && owner != user) {
            return "-2";
        }
        if (Store.find(store.classes, "id", Store.str(req, "CLASS_ID")) == null) {
            return "-3";
        }
        copy(req, user, "SCHOOL_ID", "REALNAME", "IDCARD", "COLLEGE_ID", "PROFESSIONAL_ID", "YEAR", "CLASS_ID");
        user.addProperty("STATUS", "0".equals(Store.str(user, "USERTYPE")) ? "1" : "2");
        return "0";
    }

    /**
     * arg0 = user id, arg1 = one field or a few ({NICKNAME}, {REALNAME}, {SCHOOL_ID},
     * {COLLEGE_ID}, {PROFESSIONAL, PROFESSIONAL_ID}, {YEAR}, {CLASS_ID, CLASSNAME}, with USER_ID
     * and TOKEN). "0" saved, "1" unreadable request, "2" nothing changed, "-1" no such user,
     * "-2" school data of an approved user, "-3" the school was changed too often.
     */
    public String modifyUserInfo(String[] a) {
        JsonObject user = store.user(arg(a, 0));
        if (user == null) {
            return "-1";
        }
        JsonObject req = object(arg(a, 1));
        if (req == null) {
            return "1";
        }
        Map<String, String> changes = changes(req, user);
        if (changes.isEmpty()) {
            return "2";
        }
        if ("1".equals(Store.str(user, "STATUS"))) {
            for (String key : APPROVED_KEYS) {
                if (changes.containsKey(key)) {
                    return "-2";
                }
            }
        }
        String id = Store.str(user, "ID");
        if (changes.containsKey("SCHOOL_ID")) {
            if (schoolChanges.getOrDefault(id, 0) >= SCHOOL_CHANGES) {
                return "-3";
            }
            schoolChanges.merge(id, 1, Integer::sum);
        }
        changes.forEach(user::addProperty);
        return "0";
    }

    /**
     * arg0 = user id, arg1 = "[{...}]" with PERSONALITY, SEX, REALNAME and NUMBER, or the school
     * data of submitUserInfo. "1" saved, "0" no such user or unreadable request.
     */
    public String updateUserInfo(String[] a) {
        JsonObject user = store.user(arg(a, 0));
        JsonObject req = object(arg(a, 1));
        if (user == null || req == null) {
            return "0";
        }
        changes(req, user).forEach(user::addProperty);
        return "1";
    }

    /**
     * arg0 = mobile, arg1 = old password, arg2 = new password: "1" changed, "0" wrong old
     * password, "-1" no such user.
     */
    public String updatePassword(String[] a) {
        JsonObject user = store.userByMobile(arg(a, 0));
        if (user == null) {
            return "-1";
        }
        if (!Store.str(user, "PASSWORD").equals(arg(a, 1))) {
            return "0";
        }
        user.addProperty("PASSWORD", arg(a, 2) == null ? "" : arg(a, 2));
        return "1";
    }

    /**
     * arg0 = mobile, arg1 = new password, arg2 = the code sent with type "2": "1" changed, "0"
     * wrong code, "-3" expired code, "-1" no such user.
     */
    public String forgetPwd(String[] a) {
        String mobile = arg(a, 0);
        JsonObject user = store.userByMobile(mobile);
        if (user == null) {
            return "-1";
        }
        String state = codeState(mobile, arg(a, 2), "2");
        if (!"1".equals(state)) {
            return state;
        }
        useCodes(mobile);
        user.addProperty("PASSWORD", arg(a, 1) == null ? "" : arg(a, 1));
        return "1";
    }

    /** The profile keys that req sets to a new, non-empty value. */
    private static Map<String, String> changes(JsonObject req, JsonObject user) {
        Map<String, String> out = new HashMap<String, String>();
        for (String key : PROFILE_KEYS) {
            String value = Store.str(req, key);
            if (!value.isEmpty() && !value.equals(Store.str(user, key))) {
                out.put(key, value);
            }
        }
        return out;
    }

    /** Copies the non-empty values of keys from req to user. */
    private static void copy(JsonObject req, JsonObject user, String... keys) {
        for (String key : keys) {
            if (!Store.str(req, key).isEmpty()) {
                user.addProperty(key, Store.str(req, key));
            }
        }
    }
}

// Part of the stand-in for the app's server (vcollege/ws/VcollegeWebService and h5Upload): the
// in-memory data, seeded from seed.json.
package vcollege.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Schools (with their years and menus), colleges, professions, classes and users, as JSON
 * objects with the keys the app reads. Users keep their PASSWORD and current TOKEN; the password
 * never leaves the server. Valid codes sent by SMS are kept here, by mobile number and type.
 */
public class Store {

    /** A code sent for a mobile number and when it was sent. */
    static class ValidCode {
        final String code;
        final long sentAt;

        ValidCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    final JsonArray schools;
    final JsonArray colleges;
    final JsonArray professions;
    final JsonArray classes;
    final JsonArray users;
    /** The whole seed, for the lists that only one area reads (see list). */
    final JsonObject seed;
    final Map<String, ValidCode> validCodes = new HashMap<String, ValidCode>();
    private long nextUserId;

    Store(JsonObject seed) {
        schools = seed.getAsJsonArray("schools");
        colleges = seed.getAsJsonArray("colleges");
        professions = seed.getAsJsonArray("professions");
        classes = seed.getAsJsonArray("classes");
        users = seed.getAsJsonArray("users");
        this.seed = seed;
        long max = 1000;
        for (JsonElement u : users) {
            max = Math.max(max, Long.parseLong(str(u.getAsJsonObject(), "ID")));
        }
        nextUserId = max + 1;
    }

    static Store load(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    /** The seed's list under key, made empty when the seed has none. */
    JsonArray list(String key) {
        if (!seed.has(key)) {
            seed.add(key, new JsonArray());
        }
        return seed.getAsJsonArray(key);
    }

    String newUserId() {
        return String.valueOf(nextUserId++);
    }

    /** The first object in list whose key has the value, or null. */
    static JsonObject find(JsonArray list, String key, String value) {
        List<JsonObject> all = filter(list, key, value);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The objects in list whose key has the value (an empty value never matches). */
    static List<JsonObject> filter(JsonArray list, String key, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (value == null || value.isEmpty()) {
            return out;
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    /** A key's text, or "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    JsonObject user(String id) {
        return find(users, "ID", id);
    }

    JsonObject userByMobile(String mobile) {
        return find(users, "MOBILE", mobile);
    }

    JsonObject userByIdcard(String idcard) {
        return find(users, "IDCARD", idcard);
    }

    /**
     * A user as the app reads it (JsonParser.loginUserList keys): no password; the names of the
     * school, college, profession and class worked out from their ids; the school's menus as
     * JSON text.
     */
    JsonObject userReply(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("PASSWORD");
        JsonObject school = find(schools, "id", str(user, "SCHOOL_ID"));
        if (school != null) {
            out.addProperty("SCHOOL", str(school, "name"));
            out.addProperty("NAVBOTTOMSETTINGS", navbottom(school).toString());
            out.addProperty("ENTRYLISTSETTINGS", school.get("entrylist").toString());
        }
        // The versions the app caches the school's menus under; the menus never change here.
        out.addProperty("NAVBOTTOM_VERSION", "1");
        out.addProperty("ENTRYLIST_VERSION", "1");
        JsonObject college = find(colleges, "id", str(user, "COLLEGE_ID"));
        if (college != null) {
            out.addProperty("COLLEGE", str(college, "name"));
        }
        JsonObject profession = find(professions, "id", str(user, "PROFESSIONAL_ID"));
        if (profession != null) {
            out.addProperty("PROFESSIONAL", str(profession, "name"));
        }
        JsonObject cls = find(classes, "id", str(user, "CLASS_ID"));
        if (cls != null) {
            out.addProperty("CLASSNAME", str(cls, "name"));
        }
        return out;
    }

    /**
     * The school's bottom menu as the app reads it: a child entry's URL that is a path on this
     * server ("/vcollege/...") becomes its full address.
     */
    static JsonArray navbottom(JsonObject school) {
        JsonArray menu = school.getAsJsonArray("navbottom").deepCopy();
        for (JsonElement item : menu) {
            JsonElement children = item.getAsJsonObject().get("CHILDREN");
            boolean text = children != null && children.isJsonPrimitive();
            JsonArray list = children == null ? new JsonArray()
                    : text ? JsonParser.parseString(children.getAsString()).getAsJsonArray() : children.getAsJsonArray();
            for (JsonElement child : list) {
                String url = str(child.getAsJsonObject(), "URL");
                if (url.startsWith("/")) {
                    child.getAsJsonObject().addProperty("URL", VcollegeServer.baseUrl() + url.substring(1));
                }
            }
            if (text) {
                item.getAsJsonObject().addProperty("CHILDREN", list.toString());
            }
        }
        return menu;
    }

    /** A one-element array holding userReply(user), the login and registration reply. */
    String userArray(JsonObject user) {
        JsonArray a = new JsonArray();
        a.add(userReply(user));
        return a.toString();
    }
}

// Part of the stand-in for the app's server: the SOAP operations of home, web screens, campus zone, publishing (issue "Home, web screens and campus zone").
package vcollege.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Operations of this area, one public method per operation, as in Operations. The lists are the
 * seed's "homepageImages", "importantNotices", "entryMenus", "schoolSectors", "amusements",
 * "discounts" and "discoveries"; the posts go to "lostProperties", "playgrounds", "musics" and
 * "fleaMarkets".
 * The pictures and voices of the posts come through h5Upload.
 */
public class HomeOperations extends Operations {

    public HomeOperations(Store store) {
        super(store);
    }

    /** arg0 = {TYPE ("1" carousel, "2" headline), SCHOOL_ID}: that school's images of that type. */
    public String getHomepageImageList(String[] a) {
        return bySchool("homepageImages", "SCHOOL_ID", field(a, 0, "SCHOOL_ID"), "TYPE", field(a, 0, "TYPE")).toString();
    }

    /** arg0 = {SCHOOL_ID, ...}: that school's notices. */
    public String getImportantNoticeList(String[] a) {
        return bySchool("importantNotices", "SCHOOL_ID", field(a, 0, "SCHOOL_ID"), null, null).toString();
    }

    /**
     * arg0 = {SCHOOL_ID, CLASS_NAME, USER_ID}: the school's entries (SOURCE "9" grid, "4" fixed
     * tiles); the app caches them under the user's ENTRYLIST_VERSION.
     */
    public String getEntryListMenus(String[] a) {
        return bySchool("entryMenus", "SCHOOLID", field(a, 0, "SCHOOL_ID"), null, null).toString();
    }

    /** arg0 = {SCHOOL_ID, ...}: the school's sectors, each with its CHILDREN. */
    public String getMySchoolSectorList(String[] a) {
        return bySchool("schoolSectors", "SCHOOL_ID", field(a, 0, "SCHOOL_ID"), null, null).toString();
    }

    /** arg0 = page from 1, arg1 = page size, arg2 = {SCHOOL_ID, TYPE}. */
    public String getMobileAmusementList(String[] a) {
        return page(a, bySchool("amusements", "SCHOOL_ID", field(a, 2, "SCHOOL_ID"), "TYPE", field(a, 2, "TYPE")));
    }

    /** arg0 = page, arg1 = page size, arg2 = {SCHOOL_ID, ...}. */
    public String getMobileDiscountList(String[] a) {
        return page(a, bySchool("discounts", "SCHOOL_ID", field(a, 2, "SCHOOL_ID"), null, null));
    }

    /** arg0 = page, arg1 = page size; one list for every school. */
    public String getMobileIDicoveryList(String[] a) {
        return page(a, store.list("discoveries"));
    }

    /** arg0 = id: that step of the green channel ({id, processId, step, title, attention, isCheck}), or "{}". */
    public String getGreenChannelProcessItemById(String[] a) {
        JsonObject item = Store.find(store.list("greenProcessItems"), "id", arg(a, 0));
        return item == null ? "{}" : item.toString();
    }

    /** arg0 = {SCHOOL_ID, TITLE, CONTENT, CREATEUSER_ID, CREATEUSER_NAME, IMG_URL, CLOSEBY_TYPE}: "1" stored, "0" refused. */
    public String saveMobileCloseBy(String[] a) {
        JsonObject req = object(arg(a, 0));
        String type = Store.str(req, "CLOSEBY_TYPE");
        if (req == null || store.user(Store.str(req, "CREATEUSER_ID")) == null || Store.str(req, "TITLE").trim().isEmpty()
                || Store.str(req, "CONTENT").trim().isEmpty() || !(type.equals("lost") || type.equals("found"))) {
            return "0";
        }
        save("lostProperties", req);
        return "1";
    }

    /**
     * arg0 = a post {CREATEUSERID, CONTENT, IMG_URL, VOICE_URL, VOICE_TIME, SCHOOL_ID} or a
     * signature {CREATEUSERID, CONTENT, ATTACH, SCHOOL_ID}: "1" stored, "0" refused.
     */
    public String saveMobilePlayGround(String[] a) {
        JsonObject req = object(arg(a, 0));
        if (req == null || store.user(Store.str(req, "CREATEUSERID")) == null || Store.str(req, "CONTENT").trim().isEmpty()) {
            return "0";
        }
        save("playgrounds", req);
        return "1";
    }

    /** arg0 = {TITLE, CONTENT, LOGO, MUSIC_FILE, VOICE_TIME, CREATEUSERID, SCHOOL_ID}: "0" stored, "-1" refused. */
    public String uploadMusic(String[] a) {
        JsonObject req = object(arg(a, 0));
        if (req == null || store.user(Store.str(req, "CREATEUSERID")) == null || Store.str(req, "TITLE").trim().isEmpty()
                || Store.str(req, "MUSIC_FILE").isEmpty()) {
            return "-1";
        }
        save("musics", req);
        return "0";
    }

    /** arg0 = {CONTENT, PRICE, IMGURL, CREATEUSERID, SCHOOL_ID} (flea market): "1" stored, "0" refused. */
    public String saveMobileDiscovery(String[] a) {
        JsonObject req = object(arg(a, 0));
        if (req == null || store.user(Store.str(req, "CREATEUSERID")) == null || Store.str(req, "CONTENT").trim().isEmpty()
                || Store.str(req, "PRICE").trim().isEmpty()) {
            return "0";
        }
        save("fleaMarkets", req);
        return "1";
    }

    /** The items of list whose schoolKey is the school (and whose key has the value, when given), copied. */
    private JsonArray bySchool(String list, String schoolKey, String school, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject o : Store.filter(store.list(list), schoolKey, school)) {
            if (key == null || value.equals(Store.str(o, key))) {
                out.add(onHost(o.deepCopy()));
            }
        }
        return out;
    }

    /** Links stored as "/path" are pages of this server: they get its address. */
    private static JsonObject onHost(JsonObject o) {
        for (String key : new String[] {"URL", "LINK_URL"}) {
            if (Store.str(o, key).startsWith("/")) {
                o.addProperty(key, VcollegeServer.baseUrl() + Store.str(o, key).substring(1));
            }
        }
        return o;
    }

    /** Page arg0 (from 1) of arg1 items; a page past the end is empty. */
    private static String page(String[] a, JsonArray items) {
        int page = Integer.parseInt(arg(a, 0).trim());
        int size = Integer.parseInt(arg(a, 1).trim());
        JsonArray out = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < items.size() && out.size() < size; i++) {
            out.add(onHost(items.get(i).getAsJsonObject().deepCopy()));
        }
        return out.toString();
    }

    /** Stores the post, newest first, with a new ID and the time; the token is not kept. */
    private void save(String list, JsonObject req) {
        JsonObject post = req.deepCopy();
        post.remove("TOKEN");
        post.addProperty("ID", String.valueOf(10000 + store.list(list).size()));
        post.addProperty("CREATE_DATE", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        JsonArray posts = new JsonArray();
        posts.add(post);
        for (JsonElement e : store.list(list)) {
            posts.add(e);
        }
        store.seed.add(list, posts);
    }
}

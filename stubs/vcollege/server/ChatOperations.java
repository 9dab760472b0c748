// Part of the stand-in for the app's server: the SOAP operations of chat users and friendships (issue "Chat").
package vcollege.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Operations of this area, one public method per operation, as in Operations. The friendships the
 * app mirrors here (ImWebUtil) are kept in the seed list "imFriends" as {USER_ID, FRIEND_ID}, one
 * entry per pair.
 */
public class ChatOperations extends Operations {

    /** The keys of a searchOfUser result (JsonParser.SearchOfUser). */
    private static final String[] SEARCH_KEYS = {"ID", "USERNAME", "MOBILE", "IMGPATH", "NICKNAME",
            "REALNAME", "PERSONALITY", "USERTYPE", "SEX", "SCHOOL_ID", "SCHOOL"};

    public ChatOperations(Store store) {
        super(store);
    }

    /**
     * arg0 = mobile, arg1 = {SCHOOL_ID, USER_ID, TOKEN}: the user with that mobile, "0" when none,
     * "[]" when the user is of another school than SCHOOL_ID.
     */
    public String searchOfUser(String[] a) {
        String mobile = arg(a, 0) == null ? "" : arg(a, 0).trim();
        JsonObject user = store.userByMobile(mobile);
        if (user == null) {
            return "0";
        }
        JsonArray out = new JsonArray();
        if (Store.str(user, "SCHOOL_ID").equals(field(a, 1, "SCHOOL_ID"))) {
            JsonObject reply = store.userReply(user);
            JsonObject found = new JsonObject();
            for (String key : SEARCH_KEYS) {
                found.addProperty(key, Store.str(reply, key));
            }
            out.add(found);
        }
        return out.toString();
    }

    /** arg0 = comma-separated user ids: those users, in that order; "0" when none is known. */
    public String getUserInfoByIds(String[] a) {
        JsonArray out = new JsonArray();
        for (String id : (arg(a, 0) == null ? "" : arg(a, 0)).split(",")) {
            JsonObject user = store.user(id.trim());
            if (user != null) {
                out.add(store.userReply(user));
            }
        }
        return out.size() == 0 ? "0" : out.toString();
    }

    /** arg0 = {SCHOOL_ID, USER_ID, FRIEND_ID, TOKEN}: records the friendship; "1", or "0" for an unknown user. */
    public String addFriend(String[] a) {
        String userId = field(a, 0, "USER_ID");
        String friendId = field(a, 0, "FRIEND_ID");
        if (store.user(userId) == null || store.user(friendId) == null || userId.equals(friendId)) {
            return "0";
        }
        if (friendship(userId, friendId) == null) {
            JsonObject pair = new JsonObject();
            pair.addProperty("USER_ID", userId);
            pair.addProperty("FRIEND_ID", friendId);
            store.list("imFriends").add(pair);
        }
        return "1";
    }

    /** arg0 = {SCHOOL_ID, USER_ID, FRIEND_ID, TOKEN}: removes the friendship; "1", or "0" when there was none. */
    public String deleteFriend(String[] a) {
        JsonObject pair = friendship(field(a, 0, "USER_ID"), field(a, 0, "FRIEND_ID"));
        return pair != null && store.list("imFriends").remove(pair) ? "1" : "0";
    }

    /** The stored pair of these two users, in either order, or null. */
    private JsonObject friendship(String userId, String friendId) {
        for (JsonObject pair : Store.filter(store.list("imFriends"), "USER_ID", userId)) {
            if (friendId.equals(Store.str(pair, "FRIEND_ID"))) {
                return pair;
            }
        }
        for (JsonObject pair : Store.filter(store.list("imFriends"), "USER_ID", friendId)) {
            if (userId.equals(Store.str(pair, "FRIEND_ID"))) {
                return pair;
            }
        }
        return null;
    }
}

// Part of the stand-in for the app's server: the SOAP operations of chat users and friendships (issue "Chat").
package vcollege.server;

/** Operations of this area, one public method per operation, as in Operations. */
public class ChatOperations extends Operations {

    public ChatOperations(Store store) {
        super(store);
    }
}

// Part of the stand-in for the app's server: the SOAP operations of the my tab: profile edits, address book, leave, friends list (issue "My tab").
package vcollege.server;

/** Operations of this area, one public method per operation, as in Operations. */
public class MyOperations extends Operations {

    public MyOperations(Store store) {
        super(store);
    }
}

// Part of the stand-in for the app's server: the SOAP operations of home, web screens, campus zone, publishing (issue "Home, web screens and campus zone").
package vcollege.server;

/** Operations of this area, one public method per operation, as in Operations. */
public class HomeOperations extends Operations {

    public HomeOperations(Store store) {
        super(store);
    }
}

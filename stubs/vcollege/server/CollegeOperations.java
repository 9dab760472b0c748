// Part of the stand-in for the app's server: the SOAP operations of college tab, grades, news lists, sign-in (issue "College tab, grades and sign-in").
package vcollege.server;

/** Operations of this area, one public method per operation, as in Operations. */
public class CollegeOperations extends Operations {

    public CollegeOperations(Store store) {
        super(store);
    }
}

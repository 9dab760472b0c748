// Part of the stand-in for the app's server: the SOAP operations of registration, identity check, profile completion, passwords (issue "Account").
package vcollege.server;

/** Operations of this area, one public method per operation, as in Operations. */
public class AccountOperations extends Operations {

    public AccountOperations(Store store) {
        super(store);
    }
}

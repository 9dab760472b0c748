// Part of the stand-in for the app's server: the SOAP operations of the instructor's office, records, talks, notices, roll call, contacts, labels (issue "Instructor").
package vcollege.server;

/** Operations of this area, one public method per operation, as in Operations. */
public class InstructorOperations extends Operations {

    public InstructorOperations(Store store) {
        super(store);
    }
}

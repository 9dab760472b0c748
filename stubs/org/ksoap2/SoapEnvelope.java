// Stand-in for kSOAP2's org.ksoap2.SoapEnvelope (kSOAP2 is served by no registry): a SOAP 1.1
// envelope that writes its request body and reads the reply; only what WebUtil uses.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request document, UTF-8. */
    public abstract byte[] requestBytes();

    /** Reads a reply document; a reply that cannot be read throws. */
    public abstract void parseResponse(InputStream in) throws IOException;
}

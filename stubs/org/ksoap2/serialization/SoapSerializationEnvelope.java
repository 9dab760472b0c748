// Stand-in for kSOAP2's org.ksoap2.serialization.SoapSerializationEnvelope: writes bodyOut as a
// SOAP 1.1 request and gives back the reply's single result value as text.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** The request's body element, a SoapObject. */
    public Object bodyOut;

    private String result;
    private String fault;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    @Override
    public byte[] requestBytes() {
        SoapObject req = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:v=\"").append(ENV).append("\"><v:Header/><v:Body>");
        sb.append("<n0:").append(req.name).append(" xmlns:n0=\"").append(escape(req.namespace)).append("\">");
        for (int i = 0; i < req.names.size(); i++) {
            String n = req.names.get(i);
            Object v = req.values.get(i);
            sb.append('<').append(n);
            if (v == null) {
                sb.append(" i:nil=\"true\"/>");
                continue;
            }
            // Only Integer values are typed d:int here; kSOAP2 types Long and Boolean values as
            // long and boolean, and writes a nested SoapObject as child elements rather than as
            // its toString text.
            sb.append(" i:type=\"d:").append(v instanceof Integer ? "int" : "string").append("\">");
            sb.append(escape(v.toString())).append("</").append(n).append('>');
        }
        sb.append("</n0:").append(req.name).append("></v:Body></v:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void parseResponse(InputStream in) throws IOException {
        result = null;
        fault = null;
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            doc = f.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IOException("unreadable SOAP reply: " + e.getMessage(), e);
        }
        Element body = firstChild(doc.getDocumentElement(), "Body");
        if (body == null) {
            throw new IOException("SOAP reply without Body");
        }
        Element resp = firstChild(body, null);
        if (resp == null) {
            return;
        }
        if ("Fault".equals(resp.getLocalName()) && ENV.equals(resp.getNamespaceURI())) {
            Element fs = firstChild(resp, "faultstring");
            fault = fs == null ? "SOAP fault" : fs.getTextContent();
            return;
        }
        Element ret = firstChild(resp, null);
        if (ret == null || "true".equals(ret.getAttributeNS(XSI, "nil"))) {
            return;
        }
        result = ret.getTextContent();
    }

    /** The reply's result text; null when the reply holds none. A SOAP fault throws. */
    public Object getResponse() throws IOException {
        // kSOAP2's getResponse gives a SoapPrimitive or SoapObject and throws a SoapFault. This
        // stub gives plain text, or null, and throws a plain IOException that carries only the
        // faultstring.
        if (fault != null) {
            throw new IOException(fault);
        }
        return result;
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE
                    && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

// Replacement of ksoap2's SoapEnvelope (SOAP envelope base), written from the app's calls
// (webservice/ToolSOAP): the version constant and the bodyIn/bodyOut the transport fills.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The body read from the response: a SoapObject for the first element of the SOAP Body. */
    public Object bodyIn;
    /** The body to send. */
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}

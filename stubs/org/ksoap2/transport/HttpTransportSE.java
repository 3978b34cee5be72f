// Replacement of ksoap2's HttpTransportSE, written from the app's calls (webservice/ToolSOAP):
// posts the envelope as SOAP 1.1 over HttpURLConnection (text/xml, SOAPAction header, the given
// timeout) and reads the reply into envelope.bodyIn.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private final String url;
    private final int timeout;
    /** When set, requestDump and responseDump keep the last exchange. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        // Only a SoapSerializationEnvelope is accepted; any other envelope fails this cast,
        // whereas ksoap2 takes any SoapEnvelope.
        SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
        byte[] request = soapEnvelope.write().getBytes("UTF-8");
        if (debug) {
            requestDump = new String(request, "UTF-8");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Always text/xml, even for a SOAP 1.2 envelope, which ksoap2 sends as
            // application/soap+xml.
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream os = connection.getOutputStream();
            os.write(request);
            os.close();

            int status = connection.getResponseCode();
            InputStream is = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] response = is == null ? new byte[0] : readAll(is);
            if (debug) {
                responseDump = new String(response, "UTF-8");
            }
            // A .NET service answers a fault with status 500 and a Fault body; parse reports it.
            if (status != HttpURLConnection.HTTP_OK && (response.length == 0 || status != 500)) {
                // A plain IOException here, where ksoap2 throws its HttpResponseException subclass
                // carrying the status code.
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            soapEnvelope.parse(response);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            is.close();
        }
    }
}

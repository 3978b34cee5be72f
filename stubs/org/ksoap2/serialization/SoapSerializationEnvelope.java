// Replacement of ksoap2's SoapSerializationEnvelope, written from the app's calls
// (webservice/ToolSOAP): writes a SOAP 1.1 request envelope for the SoapObject set as output
// (the method element in its namespace, one child element per property; with dotNet the children
// stay in the method's namespace as .NET services expect, otherwise they are unqualified and
// typed), and reads a response envelope into nested SoapObjects and SoapPrimitives.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Whether the service is a .NET one: children qualified by the method's namespace, no xsi:type. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The result of the call: the first property of the response element, or null when it has
     * none.
     */
    public Object getResponse() throws IOException {
        // With several properties this returns only the first, where ksoap2 gathers them all into
        // a Vector; a fault never reaches here, since parse throws it.
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject body = (SoapObject) bodyIn;
        return body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    /** The request as XML text. */
    public String write() {
        // Returns the request as text, where ksoap2's write writes into an XmlSerializer it is
        // given.
        StringBuilder out = new StringBuilder();
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        out.append("<v:Header />");
        out.append("<v:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject method = (SoapObject) bodyOut;
            out.append('<').append(method.getName()).append(" xmlns=\"")
                    .append(escape(method.getNamespace() == null ? "" : method.getNamespace())).append('"');
            if (!dotNet) {
                out.append(" c:root=\"1\"");
            }
            out.append('>');
            writeProperties(out, method);
            out.append("</").append(method.getName()).append('>');
        }
        out.append("</v:Body>");
        out.append("</v:Envelope>");
        return out.toString();
    }

    private void writeProperties(StringBuilder out, SoapObject object) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = object.getPropertyInfo(i);
            Object value = info.value;
            out.append('<').append(info.name);
            if (!dotNet) {
                out.append(" xmlns=\"\"");
            }
            if (value == null) {
                out.append(" i:nil=\"true\" />");
                continue;
            }
            if (value instanceof SoapObject) {
                out.append('>');
                writeProperties(out, (SoapObject) value);
            } else {
                if (!dotNet) {
                    out.append(" i:type=\"d:").append(xsdType(value)).append('"');
                }
                out.append('>').append(escape(value.toString()));
            }
            out.append("</").append(info.name).append('>');
        }
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) {
            return "int";
        } else if (value instanceof Long) {
            return "long";
        } else if (value instanceof Boolean) {
            return "boolean";
        } else if (value instanceof Double) {
            return "double";
        } else if (value instanceof Float) {
            return "float";
        }
        return "string";
    }

    private static String escape(String text) {
        StringBuilder buf = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    buf.append("&lt;");
                    break;
                case '>':
                    buf.append("&gt;");
                    break;
                case '&':
                    buf.append("&amp;");
                    break;
                case '"':
                    buf.append("&quot;");
                    break;
                default:
                    buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Reads a response envelope into bodyIn. A SOAP Fault is thrown as an IOException carrying the
     * fault string.
     */
    public void parse(byte[] xml) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("unreadable SOAP response: " + e.getMessage(), e);
        }
        Element body = null;
        for (Element child : elements(document.getDocumentElement())) {
            if ("Body".equals(child.getLocalName())) {
                body = child;
            }
        }
        if (body == null) {
            throw new IOException("SOAP response has no Body");
        }
        List<Element> content = elements(body);
        if (content.isEmpty()) {
            bodyIn = null;
            return;
        }
        Element first = content.get(0);
        // ksoap2 stores a fault as a SoapFault in bodyIn for getResponse to throw; here it is
        // thrown at once as a plain IOException of code and string.
        if ("Fault".equals(first.getLocalName())) {
            String code = "", text = "";
            for (Element child : elements(first)) {
                if ("faultcode".equals(child.getLocalName())) {
                    code = child.getTextContent();
                } else if ("faultstring".equals(child.getLocalName())) {
                    text = child.getTextContent();
                }
            }
            throw new IOException(code + ": " + text);
        }
        bodyIn = read(first);
    }

    /** An element with child elements becomes a SoapObject; a leaf becomes a SoapPrimitive. */
    private static Object read(Element element) {
        // Elements are taken as they stand: multiRef href and id references, which ksoap2
        // resolves, are not followed here.
        if ("true".equals(element.getAttributeNS(XSI, "nil"))) {
            return null;
        }
        List<Element> children = elements(element);
        if (children.isEmpty()) {
            return new SoapPrimitive(element.getNamespaceURI(), element.getLocalName(), element.getTextContent());
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Element child : children) {
            PropertyInfo info = new PropertyInfo();
            info.name = child.getLocalName();
            info.namespace = child.getNamespaceURI();
            info.value = read(child);
            object.addProperty(info);
        }
        return object;
    }

    private static List<Element> elements(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) node);
            }
        }
        return list;
    }
}

// Replacement of ksoap2's SoapPrimitive, written from the app's calls: a leaf element of a SOAP
// response, whose string form is its text.
package org.ksoap2.serialization;

/**
 * Holds a leaf element's namespace, name and text; equality compares all three, the hash only name
 * and namespace.
 */
public class SoapPrimitive {
    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SoapPrimitive)) {
            return false;
        }
        SoapPrimitive p = (SoapPrimitive) o;
        return name.equals(p.name)
                && (namespace == null ? p.namespace == null : namespace.equals(p.namespace))
                && (value == null ? p.value == null : value.equals(p.value));
    }

    @Override
    public int hashCode() {
        return name.hashCode() ^ (namespace == null ? 0 : namespace.hashCode());
    }

    @Override
    public String toString() {
        return value;
    }
}

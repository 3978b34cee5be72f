/*
 * Turns a SoapObject tree from a WebService reply into JSON text. Each property becomes a key,
 * nested SoapObjects become nested objects, and other values become strings. Repeated property
 * names are gathered into an array in their order of appearance.
 */
package com.alnenia.sichuanibike.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * WebService 返回的 SoapObject 转为 JSON：属性名为键，子对象为对象，其余为字符串，同名属性为数组
 */
public class SoapManager {

    /**
     * Created eagerly and holds no state, so one shared instance can be used from any thread.
     */
    private static final SoapManager instance = new SoapManager();

    public static SoapManager getInstance() {
        return instance;
    }

    public String soapToJson(SoapObject soapObject) throws JSONException {
        return toJson(soapObject).toString();
    }

    private JSONObject toJson(SoapObject soapObject) throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            PropertyInfo info = soapObject.getPropertyInfo(i);
            // A null value becomes "" rather than JSON null, so the key still appears in the
            // output.
            Object value = info.getValue() instanceof SoapObject ? toJson((SoapObject) info.getValue())
                    : info.getValue() == null ? "" : info.getValue().toString();
            // opt returns null when the key is absent, which is how the first occurrence of a name
            // is detected.
            Object old = json.opt(info.getName());
            // Values are only ever JSONObject or String, so a JSONArray here can only come from an
            // earlier merge of the same name.
            if (old == null) {
                json.put(info.getName(), value);
            } else if (old instanceof JSONArray) {
                ((JSONArray) old).put(value);
            } else {
                // The second occurrence turns the single value into an array, e.g. properties a=1
                // then a=2 give {"a":["1","2"]}, and a third a=3 is appended to that array.
                json.put(info.getName(), new JSONArray().put(old).put(value));
            }
        }
        return json;
    }
}

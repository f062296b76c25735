/*
 * Subclasses give the method number and the response class; toBody serializes toJson, which is
 * empty by default.
 */
package app.net;

import org.json.JSONObject;

public abstract class ApiRequest {

    public String toBody() {
        return toJson().toString();
    }

    public JSONObject toJson() {
        return new JSONObject();
    }

    public abstract int getMethod();

    public abstract Class getResponseClass();
}

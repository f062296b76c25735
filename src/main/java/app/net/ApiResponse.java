/*
 * Base for parsed replies: RequestCallback instantiates the subclass reflectively, sets code, then
 * calls parse, where false means failure.
 */
package app.net;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponse {
    public int code;

    public int getCode() {
        return code;
    }

    public abstract boolean parse(String data);

    /**
     * An absent or JSON-null field returns def. A present value that is not numeric still throws
     * JSONException.
     */
    public final int safeGetInt(JSONObject obj, String field, int def) throws JSONException {
        if (!obj.isNull(field)) {
            def = obj.getInt(field);
        }
        return def;
    }

    public final String safeGetString(JSONObject obj, String field, String def) throws JSONException {
        if (!obj.isNull(field)) {
            def = obj.getString(field);
        }
        return def;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

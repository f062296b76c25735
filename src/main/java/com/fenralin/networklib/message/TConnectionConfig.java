/*
 * Holds a version number and four lists of app and domain names that make up the connection rules.
 * The lists start empty, and toString renders each one on its own line.
 */
package com.fenralin.networklib.message;

import java.util.ArrayList;

public class TConnectionConfig {
    public int version;
    public ArrayList<String> blackApps = new ArrayList<>();
    public ArrayList<String> whiteApps = new ArrayList<>();
    public ArrayList<String> blackDomains = new ArrayList<>();
    public ArrayList<String> whiteDomains = new ArrayList<>();

    /**
     * Every entry is followed by a comma. For example, a blackApps list holding a and b becomes
     * "blackApps = {a,b,}", and an empty list becomes "blackApps = {}"; each ends in a newline.
     */
    private void toString(StringBuffer sb, String listName, ArrayList<String> list) {
        sb.append(listName + " = {");
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            sb.append(s + ",");
        }
        sb.append("}\n");
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("version= " + this.version + "\n");
        toString(sb, "blackApps", this.blackApps);
        toString(sb, "whiteApps", this.whiteApps);
        toString(sb, "blackDomains", this.blackDomains);
        toString(sb, "whiteDomains", this.whiteDomains);
        return sb.toString();
    }
}

// Stand-in for ics-openvpn's de.blinkt.openvpn.core.ConfigParser (the OpenVPN engine is not
// available here): reads an OpenVPN config text (options, one per line, and inline <tag> blocks)
// and turns it into a VpnProfile.
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import de.blinkt.openvpn.VpnProfile;

public class ConfigParser {
    private final HashMap<String, List<List<String>>> options = new HashMap<>();

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String msg) {
            super(msg);
        }
    }

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader br = new BufferedReader(reader);
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            List<String> args = new ArrayList<>();
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder content = new StringBuilder();
                String inner;
                while (true) {
                    inner = br.readLine();
                    if (inner == null) {
                        throw new ConfigParseError("No closing tag found for <" + tag + ">");
                    }
                    if (inner.trim().equals("</" + tag + ">")) {
                        break;
                    }
                    content.append(inner).append('\n');
                }
                args.add(tag);
                args.add(VpnProfile.INLINE_TAG + content);
            } else {
                // Splits on whitespace only; the ics-openvpn parser also honours quotes and
                // backslash escapes, so a quoted argument holding spaces ends up here as several
                // arguments.
                for (String part : line.split("\\s+")) {
                    args.add(part);
                }
            }
            String name = args.get(0).toLowerCase(Locale.ROOT);
            if (!options.containsKey(name)) {
                options.put(name, new ArrayList<List<String>>());
            }
            options.get(name).add(args);
        }
    }

    /** The first "remote" gives the server; a config without one cannot connect anywhere. */
    public VpnProfile convertProfile() throws ConfigParseError, IOException {
        // Only the first remote is read; the ics-openvpn parser turns every remote into a
        // connection entry and also reads certificates, keys, ciphers and routes, which this stub
        // ignores.
        List<String> remote = first("remote");
        if (remote == null || remote.size() < 2) {
            throw new ConfigParseError("No remote server in the configuration");
        }
        VpnProfile profile = new VpnProfile();
        profile.mServerName = remote.get(1);
        if (remote.size() > 2) {
            profile.mServerPort = remote.get(2);
        } else if (first("port") != null && first("port").size() > 1) {
            profile.mServerPort = first("port").get(1);
        }
        List<String> proto = remote.size() > 3 ? remote.subList(3, 4) : tail(first("proto"));
        if (proto != null && !proto.isEmpty()) {
            profile.mUseUdp = !proto.get(0).toLowerCase(Locale.ROOT).startsWith("tcp");
        }
        profile.mUserPassAuth = options.containsKey("auth-user-pass");
        if (first("ca") != null && first("ca").size() > 1) {
            profile.mCaFilename = first("ca").get(1);
        }
        profile.mName = profile.mServerName;
        return profile;
    }

    private List<String> first(String option) {
        List<List<String>> all = options.get(option);
        return all == null ? null : all.get(0);
    }

    private static List<String> tail(List<String> args) {
        return args == null || args.size() < 2 ? null : args.subList(1, args.size());
    }
}

/*
 * Measures a host by running an external command and parsing a number from its text output, after
 * a native library is loaded once at class initialisation. Both public methods run the same steps.
 * They build the argument list with buildCommand, read lines until one contains a decoded marker,
 * cut the text after that marker, split it and return the second field floored to a whole number.
 * They return -101 when both output streams end without such a line, and any failure is rethrown
 * unchecked through sneakyThrow.
 */
package com.fenralin.free.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import app.startup.StringDecoder;

public class PingJNI {

    static {
        // A missing library raises UnsatisfiedLinkError here, which fails class initialisation and
        // makes every later use of the class throw.
        System.loadLibrary(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public double pingHost(String host) {
        try {
            Build.MANUFACTURER.toLowerCase()
                    .contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Process process = Runtime.getRuntime()
                    .exec(buildCommand(StringDecoder.decode(new byte[]{}, new byte[]{}), host));
            InputStreamReader pingReader = new InputStreamReader(process.getInputStream());
            BufferedReader reader = new BufferedReader(pingReader);
            InputStreamReader errorReader = new InputStreamReader(process.getErrorStream());
            BufferedReader errorBufferedReader = new BufferedReader(errorReader);
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String line;
                // Read stdout, falling back to stderr, until a line holds the result.
                do {
                    line = reader.readLine();
                    if (line == null) {
                        line = errorBufferedReader.readLine();
                        if (line == null) {
                            // Both streams exhausted without a matching line gives the sentinel
                            // -101 instead of an exception.
                            return -101;
                        }
                    }
                } while (!line.contains(StringDecoder.decode(new byte[]{}, new byte[]{})));

                int splitterPos = line.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Skips the marker plus one more character; for a marker of length 4 found at
                // index 10, parsing starts at index 15.
                String subSec = line.substring(splitterPos + StringDecoder.decode(new byte[]{}, new byte[]{}).length() + 1);
                String[] pings = subSec.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Field 1 of the split text is parsed, floored and rounded, so "12.7" becomes
                // 12.0; fewer than two fields or unparseable text throws and is rethrown.
                return Math.round(Math.floor(Double.parseDouble(pings[1])));
            } catch (Exception e) {
                throw e;
            } finally {
                // Runs on every exit, including the -101 return, so the process is destroyed and
                // all four readers are closed; a failing close is also rethrown unchecked.
                process.destroy();
                errorBufferedReader.close();
                errorReader.close();
                reader.close();
                pingReader.close();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public double pingHostAlternate(String host) {
        try {
            Build.MANUFACTURER.toLowerCase()
                    .contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Process process = Runtime.getRuntime()
                    .exec(buildCommand(StringDecoder.decode(new byte[]{}, new byte[]{}), host));
            InputStreamReader pingReader = new InputStreamReader(process.getInputStream());
            BufferedReader reader = new BufferedReader(pingReader);
            InputStreamReader errorReader = new InputStreamReader(process.getErrorStream());
            BufferedReader errorBufferedReader = new BufferedReader(errorReader);
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String line;
                // Read stdout, falling back to stderr, until a line holds the result.
                do {
                    line = reader.readLine();
                    if (line == null) {
                        line = errorBufferedReader.readLine();
                        if (line == null) {
                            return -101;
                        }
                    }
                } while (!line.contains(StringDecoder.decode(new byte[]{}, new byte[]{})));

                int splitterPos = line.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));

                String subSec = line.substring(splitterPos + StringDecoder.decode(new byte[]{}, new byte[]{}).length() + 1);

                String[] pings = subSec.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return Math.round(Math.floor(Double.parseDouble(pings[1])));
            } catch (Exception e) {
                throw e;
            } finally {
                process.destroy();
                errorBufferedReader.close();
                errorReader.close();
                reader.close();
                pingReader.close();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Splits the command prefix into arguments and passes the host as a single argument.
    private static String[] buildCommand(String prefix, String host) {
        List<String> args = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(prefix);
        while (tokenizer.hasMoreTokens()) {
            args.add(tokenizer.nextToken());
        }
        // String.valueOf turns a null host into the text "null" rather than failing.
        String target = String.valueOf(host);
        // If the prefix does not end in whitespace, the host is joined onto the last token: prefix
        // "cmd -c" with host "h" gives [cmd, -ch], while "cmd -c " gives [cmd, -c, h]. An empty
        // host is never added as its own argument.
        if (!args.isEmpty() && !prefix.isEmpty()
                && " \t\n\r\f".indexOf(prefix.charAt(prefix.length() - 1)) < 0) {
            int last = args.size() - 1;
            args.set(last, args.get(last) + target);
        } else if (!target.isEmpty()) {
            args.add(target);
        }
        return args.toArray(new String[0]);
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(t); the
        // method never returns.
        throw (T) thrown;
    }
}

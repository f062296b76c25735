/*
 * Turns a source string into X.509 certificates. When VpnProfile.isEmbedded accepts it, the string
 * itself holds PEM text, and each certificate is parsed from its BEGIN marker onward. Otherwise
 * the string is read as a file path, giving one certificate. Any failure, checked or not, leaves
 * unwrapped through sneakyThrow.
 */
package app.notification;

import de.blinkt.openvpn.VpnProfile;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Vector;

public class CertificateLoader {
    public static Certificate[] loadCertificates(String source) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            Vector certificates = new Vector<>();
            if (VpnProfile.isEmbedded(source)) {
                String marker = "-----BEGIN CERTIFICATE-----";
                int markerIndex = source.indexOf(marker);
                do {
                    // With no marker the index is -1, so parsing starts at 0. Each pass parses the
                    // first certificate from its marker onward.
                    certificates.add(factory.generateCertificate(new ByteArrayInputStream(source.substring(Math.max(0, markerIndex)).getBytes())));
                    // Searching from markerIndex + 1 skips the marker just parsed. The loop ends
                    // when no later marker exists.
                    markerIndex = source.indexOf(marker, markerIndex + 1);
                } while (markerIndex > 0);
                return (Certificate[]) certificates.toArray(new Certificate[certificates.size()]);
            }
            return new Certificate[]{factory.generateCertificate(new FileInputStream(source))};
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable escape as is.
        throw (T) thrown;
    }
}

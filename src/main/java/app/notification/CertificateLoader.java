package app.notification;

import de.blinkt.openvpn.VpnProfile;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Vector;

public class CertificateLoader {
    /**
     * Inline text may hold several PEM certificates; anything else is read as a file path holding
     * one. Errors are rethrown unchecked.
     */
    public static Certificate[] loadCertificates(String str) {
        try {
            CertificateFactory instance = CertificateFactory.getInstance("X.509");
            Vector vector = new Vector<>();
            if (VpnProfile.isEmbedded(str)) {
                String str2 = "-----BEGIN CERTIFICATE-----";
                int indexOf = str.indexOf(str2);
                do {
                    // With no marker indexOf is -1, so parsing starts at 0. Each pass parses the
                    // first certificate from its marker onward.
                    vector.add(instance.generateCertificate(new ByteArrayInputStream(str.substring(Math.max(0, indexOf)).getBytes())));
                    indexOf = str.indexOf(str2, indexOf + 1);
                } while (indexOf > 0);
                return (Certificate[]) vector.toArray(new Certificate[vector.size()]);
            }
            return new Certificate[]{instance.generateCertificate(new FileInputStream(str))};
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

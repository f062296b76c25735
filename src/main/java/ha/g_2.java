package ha;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;

/** Okio's BufferedSource under its shortened name: n = readByteArray. */
public class g_2 implements Closeable {
    public final BufferedSource source;

    public g_2(BufferedSource source) {
        this.source = source;
    }

    public byte[] n() throws IOException {
        return source.readByteArray();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}

/* Stand-in for the native library com.fenralin.free.utils.PingJNI loads under a hidden name (""),
 * which on Linux maps to lib.so. PingJNI declares no native method, so the library holds nothing:
 * it only lets the load succeed. Built by build/android.sh into target/native/lib.so. */

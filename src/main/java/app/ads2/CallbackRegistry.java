/*
 * Keeps numbered callback entries, each with a kind, a limit, a delay and the callback itself, and
 * holds a single-thread executor. Ids are handed out in increasing order starting from 1.
 */
package app.ads2;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CallbackRegistry {
    public HashMap<Integer, RegistryEntry> callbacks = new HashMap<>();
    public Executor executor = Executors.newSingleThreadExecutor();
    public int nextId = 1;
    public int defaultDelay = 0;

    public interface Callback {
        void run();
    }

    public static class RegistryEntry {
        public Callback callback;
        public int delay;
        public int kind;
        public int limit;

        public RegistryEntry(int kind, int limit, int delay, Callback callback) {
            this.kind = kind;
            this.limit = limit;
            this.delay = delay;
            this.callback = callback;
        }
    }

    /**
     * Synchronized so two callers never receive the same id; the entry copies defaultDelay now, so
     * a later change to defaultDelay does not alter it.
     */
    public synchronized int register(int kind, int limit, Callback callback) {
        int id;
        id = this.nextId;
        this.nextId = id + 1;
        this.callbacks.put(id, new RegistryEntry(kind, limit, this.defaultDelay, callback));
        return id;
    }
}

// Stand-in for the location services' queue of a task's listeners.
package C0;

import java.util.ArrayDeque;

public final class h_2 {
    private final ArrayDeque<g_2> listeners = new ArrayDeque<>();

    // adds a listener
    public synchronized void f(g_2 listener) {
        listeners.add(listener);
    }

    // hands the completed task to each listener waiting
    public void g(j_2 task) {
        g_2 listener;
        while ((listener = poll()) != null) {
            listener.a(task);
        }
    }

    private synchronized g_2 poll() {
        return listeners.poll();
    }
}

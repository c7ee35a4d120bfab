// Stand-in for the location services' listener key: names a registered listener.
package manager;

public final class ListenerKey {
    public final Object listener;
    public final String type;

    public ListenerKey(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }
}

// Stand-in for the location services' scheduler.
package api;

public final class SystemScheduler {
    public static final SystemScheduler INSTANCE = new SystemScheduler();
}

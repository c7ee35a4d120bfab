// Stand-in for the location services' clocks.
package api;

public final class Clocks {
    public static final DefaultClock DEFAULT = new DefaultClock();
}

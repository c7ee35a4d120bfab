// Stand-in for the location services' wall clock.
package api;

public final class DefaultClock {
}

// Stand-in for the location services' LocationRequest: a is the priority, b the interval, c the fastest
// interval, i the longest delay of an update (ms); f is kept as given.
package com.google.android.gms.location;

public final class LocationRequest {
    public int a = 102;
    public long b = 3600000L;
    public long c = b / 6L;
    public long i = b;
    public int f;
}

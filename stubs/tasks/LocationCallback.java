// Stand-in for the location services' callback: receives location results.
package tasks;

public interface LocationCallback {
    void onLocationResult(LocationResult locationResult);
}

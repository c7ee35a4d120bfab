// Stand-in for the location services' methods: the location update registration, the register method
// around it, and the API's descriptor.
package common;

import android.content.Context;
import android.location.LocationManager;

import androidx.emoji2.text.f_2;

import builders.TaskBuilder;

import com.google.android.gms.location.LocationRequest;

import fused.FusedLocationProvider;

import tasks.RegistrationBuilder;

public final class Request {
    public final RegistrationBuilder registration;
    public final LocationRequest request;
    public final TaskBuilder builder;
    public final f_2 holder;
    public final int code;

    public Request(RegistrationBuilder registration, int code, LocationRequest request) {
        this.registration = registration;
        this.request = request;
        this.builder = null;
        this.holder = null;
        this.code = code;
    }

    public Request(TaskBuilder builder, f_2 holder, int code) {
        this.registration = null;
        this.request = null;
        this.builder = builder;
        this.holder = holder;
        this.code = code;
    }

    // registers the holder for updates from the provider that the priority asks for
    public void run(FusedLocationProvider client) {
        if (builder != null) {
            builder.method.run(client);
            return;
        }
        f_2 listener = (f_2) registration.holder;
        // Picks one framework provider, GPS for priority 100 and network otherwise, and ignores c
        // and i, unlike the fused client, which combines its location sources itself.
        String provider = request.a == 100 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
        manager.requestLocationUpdates(provider, request.b, 0f, listener, listener.looper);
    }
}

// Stand-in for the location services' registration builder: the client and the listener holder.
package tasks;

public final class RegistrationBuilder {
    public Object client;
    public boolean enabled;
    public Object holder;
}

// Stand-in for the location services' task executors.
package C0;

public final class e {
    public static final i_2 a = new i_2();
}

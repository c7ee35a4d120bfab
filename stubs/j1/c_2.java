// Stand-in for the Kotlin runtime's parameter check (Intrinsics), as this app's code calls it.
package j1;

public final class c_2 {
    // rejects a null parameter, naming it
    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}

// Stand-in for the location services' feature descriptor.
package k0;

public final class c_2 {
}

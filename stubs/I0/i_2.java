// Stand-in for the location services' API call and its builder: d is the call, e its features.
package I0;

import X0.e;

import k0.c_2;

public final class i_2 {
    public int b;
    public boolean c;
    public e d;
    public c_2[] e;

    public i_2() {
    }

    public i_2(i_2 builder, c_2[] features, boolean autoResolve, int methodKey) {
        this.d = builder.d;
        this.e = features;
        this.c = autoResolve;
        this.b = methodKey;
    }
}

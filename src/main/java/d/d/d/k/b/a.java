/*
 * Four constants, each holding a fixed int from 0 to 3, listed out of numeric order.
 */
package d.d.d.k.b;

public enum a {
    L(1),
    M(0),
    Q(3),
    H(2);
    
    public final int a;

    a(int bits) {
        this.a = bits;
    }
}

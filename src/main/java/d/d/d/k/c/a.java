/*
 * Holder of two byte-array references, stored as given without copying.
 */
package d.d.d.k.c;

public final class a {
    public final byte[] a;
    public final byte[] b;

    public a(byte[] first, byte[] second) {
        this.a = first;
        this.b = second;
    }
}

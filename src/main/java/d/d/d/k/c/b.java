/*
 * Grid of bytes stored row by row as [height][width], read and written by (x, y), where y picks
 * the row. Values are cast to byte, so 256 stores 0. toString prints two characters per cell: " 0"
 * for 0, " 1" for 1 and two spaces for anything else.
 */
package d.d.d.k.c;

import java.lang.reflect.Array;

public final class b {
    public final byte[][] a;
    public final int b;
    public final int c;

    public b(int width, int height) {
        // newInstance with dimensions {height, width} gives height rows, each of width zero bytes.
        this.a = (byte[][]) Array.newInstance(byte.class, new int[]{height, width});
        this.b = width;
        this.c = height;
    }

    public byte a(int x, int y) {
        return this.a[y][x];
    }

    public void b(int x, int y, int value) {
        this.a[y][x] = (byte) value;
    }

    public void c(int x, int y, boolean value) {
        this.a[y][x] = value ? (byte) 1 : 0;
    }

    @Override
    public String toString() {
        // The capacity covers two characters per cell plus two; with one newline per row, grids of
        // more than two rows make the builder grow.
        StringBuilder sb = new StringBuilder((((this.b * 2) * this.c) + 2));
        for (int y = 0; y < this.c; y++) {
            byte[] row = this.a[y];
            for (int x = 0; x < this.b; x++) {
                byte value = row[x];
                if (value != 0) {
                    switch (value) {
                        case 1:
                            sb.append(" 1");
                            break;
                        default:
                            sb.append("  ");
                            break;
                    }
                } else {
                    sb.append(" 0");
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}

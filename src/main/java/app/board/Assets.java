package app.board;

import d.b.a.q.q.a;
import d.b.a.q.q.s;

public class Assets {
    /**
     * Indexed by run length minus three, covering lengths 3 to 5.
     */
    public static a<? extends s>[] textures = new a[3];
}

package app.board.view;

import app.game.core.GameConfig;

/**
 * Shared texture regions, region arrays and animations for board tiles.
 */
public class Textures {

    public static d.b.a.q.q.s sparkSprite;
    public static d.b.a.q.q.s bombSprite;
    public static d.b.a.q.q.s starSprite;
    public static d.b.a.q.q.s flashSprite;
    public static d.b.a.q.q.s glowSprite;
    public static d.b.a.q.q.s ringSprite;
    public static d.b.a.q.q.s crackSprite;
    public static d.b.a.q.q.s shardSprite;
    public static d.b.a.q.q.s dustSprite;
    public static d.b.a.q.q.s pulseSprite;

    public static d.b.a.v.a<? extends d.b.a.q.q.s> shockwavePool;
    public static d.b.a.v.a<? extends d.b.a.q.q.s> fadePool;
    public static d.b.a.v.a<? extends d.b.a.q.q.s> bumpPool;
    public static d.b.a.v.a<? extends d.b.a.q.q.s> ringPool;
    public static d.b.a.v.a<? extends d.b.a.q.q.s> dustPool;

    public static d.b.a.q.q.s[] sprites = new d.b.a.q.q.s[3];
    /**
     * These arrays hold gridColumns - 1 entries.
     */
    public static d.b.a.v.a<? extends d.b.a.q.q.s>[] pools = new d.b.a.v.a[GameConfig.gridColumns - 1];
    public static d.b.a.q.q.s[] tileRegions = new d.b.a.q.q.s[GameConfig.gridColumns - 1];
    /**
     * Entries stay null until they are assigned.
     */
    public static d.b.a.q.q.s[] iconSprites = new d.b.a.q.q.s[3];
    public static d.b.a.q.q.a[] animations = new d.b.a.q.q.a[3];

    public static d.b.a.q.q.s spriteFor(int kind) {
        // Kinds 1 and 4 map to sprites[1] and kind 6 to sprites[2]. Kind 2 and every other kind
        // map to sprites[0].
        switch(kind) {
            case 1:
                return sprites[1];
            case 2:
                return sprites[0];
            case 4:
                return sprites[1];
            case 6:
                return sprites[2];
            default:
                return sprites[0];
        }
    }
}

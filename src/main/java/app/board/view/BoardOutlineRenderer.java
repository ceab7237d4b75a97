package app.board.view;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Matrix4;

import app.effects.GameBoard;
import app.game.core.App;
import app.game.core.Layout;
import d.b.a.q.q.s;
import game.effects.actions.BoardEffects;

/**
 * render() draws the outline into buffer and stores the result's texture in region.a; draw() only
 * draws region, so render() must run again whenever passability changes.
 */
public class BoardOutlineRenderer extends d.b.a.u.a.b {

    public static boolean ready;
    public static Matrix4 projection;
    public static d.b.a.q.s.c_2 buffer;
    public static s region;
    public static d.b.a.q.a wallColor = new d.b.a.q.a(0.05098039215686274f, 0.054901960784313725f, 0.058823529411764705f, 0.65f);
    public static d.b.a.q.a gridColor = new d.b.a.q.a(0.05098039215686274f, 0.050980392156862744f, 0.050980392156862744f, 0.75f);
    public static float baseSize = 480;
    public static float unit;
    public static float edgeWidth;
    public static float cornerSize;
    public final GameBoard board;

    static {
        int rows = Layout.gridRows;
        // The static block runs after the field initializers, so baseSize is already 480. That
        // makes scale and unit 1, edgeWidth 5 and cornerSize 6.
        float scale = baseSize / 480;
        unit = scale;
        edgeWidth = 5f * scale;
        cornerSize = scale * 6f;
    }

    public BoardOutlineRenderer(GameBoard board) {
        this.board = board;
    }

    /**
     * Does nothing unless ready is set. Clearing ready at the end makes a second call a no-op.
     */
    public static void dispose() {
        if (ready) {
            buffer.a();
            d.b.a.q.k texture = region.a;
            if (texture != null) {
                texture.a();
            }
            projection = null;
            ready = false;
        }
    }


    @Override
    public void draw(d.b.a.q.q.b batch, float parentAlpha) {
        // region.a is only filled at the end of render(), so nothing is drawn before the first
        // render.
        if (region.a == null) {
            return;
        }

        // Saved here and passed back to C after drawing; the two calls must stay paired around the
        // tint.
        float color = batch.D();

        batch.K(1,1,1,parentAlpha);

        // The outline reaches edgeWidth + cornerSize past each side of the board. With 5 and 6,
        // grow is 22, and the region is drawn at -11 with size 502.
        float grow = 2f * cornerSize + edgeWidth * 2f;
        batch.v(region, -edgeWidth - cornerSize, -edgeWidth - cornerSize, baseSize + grow, baseSize + grow);

        batch.C(color);
    }

    public void render() {
        // Everything up to buffer.d() goes into buffer: first the filled shapes, then the corner
        // sprites over them.
        buffer.begin();

        GLES20.glClearColor(0, 0, 0, 0);
        // 16384 is GL_COLOR_BUFFER_BIT. Clearing to transparent black leaves everything outside
        // the outline see-through.
        GLES20.glClear(16384);

        // 3042 is GL_BLEND. With it off, each shape overwrites what lies below, so the checker
        // fill replaces the wall fill instead of mixing with it.
        GLES20.glDisable(3042);

        d.b.a.q.s.r musicManager = App.instance.musicManager;

        musicManager.S(projection);
        musicManager.g(d.b.a.q.s.r.a.Filled);

        d.b.a.q.a color = getColor();
        musicManager.K(color.a_5, color.b_3, color.c_4, color.d_4);

        // i runs over Layout.gridRows and j over Layout.gridSize. j - 1 is the neighbour above,
        // since top strips sit at getY() - edgeWidth.
        for (int i = 0; i < Layout.gridRows; ++i) {

            for (int j = 0; j < Layout.gridSize; ++j) {
                if (this.board.isPassable(i, j)) {
                    musicManager.K(wallColor.a_5, wallColor.b_3, wallColor.c_4, wallColor.d_4);
                    musicManager.j(this.board.getTile(i, j).getX(), this.board.getTile(i, j).getY(), this.board.getTile(i, j).getWidth(), this.board.getTile(i, j).getHeight());

                    s sprite = Textures.sparkSprite;

                    // Cells where i + j is even get a second fill in gridColor, which gives a
                    // checker: (0,0) and (1,1) do, (0,1) does not.
                    if (((i ^ j) & 1) == 0) {
                        musicManager.K(gridColor.a_5, gridColor.b_3, gridColor.c_4, gridColor.d_4);

                        musicManager.j(this.board.getTile(i, j).getX(), this.board.getTile(i, j).getY(), this.board.getTile(i, j).getWidth(), this.board.getTile(i, j).getHeight());
                    }

                    // Back to wallColor so every edge and corner below uses it, whatever the
                    // checker step set.
                    musicManager.K(wallColor.a_5, wallColor.b_3, wallColor.c_4, wallColor.d_4);

                    // Records which orthogonal neighbours are blocked; each corner square below
                    // needs two adjacent ones.
                    boolean topBlocked = false;
                    boolean leftBlocked = false;
                    boolean bottomBlocked = false;
                    boolean rightBlocked = false;

                    // Top edge
                    if (!this.board.isPassable(i, j - 1)) {
                        topBlocked = true;
                        // With the top-left diagonal passable, the strip is inset by edgeWidth and
                        // shortened to match. That corner is left to the strips drawn for the
                        // diagonal cell.
                        if (this.board.isPassable(i - 1, j - 1)) {
                            musicManager.j(this.board.getTile(i, j).getX() + edgeWidth, this.board.getTile(i, j).getY() - edgeWidth, this.board.getTile(i, j).getWidth() - edgeWidth, edgeWidth);
                        } else {
                            musicManager.j(this.board.getTile(i, j).getX(), this.board.getTile(i, j).getY() - edgeWidth, this.board.getTile(i, j).getWidth(), edgeWidth);
                        }
                    }

                    // Left edge
                    if (!this.board.isPassable(i - 1, j)) {
                        leftBlocked = true;
                        // Each passable left diagonal, above (i - 1, j - 1) or below (i - 1, j +
                        // 1), trims edgeWidth off that end. On a 40-high tile, trimming both ends
                        // leaves 30.
                        if (this.board.isPassable(i - 1, j + 1)) {
                            if (this.board.isPassable(i - 1, j - 1)) {
                                musicManager.j(this.board.getTile(i, j).getX() - edgeWidth, this.board.getTile(i, j).getY() + edgeWidth, edgeWidth, this.board.getTile(i, j).getHeight() - 2f * edgeWidth);
                            } else {
                                musicManager.j(this.board.getTile(i, j).getX() - edgeWidth, this.board.getTile(i, j).getY(), edgeWidth, this.board.getTile(i, j).getHeight() - edgeWidth);
                            }
                        } else if (this.board.isPassable(i - 1, j - 1)) {
                            musicManager.j(this.board.getTile(i, j).getX() - edgeWidth, this.board.getTile(i, j).getY() + edgeWidth, edgeWidth, this.board.getTile(i, j).getHeight() - edgeWidth);
                        } else {
                            musicManager.j(this.board.getTile(i, j).getX() - edgeWidth, this.board.getTile(i, j).getY(), edgeWidth, this.board.getTile(i, j).getHeight());
                        }
                    }

                    // Bottom edge
                    if (!this.board.isPassable(i, j + 1)) {
                        bottomBlocked = true;
                        // Same trim as the top strip, against the bottom-left diagonal.
                        if (this.board.isPassable(i - 1, j + 1)) {
                            musicManager.j(this.board.getTile(i, j).getX() + edgeWidth, this.board.getTile(i, j).getTop(), this.board.getTile(i, j).getWidth() - edgeWidth, edgeWidth);
                        } else {
                            musicManager.j(this.board.getTile(i, j).getX(), this.board.getTile(i, j).getTop(), this.board.getTile(i, j).getWidth(), edgeWidth);
                        }
                    }

                    // Right edge
                    if (!this.board.isPassable(i + 1, j)) {
                        // Unlike the other three, the right strip is always full height.
                        rightBlocked = true;
                        musicManager.j(this.board.getTile(i, j).getRight(), this.board.getTile(i, j).getY(), edgeWidth, this.board.getTile(i, j).getHeight());
                    }

                    // Corners
                    if (leftBlocked && topBlocked && !this.board.isPassable(i - 1, j - 1)) {
                        musicManager.j(this.board.getTile(i, j).getX() - edgeWidth, this.board.getTile(i, j).getY() - edgeWidth, edgeWidth, edgeWidth);
                    }

                    if (leftBlocked && bottomBlocked && !this.board.isPassable(i - 1, j + 1)) {
                        musicManager.j(this.board.getTile(i, j).getX() - edgeWidth, this.board.getTile(i, j).getTop(), edgeWidth, edgeWidth);
                    }

                    if (rightBlocked && bottomBlocked && !this.board.isPassable(i + 1, j + 1)) {
                        musicManager.j(this.board.getTile(i, j).getRight(), this.board.getTile(i, j).getTop(), edgeWidth, edgeWidth);
                    }

                    if (rightBlocked && topBlocked && !this.board.isPassable(i + 1, j - 1)) {
                        musicManager.j(this.board.getTile(i, j).getRight(), this.board.getTile(i, j).getY() - edgeWidth, edgeWidth, edgeWidth);
                    }
                }

            }
        }

        musicManager.d();

        App.instance.assetManager.S(projection);
        // Read before the sprite pass and passed back to C after it; keep the two paired.
        float pColor = App.instance.assetManager.r;

        App.instance.assetManager.K(1,1,1,1);

        App.instance.assetManager.begin();

        // Corner pieces chosen from the eight neighbours of each cell
        for (int i = 0; i < Layout.gridRows; ++i) {
            for (int j = 0; j < Layout.gridSize; ++j) {
                // Names follow the edge pass: i - 1 is left and j - 1 is top, so TL is (i - 1, j -
                // 1) and BR is (i + 1, j + 1).
                boolean current = this.board.isPassable(i, j);
                boolean TL = this.board.isPassable(i - 1, j - 1);
                boolean L = this.board.isPassable(i - 1, j);
                boolean BL = this.board.isPassable(i - 1, j + 1);
                boolean B = this.board.isPassable(i, j + 1);
                boolean BR = this.board.isPassable(i + 1, j + 1);
                boolean R = this.board.isPassable(i + 1, j);
                boolean TR = this.board.isPassable(i + 1, j - 1);
                boolean T = this.board.isPassable(i, j - 1);

                float variance;
                float shellPos;
                float debrisPos;

                // Blocked cells get inner pieces where two passable sides meet. Passable cells get
                // outer pieces where the surrounding cells are blocked.
                if (!current) {
                    // Not passable

                    if (L && B) {
                        s coin = new s(BoardEffects.coinSkin);
                        debrisPos = this.board.getTile(i, j).getTop() - edgeWidth - coin.g;
                        shellPos = this.board.getTile(i, j).getX() + edgeWidth;
                        // An open top or a blocked top-left diagonal moves one bound two thirds
                        // along its span. With bounds 0.0 and 0.3 the new bound is 0.2. debrisPos
                        // is recomputed because it reads coin.g.
                        if (T || !TL) {
                            variance = coin.e - coin.c_4;
                            coin.i(coin.c_4 + variance * 2.0f / 3.0f);
                            debrisPos = this.board.getTile(i, j).getTop() - edgeWidth - coin.g;
                        }
                        if (R || !BR) {
                            variance = coin.d_4 - coin.b_3;
                            coin.g(coin.b_3 + variance * 2.0f / 3.0f);
                        }
                        App.instance.assetManager.O(coin, shellPos, debrisPos);
                    }

                    // The other inner corners follow the same pattern, each with its own
                    // neighbours and fractions.
                    if (B && R) {
                        s bounce = new s(BoardEffects.bounceSkin);
                        debrisPos = this.board.getTile(i, j).getTop() - edgeWidth - bounce.g;
                        shellPos = this.board.getTile(i, j).getRight() - edgeWidth - bounce.f;
                        if (T || !TR) {
                            variance = bounce.e - bounce.c_4;
                            bounce.i(bounce.e - variance / 3.0f);
                            debrisPos = this.board.getTile(i, j).getTop() - edgeWidth - bounce.g;
                        }
                        if (L || !BL) {
                            variance = bounce.d_4 - bounce.b_3;
                            bounce.f(bounce.b_3 + variance * 1.0f / 3.0f);
                            shellPos = this.board.getTile(i, j).getRight() - edgeWidth - bounce.f;
                        }
                        App.instance.assetManager.O(bounce, shellPos, debrisPos);
                    }

                    if (T && R) {
                        debrisPos = this.board.getTile(i, j).getY() + edgeWidth;
                        s ring = new s(BoardEffects.ringSkin);
                        shellPos = this.board.getTile(i, j).getRight() - edgeWidth - ring.f;
                        if (L || !TL) {
                            variance = ring.d_4 - ring.b_3;
                            ring.f(ring.b_3 + variance * 1.0f / 3.0f);
                            shellPos = this.board.getTile(i, j).getRight() - edgeWidth - ring.f;
                        }
                        if (B || !BR) {
                            variance = ring.e - ring.c_4;
                            ring.h(ring.c_4 + variance * 1.0f / 3.0f);
                        }
                        App.instance.assetManager.O(ring, shellPos, debrisPos);
                    }

                    if (T && L) {
                        debrisPos = this.board.getTile(i, j).getY() + edgeWidth;
                        s glow = new s(BoardEffects.glowSkin);
                        shellPos = this.board.getTile(i, j).getX() + edgeWidth;
                        if (R || !TR) {
                            variance = glow.d_4 - glow.b_3;
                            glow.g(glow.d_4 - variance * 1.0f / 3.0f);
                        }
                        if (B || !BL) {
                            variance = glow.e - glow.c_4;
                            glow.h(glow.c_4 + variance * 1.0f / 3.0f);
                        }
                        App.instance.assetManager.O(glow, shellPos, debrisPos);
                    }
                } else {
                    // Passable

                    if (!BL && !TL && !L && T && B) {
                        // Straight piece for a cell between passable top and bottom with the whole
                        // left column blocked.
                        App.instance.assetManager.O(
                            BoardEffects.pulseSkin, this.board.
                                getTile(i, j).
                                getX() -
                                cornerSize -
                                edgeWidth,
                            this.board.getTile(i, j).getY());
                    }

                    // Outer pieces sit cornerSize + edgeWidth outside the tile, the same margin
                    // draw() adds around the board.
                    if (!BL && !L && !B) {
                        s star = new s(BoardEffects.starSkin);
                        debrisPos = this.board.getTile(i, j).getTop() + edgeWidth + cornerSize - star.g;
                        shellPos = this.board.getTile(i, j).getX() - cornerSize - edgeWidth;
                        if (TL || !T) {
                            variance = star.e - star.c_4;
                            star.i(star.c_4 + variance * 2.0f / 3.0f);
                            debrisPos = this.board.getTile(i, j).getTop() + edgeWidth + cornerSize - star.g;
                        }
                        if (BR || !R) {
                            variance = star.d_4 - star.b_3;
                            star.g(star.b_3 + variance * 2.0f / 3.0f);
                        }
                        App.instance.assetManager.O(star, shellPos, debrisPos);
                    }

                    if (!BL && !B && !BR && L && R) {
                        App.instance.assetManager.O(BoardEffects.flashSkin, this.board.getTile(i, j).getX(), this.board.getTile(i, j).getTop() + edgeWidth);
                    }

                    if (!BR && !R && !B) {
                        s bubble = new s(BoardEffects.bubbleSkin);
                        debrisPos = this.board.getTile(i, j).getTop() + cornerSize + edgeWidth - bubble.g;
                        shellPos = this.board.getTile(i, j).getRight() + cornerSize + edgeWidth - bubble.f;
                        if (BL || !L) {
                            variance = bubble.d_4 - bubble.b_3;
                            bubble.f(bubble.d_4 - variance * 2.0f / 3.0f);
                            shellPos = this.board.getTile(i, j).getRight() + edgeWidth + cornerSize - bubble.f;
                        }
                        if (TR || !T) {
                            variance = bubble.e - bubble.c_4;
                            bubble.i(bubble.e - variance / 3.0f);
                            debrisPos = this.board.getTile(i, j).getTop() + edgeWidth + cornerSize - bubble.g;
                        }
                        App.instance.assetManager.O(bubble, shellPos, debrisPos);
                    }

                    if (!BR && !R && !TR && B && T) {
                        App.instance.assetManager.O(
                            BoardEffects.pulseSkin, this.board.
                                getTile(i, j).
                                getRight() +
                                edgeWidth,
                            this.board.getTile(i, j).getY());
                    }

                    if (!TR && !R && !T) {
                        debrisPos = this.board.getTile(i, j).getY() - cornerSize - edgeWidth;
                        s orb = new s(BoardEffects.trailSkin);
                        shellPos = this.board.getTile(i, j).getRight() + cornerSize + edgeWidth - orb.f;
                        if (BR || !B) {
                            variance = orb.e - orb.c_4;
                            orb.h(orb.c_4 + variance * 1.0f / 3.0f);
                        }
                        if (TL || !L) {
                            variance = orb.d_4 - orb.b_3;
                            orb.f(orb.b_3 + variance * 1.0f / 3.0f);
                            shellPos = this.board.getTile(i, j).getRight() + edgeWidth + cornerSize - orb.f;
                        }
                        App.instance.assetManager.O(orb, shellPos, debrisPos);
                    }

                    if (!TL && !T && !TR && L && R) {
                        App.instance.assetManager.O(BoardEffects.flashSkin, this.board.getTile(i, j).getX(), this.board.getTile(i, j).getY() - cornerSize - edgeWidth);
                    }

                    if (!TL && !L && !T) {
                        debrisPos = this.board.getTile(i, j).getY() - edgeWidth - cornerSize;
                        s spark = new s(BoardEffects.sparkSkin);
                        shellPos = this.board.getTile(i, j).getX() - edgeWidth - cornerSize;
                        if (BL || !B) {
                            variance = spark.e - spark.c_4;
                            spark.h(spark.c_4 + variance / 3.0f);
                        }
                        if (TR || !R) {
                            variance = spark.d_4 - spark.b_3;
                            spark.g(spark.b_3 + variance * 2.0f / 3.0f);
                        }
                        App.instance.assetManager.O(spark, shellPos, debrisPos);
                    }
                }
            }
        }

        App.instance.assetManager.d();
        App.instance.assetManager.C(pColor);

        buffer.d();

        // The buffer's texture becomes region.a, which is what draw() waits for.
        d.b.a.q.k texture = (d.b.a.q.k) buffer.a_5.k();
        region.a = texture;
        region.c(0, 0, texture.x(), texture.w());
        region.a(false, true);
    }
}

/*
 * Bakes the board's wall outline into an offscreen buffer and shows it as one textured quad.
 * render() first fills each passable cell with wallColor, lays gridColor over alternate cells, and
 * adds edgeWidth strips and squares where a passable cell meets a blocked one. It then draws
 * textured side and corner pieces, chosen from each cell's eight neighbours, with the app's sprite
 * batch. The buffer, projection, region and size values are static, so every instance shares them
 * and each render() replaces what the last one drew; draw() stretches the region over the board
 * plus a margin of edgeWidth + cornerSize on every side.
 */
package app.board.view;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.effects.GameBoard;
import app.game.core.App;
import app.game.core.Layout;
import game.effects.actions.BoardEffects;

/**
 * render() draws the outline into buffer and stores the result's texture in region; draw() only
 * draws region, so render() must run again whenever passability changes.
 */
public class BoardOutlineRenderer extends Actor {

    /**
     * dispose() does nothing while this is false, and sets it back to false.
     */
    public static boolean ready;
    /**
     * Projection given to both the shape renderer and the sprite batch while render() draws into
     * buffer; dispose() sets it to null.
     */
    public static Matrix4 projection;
    public static FrameBuffer buffer;
    /**
     * Receives buffer's color texture at the end of render(); draw() skips drawing while its
     * texture is null, so region itself must exist before the first draw().
     */
    public static TextureRegion region;
    /**
     * Fill for passable cells and for the edge strips and squares around them.
     */
    public static Color wallColor = new Color(0.05098039215686274f, 0.054901960784313725f, 0.058823529411764705f, 0.65f);
    /**
     * Drawn over wallColor on every other passable cell to give the checker pattern.
     */
    public static Color gridColor = new Color(0.05098039215686274f, 0.050980392156862744f, 0.050980392156862744f, 0.75f);
    /**
     * Board width and height in buffer units; 480 is the reference, so scale in the static block
     * is 1 at this value.
     */
    public static float baseSize = 480;
    public static float unit;
    public static float edgeWidth;
    public static float cornerSize;
    public final GameBoard board;

    static {
        int rows = Layout.gridRows;
        // Computed once when the class loads: with baseSize 480, scale is 1, so unit is 1,
        // edgeWidth 5 and cornerSize 6; changing baseSize later does not update them.
        float scale = baseSize / 480;
        unit = scale;
        edgeWidth = 5f * scale;
        cornerSize = scale * 6f;
    }

    public BoardOutlineRenderer(GameBoard board) {
        this.board = board;
    }

    public static void dispose() {
        // Afterwards ready is false and projection is null, while buffer and region keep their
        // references.
        if (ready) {
            buffer.dispose();
            Texture texture = region.getTexture();
            if (texture != null) {
                texture.dispose();
            }
            projection = null;
            ready = false;
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // region's texture is only set at the end of render(), so nothing is drawn before the first
        // render.
        if (region.getTexture() == null) {
            return;
        }

        float color = batch.getPackedColor();

        // White tint with parentAlpha, so the baked texture keeps its colors and only fades with
        // its parents; the previous color is restored after the draw.
        batch.setColor(1,1,1,parentAlpha);

        // grow adds the margin on both sides: with edgeWidth 5 and cornerSize 6 it is 22, so a 480
        // board is drawn as a 502-unit square starting at -11, -11. This is the same edgeWidth +
        // cornerSize margin that the outer pieces in render() reach past a cell.
        float grow = 2f * cornerSize + edgeWidth * 2f;
        batch.draw(region, -edgeWidth - cornerSize, -edgeWidth - cornerSize, baseSize + grow, baseSize + grow);

        batch.setPackedColor(color);
    }

    /** Redraws the outline into the buffer after the board's walls or passability changed. */
    public void refresh() {
        render();
    }

    public void render() {
        // Everything until buffer.end() lands in the offscreen buffer, replacing the previous
        // outline.
        buffer.begin();

        // Fully transparent clear color, so any area no shape or piece covers stays transparent in
        // the texture.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(16384);

        GLES20.glDisable(3042);

        // The first pass uses the app-wide ShapeRenderer held in musicManager, set to the shared
        // projection and filled shapes.
        ShapeRenderer musicManager = App.instance.musicManager;

        musicManager.setProjectionMatrix(projection);
        musicManager.begin(ShapeRenderer.ShapeType.Filled);

        Color color = getColor();
        musicManager.setColor(color.r, color.g, color.b, color.a);

        // i runs over gridRows and j over gridSize; neighbour checks treat i-1 as left, i+1 as
        // right, j-1 as top and j+1 as bottom, and reach one index past each border, so isPassable
        // must accept -1 and the grid's size.
        for (int i = 0; i < Layout.gridRows; ++i) {

            for (int j = 0; j < Layout.gridSize; ++j) {
                if (this.board.isPassable(i, j)) {
                    // Only passable cells are filled; blocked cells get no shape here.
                    musicManager.setColor(wallColor.r, wallColor.g, wallColor.b, wallColor.a);
                    musicManager.rect(this.board.getTile(i, j).getX(), this.board.getTile(i, j).getY(), this.board.getTile(i, j).getWidth(), this.board.getTile(i, j).getHeight());

                    TextureRegion sprite = Textures.sparkSprite;

                    // Cells whose i and j have equal parity, such as (0,0), (1,1) or (0,2), get
                    // the gridColor rect over the same area; (0,1) keeps plain wallColor.
                    if (((i ^ j) & 1) == 0) {
                        musicManager.setColor(gridColor.r, gridColor.g, gridColor.b, gridColor.a);

                        musicManager.rect(this.board.getTile(i, j).getX(), this.board.getTile(i, j).getY(), this.board.getTile(i, j).getWidth(), this.board.getTile(i, j).getHeight());
                    }

                    // The strips and squares below all use wallColor again after the checker
                    // overlay changed the color.
                    musicManager.setColor(wallColor.r, wallColor.g, wallColor.b, wallColor.a);

                    boolean topBlocked = false;
                    boolean leftBlocked = false;
                    boolean bottomBlocked = false;
                    boolean rightBlocked = false;

                    // Top edge
                    if (!this.board.isPassable(i, j - 1)) {
                        // The top strip is edgeWidth tall just above getY(); when the top-left
                        // diagonal is passable it starts edgeWidth to the right and is that much
                        // shorter, so it does not begin at the cell's left corner.
                        topBlocked = true;
                        if (this.board.isPassable(i - 1, j - 1)) {
                            musicManager.rect(this.board.getTile(i, j).getX() + edgeWidth, this.board.getTile(i, j).getY() - edgeWidth, this.board.getTile(i, j).getWidth() - edgeWidth, edgeWidth);
                        } else {
                            musicManager.rect(this.board.getTile(i, j).getX(), this.board.getTile(i, j).getY() - edgeWidth, this.board.getTile(i, j).getWidth(), edgeWidth);
                        }
                    }

                    // Left edge
                    if (!this.board.isPassable(i - 1, j)) {
                        // The left strip sits edgeWidth left of getX(); its top end is inset by
                        // edgeWidth when the top-left diagonal is passable and its bottom end when
                        // the bottom-left one is, so with both passable it is height - 2 *
                        // edgeWidth long and with neither the full height.
                        leftBlocked = true;
                        if (this.board.isPassable(i - 1, j + 1)) {
                            if (this.board.isPassable(i - 1, j - 1)) {
                                musicManager.rect(this.board.getTile(i, j).getX() - edgeWidth, this.board.getTile(i, j).getY() + edgeWidth, edgeWidth, this.board.getTile(i, j).getHeight() - 2f * edgeWidth);
                            } else {
                                musicManager.rect(this.board.getTile(i, j).getX() - edgeWidth, this.board.getTile(i, j).getY(), edgeWidth, this.board.getTile(i, j).getHeight() - edgeWidth);
                            }
                        } else if (this.board.isPassable(i - 1, j - 1)) {
                            musicManager.rect(this.board.getTile(i, j).getX() - edgeWidth, this.board.getTile(i, j).getY() + edgeWidth, edgeWidth, this.board.getTile(i, j).getHeight() - edgeWidth);
                        } else {
                            musicManager.rect(this.board.getTile(i, j).getX() - edgeWidth, this.board.getTile(i, j).getY(), edgeWidth, this.board.getTile(i, j).getHeight());
                        }
                    }

                    // Bottom edge
                    if (!this.board.isPassable(i, j + 1)) {
                        // The bottom strip starts at getTop(); like the top strip, it skips its
                        // first edgeWidth when the bottom-left diagonal is passable.
                        bottomBlocked = true;
                        if (this.board.isPassable(i - 1, j + 1)) {
                            musicManager.rect(this.board.getTile(i, j).getX() + edgeWidth, this.board.getTile(i, j).getTop(), this.board.getTile(i, j).getWidth() - edgeWidth, edgeWidth);
                        } else {
                            musicManager.rect(this.board.getTile(i, j).getX(), this.board.getTile(i, j).getTop(), this.board.getTile(i, j).getWidth(), edgeWidth);
                        }
                    }

                    // Right edge
                    if (!this.board.isPassable(i + 1, j)) {
                        // The right strip always spans the full height, whatever the right-hand
                        // diagonals are.
                        rightBlocked = true;
                        musicManager.rect(this.board.getTile(i, j).getRight(), this.board.getTile(i, j).getY(), edgeWidth, this.board.getTile(i, j).getHeight());
                    }

                    // Corners
                    if (leftBlocked && topBlocked && !this.board.isPassable(i - 1, j - 1)) {
                        musicManager.rect(this.board.getTile(i, j).getX() - edgeWidth, this.board.getTile(i, j).getY() - edgeWidth, edgeWidth, edgeWidth);
                    }

                    if (leftBlocked && bottomBlocked && !this.board.isPassable(i - 1, j + 1)) {
                        musicManager.rect(this.board.getTile(i, j).getX() - edgeWidth, this.board.getTile(i, j).getTop(), edgeWidth, edgeWidth);
                    }

                    if (rightBlocked && bottomBlocked && !this.board.isPassable(i + 1, j + 1)) {
                        musicManager.rect(this.board.getTile(i, j).getRight(), this.board.getTile(i, j).getTop(), edgeWidth, edgeWidth);
                    }

                    if (rightBlocked && topBlocked && !this.board.isPassable(i + 1, j - 1)) {
                        musicManager.rect(this.board.getTile(i, j).getRight(), this.board.getTile(i, j).getY() - edgeWidth, edgeWidth, edgeWidth);
                    }
                }

            }
        }

        musicManager.end();

        // The second pass uses the app's sprite batch under the same projection; its packed color
        // is saved and set to white, then restored after end().
        App.instance.assetManager.setProjectionMatrix(projection);
        float pColor = App.instance.assetManager.getPackedColor();

        App.instance.assetManager.setColor(1,1,1,1);

        App.instance.assetManager.begin();

        // Corner pieces chosen from the eight neighbours of each cell
        for (int i = 0; i < Layout.gridRows; ++i) {
            // Eight neighbour flags per cell: T is j-1, B is j+1, L is i-1, R is i+1, and the four
            // diagonals combine them.
            for (int j = 0; j < Layout.gridSize; ++j) {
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

                // Blocked cells get inner-corner pieces where two orthogonal neighbours are open:
                // L and B, B and R, T and R, T and L. Each piece copies a BoardEffects skin into a
                // new TextureRegion, so trimming its u or v range never changes the shared skin.
                if (!current) {
                    // Not passable

                    if (L && B) {
                        TextureRegion coin = new TextureRegion(BoardEffects.coinSkin);
                        debrisPos = this.board.getTile(i, j).getTop() - edgeWidth - coin.getRegionHeight();
                        shellPos = this.board.getTile(i, j).getX() + edgeWidth;
                        // An open top or a blocked top-left diagonal moves one bound two thirds
                        // along its span. With bounds 0.0 and 0.3 the new bound is 0.2. debrisPos
                        // is recomputed because it reads coin.getRegionHeight().
                        if (T || !TL) {
                            variance = coin.getV2() - coin.getV();
                            coin.setV2(coin.getV() + variance * 2.0f / 3.0f);
                            debrisPos = this.board.getTile(i, j).getTop() - edgeWidth - coin.getRegionHeight();
                        }
                        // A third of the width is cut from the right side when R is open or BR is
                        // blocked; the piece is anchored at getX() + edgeWidth, so its x needs no
                        // update.
                        if (R || !BR) {
                            variance = coin.getU2() - coin.getU();
                            coin.setU2(coin.getU() + variance * 2.0f / 3.0f);
                        }
                        App.instance.assetManager.draw(coin, shellPos, debrisPos);
                    }

                    if (B && R) {
                        // This piece is placed by its right end at getRight() - edgeWidth and its
                        // far v end at getTop() - edgeWidth, so both positions are recomputed
                        // after each trim changes its size; e.g. top 100, edgeWidth 5 and a region
                        // 30 high give y 65, and trimmed to 20 high, y becomes 75.
                        TextureRegion bounce = new TextureRegion(BoardEffects.bounceSkin);
                        debrisPos = this.board.getTile(i, j).getTop() - edgeWidth - bounce.getRegionHeight();
                        shellPos = this.board.getTile(i, j).getRight() - edgeWidth - bounce.getRegionWidth();
                        if (T || !TR) {
                            variance = bounce.getV2() - bounce.getV();
                            bounce.setV2(bounce.getV2() - variance / 3.0f);
                            debrisPos = this.board.getTile(i, j).getTop() - edgeWidth - bounce.getRegionHeight();
                        }
                        if (L || !BL) {
                            variance = bounce.getU2() - bounce.getU();
                            bounce.setU(bounce.getU() + variance * 1.0f / 3.0f);
                            shellPos = this.board.getTile(i, j).getRight() - edgeWidth - bounce.getRegionWidth();
                        }
                        App.instance.assetManager.draw(bounce, shellPos, debrisPos);
                    }

                    // Pieces on the top side start at getY() + edgeWidth; only the ring's x is
                    // recomputed, since its width is what places it.
                    if (T && R) {
                        debrisPos = this.board.getTile(i, j).getY() + edgeWidth;
                        TextureRegion ring = new TextureRegion(BoardEffects.ringSkin);
                        shellPos = this.board.getTile(i, j).getRight() - edgeWidth - ring.getRegionWidth();
                        if (L || !TL) {
                            variance = ring.getU2() - ring.getU();
                            ring.setU(ring.getU() + variance * 1.0f / 3.0f);
                            shellPos = this.board.getTile(i, j).getRight() - edgeWidth - ring.getRegionWidth();
                        }
                        if (B || !BR) {
                            variance = ring.getV2() - ring.getV();
                            ring.setV(ring.getV() + variance * 1.0f / 3.0f);
                        }
                        App.instance.assetManager.draw(ring, shellPos, debrisPos);
                    }

                    if (T && L) {
                        debrisPos = this.board.getTile(i, j).getY() + edgeWidth;
                        TextureRegion glow = new TextureRegion(BoardEffects.glowSkin);
                        shellPos = this.board.getTile(i, j).getX() + edgeWidth;
                        // The glow is anchored at getX() + edgeWidth and getY() + edgeWidth, so
                        // its trims, which drop the right third or the first third of v, leave its
                        // position unchanged.
                        if (R || !TR) {
                            variance = glow.getU2() - glow.getU();
                            glow.setU2(glow.getU2() - variance * 1.0f / 3.0f);
                        }
                        if (B || !BL) {
                            variance = glow.getV2() - glow.getV();
                            glow.setV(glow.getV() + variance * 1.0f / 3.0f);
                        }
                        App.instance.assetManager.draw(glow, shellPos, debrisPos);
                    }
                } else {
                    // Passable

                    if (!BL && !TL && !L && T && B) {
                        // Passable cells get outer pieces drawn into the margin outside the cell:
                        // a side piece at getX() - cornerSize - edgeWidth when the whole left
                        // column is blocked but T and B are open, and corner pieces wherever all
                        // three neighbours at a corner are blocked.
                        App.instance.assetManager.draw(
                            BoardEffects.pulseSkin, this.board.
                                getTile(i, j).
                                getX() -
                                cornerSize -
                                edgeWidth,
                            this.board.getTile(i, j).getY());
                    }

                    if (!BL && !L && !B) {
                        // The bottom-left outer corner starts cornerSize + edgeWidth left of the
                        // cell and ends cornerSize + edgeWidth past getTop(); a passable TL or
                        // blocked T keeps the first two thirds of v, and a passable BR or blocked
                        // R keeps the first two thirds of u.
                        TextureRegion star = new TextureRegion(BoardEffects.starSkin);
                        debrisPos = this.board.getTile(i, j).getTop() + edgeWidth + cornerSize - star.getRegionHeight();
                        shellPos = this.board.getTile(i, j).getX() - cornerSize - edgeWidth;
                        if (TL || !T) {
                            variance = star.getV2() - star.getV();
                            star.setV2(star.getV() + variance * 2.0f / 3.0f);
                            debrisPos = this.board.getTile(i, j).getTop() + edgeWidth + cornerSize - star.getRegionHeight();
                        }
                        if (BR || !R) {
                            variance = star.getU2() - star.getU();
                            star.setU2(star.getU() + variance * 2.0f / 3.0f);
                        }
                        App.instance.assetManager.draw(star, shellPos, debrisPos);
                    }

                    if (!BL && !B && !BR && L && R) {
                        // A horizontal side piece goes into the margin beyond getTop() when the
                        // whole bottom row is blocked but L and R are open.
                        App.instance.assetManager.draw(BoardEffects.flashSkin, this.board.getTile(i, j).getX(), this.board.getTile(i, j).getTop() + edgeWidth);
                    }

                    if (!BR && !R && !B) {
                        // The bottom-right corner is placed by its right end and ends at getTop()
                        // + cornerSize + edgeWidth, so x is recomputed after its u trim and y
                        // after its v trim.
                        TextureRegion bubble = new TextureRegion(BoardEffects.dropSkin);
                        debrisPos = this.board.getTile(i, j).getTop() + cornerSize + edgeWidth - bubble.getRegionHeight();
                        shellPos = this.board.getTile(i, j).getRight() + cornerSize + edgeWidth - bubble.getRegionWidth();
                        if (BL || !L) {
                            variance = bubble.getU2() - bubble.getU();
                            bubble.setU(bubble.getU2() - variance * 2.0f / 3.0f);
                            shellPos = this.board.getTile(i, j).getRight() + edgeWidth + cornerSize - bubble.getRegionWidth();
                        }
                        if (TR || !T) {
                            variance = bubble.getV2() - bubble.getV();
                            bubble.setV2(bubble.getV2() - variance / 3.0f);
                            debrisPos = this.board.getTile(i, j).getTop() + edgeWidth + cornerSize - bubble.getRegionHeight();
                        }
                        App.instance.assetManager.draw(bubble, shellPos, debrisPos);
                    }

                    if (!BR && !R && !TR && B && T) {
                        App.instance.assetManager.draw(
                            BoardEffects.pulseSkin, this.board.
                                getTile(i, j).
                                getRight() +
                                edgeWidth,
                            this.board.getTile(i, j).getY());
                    }

                    // The top-right corner starts cornerSize + edgeWidth below getY(); only x is
                    // recomputed, after the u trim, because the v trim keeps its start.
                    if (!TR && !R && !T) {
                        debrisPos = this.board.getTile(i, j).getY() - cornerSize - edgeWidth;
                        TextureRegion orb = new TextureRegion(BoardEffects.trailSkin);
                        shellPos = this.board.getTile(i, j).getRight() + cornerSize + edgeWidth - orb.getRegionWidth();
                        if (BR || !B) {
                            variance = orb.getV2() - orb.getV();
                            orb.setV(orb.getV() + variance * 1.0f / 3.0f);
                        }
                        if (TL || !L) {
                            variance = orb.getU2() - orb.getU();
                            orb.setU(orb.getU() + variance * 1.0f / 3.0f);
                            shellPos = this.board.getTile(i, j).getRight() + edgeWidth + cornerSize - orb.getRegionWidth();
                        }
                        App.instance.assetManager.draw(orb, shellPos, debrisPos);
                    }

                    if (!TL && !T && !TR && L && R) {
                        App.instance.assetManager.draw(BoardEffects.flashSkin, this.board.getTile(i, j).getX(), this.board.getTile(i, j).getY() - cornerSize - edgeWidth);
                    }

                    // The top-left corner starts at getX() and getY(), each minus cornerSize +
                    // edgeWidth, so neither trim moves it.
                    if (!TL && !L && !T) {
                        debrisPos = this.board.getTile(i, j).getY() - edgeWidth - cornerSize;
                        TextureRegion spark = new TextureRegion(BoardEffects.sparkSkin);
                        shellPos = this.board.getTile(i, j).getX() - edgeWidth - cornerSize;
                        if (BL || !B) {
                            variance = spark.getV2() - spark.getV();
                            spark.setV(spark.getV() + variance / 3.0f);
                        }
                        if (TR || !R) {
                            variance = spark.getU2() - spark.getU();
                            spark.setU2(spark.getU() + variance * 2.0f / 3.0f);
                        }
                        App.instance.assetManager.draw(spark, shellPos, debrisPos);
                    }
                }
            }
        }

        App.instance.assetManager.end();
        App.instance.assetManager.setPackedColor(pColor);

        buffer.end();

        // The buffer's texture becomes region's, which is what draw() waits for.
        Texture texture = buffer.getColorBufferTexture();
        region.setTexture(texture);
        region.setRegion(0, 0, texture.getWidth(), texture.getHeight());
        // The region covers the whole texture and is flipped vertically before draw() shows it.
        region.flip(false, true);
    }
}

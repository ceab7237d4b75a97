/*
 * Keeps two shared static lists of frame buffers, pending and completed, both starting empty.
 */
package app.pool;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import java.util.LinkedList;

public class PendingRuns {
    public static LinkedList<FrameBuffer> pending = new LinkedList<>();
    public static LinkedList<FrameBuffer> completed = new LinkedList<>();
}

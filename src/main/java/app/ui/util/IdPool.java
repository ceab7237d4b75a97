package app.ui.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;

/**
 * Manages ID values between checkouts and checkins.
 */

public class IdPool
{
    /**
     * The next available ID for checkout.
     */
    public int nextIdValue = MathUtils.random.nextInt();
    /**
     * The list of checked out IDs.
     */
    public final IntArray ids = new IntArray(false, 8);
    
    /**
     * Release the requested ID and make it available for checkout again.
     * @param id The ID to release.
     * @return True if the ID has been checked out, false otherwise.
     */
    public boolean release(int id)
    {
        IntArray ids = this.ids;

        boolean removed = false;
        // Check if the ID exists in the array.
        int[] arr = ids.items;
        // Returns false for an ID not checked out, including zero, which nextId never hands out.
        for (int i = 0, n = ids.size; i < n; i++) {
            if (arr[i] == id) {
                ids.removeIndex(i);
                removed = true;
                break;
            }
        }

        return removed;
    }
    
    /**
     * Release all IDs from this pool and make them available for checkout again.
     */
    public void clear ()
    {
        // Only the count is reset; older values left in the array are ignored because every scan
        // here reads just the first b entries.
        ids.size = 0;
    }
    
    /**
     * Check if there are IDs that are currently checked out.
     * @return True if there is at least one ID available for check in, false otherwise.
     */
    public boolean hasIds ()
    {
        // True when at least one ID is still checked out.
        return ids.size > 0;
    }

    /** hasIds as the board's dimmer checks it: true while an id is checked out. */
    public boolean isActive ()
    {
        return hasIds();
    }

    /** nextId as the colour bomb checks one out. */
    public int acquire ()
    {
        return nextId();
    }
    
    /**
     * Get the next available ID. Consider that while calls to this method should not be considered slow, fetching an indefinite number of IDs in a row can take a very long time (as an ID has to be checked to be unique, and this process can take a while if there are many IDs checked out).
     * @return The next available ID.
     */
    public int nextId()
    {
        for (;;)
        {
            // The counter starts at a random value and wraps around past the int limit; zero is
            // skipped.
            int id = nextIdValue++;
            // Zero is never handed out as an ID.
            if (id != 0)
            {
                boolean inUse = false;
                int[] arr = ids.items;
                // Linear scan of checked-out IDs. The outer loop ends only on a free value, so the
                // cost grows with the number in use.
                for (int index = ids.size - 1; index >= 0; index--)
                {
                    if (arr[index] == id)
                    {
                        inUse = true;
                        break;
                    }
                }
                if (!inUse)
                {
                    ids.add(id);
                    return id;
                }
            }
        }
    }
}

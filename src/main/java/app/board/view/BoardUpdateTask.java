package app.board.view;

/**
 * Passes a slot index to a tile's id source and clears the tile's low three
 * flag bits once that source is no longer active.
 */
public final class BoardUpdateTask implements Runnable
{
  public final Tile owner;
  public final int index;

  public BoardUpdateTask(Tile dest, int ask)
  {
      owner = dest;
      index = ask;
  }

  @Override
  public final void run()
  {
    Tile tile = owner;
    int idx = index;

    // Releasing first means the isActive check below already sees this index released.
    tile.idSource.release(idx);

    // Once the source is no longer active, drop the low three flag bits.
    if (!tile.idSource.isActive())
    {
      tile.flags &= ~0x7;
    }
  }
}

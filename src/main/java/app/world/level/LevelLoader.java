/*
 * Decodes a fixed-layout level byte array into the shared LevelState singleton, and keeps a table
 * of world keys that depends on the player's variant. loadLevel first wipes the singleton. It then
 * reads three per-tile layers, each updating the same packed int per tile in tileTypes, visiting
 * tiles column by column from column 7 leftward. A pass over the finished grid stamps the extra
 * tiles of two-by-two kinds and records in tileCells which anchor tile owns each cell of a
 * multi-tile piece. Fixed header offsets from 270 set the variant, limit and goal fields, and an
 * optional section after byte 334 adds SaveData entries to moves.
 */
package app.world.level;

import app.board.Variant;
import app.game.core.App;
import app.game.core.GameConfig;
import app.game.model.BoosterType;
import app.game.model.CellType;
import app.game.model.ObstacleType;
import app.save.SaveData;
import app.board2.GameHelper;
import app.ui.util.Pair;
import effects.render.EffectHelper;
import game.effects.actions.BoardEffects;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static; the class keeps no instance state and works only through
 * LevelState.instance and the worldLevels map.
 */
public class LevelLoader {

  /**
   * Keyed by names such as "World 1"; its contents depend on whether the current player's variant
   * name contains "planet", so it reflects whichever variant was current when it was last filled.
   */
  public static Map<String, Integer[]> worldLevels = new HashMap<>();

  static {
    // Runs when the class is first loaded, so App.getCurrentPlayer() must already return a player
    // by then; lowercasing with the default locale lets "Planet" match as well.
    if (App.getCurrentPlayer().getVariantName().toLowerCase(java.util.Locale.getDefault()).contains("planet")) {
      worldLevels.put("World 1", new Integer[]{1, 2, 3, 4, 5, 11, 19, 25, 28, 29});
      worldLevels.put("World 2", new Integer[]{1, 26});
      worldLevels.put("World 3", new Integer[]{1});
      worldLevels.put("World 4", new Integer[]{1});
      worldLevels.put("World 5", new Integer[]{1});
      worldLevels.put("World 6", new Integer[]{1});
      worldLevels.put("World 7", new Integer[]{1});
      worldLevels.put("World 11", new Integer[]{1});
      worldLevels.put("World 12", new Integer[]{1});
      worldLevels.put("World 13", new Integer[]{1});
      worldLevels.put("World 14", new Integer[]{1});
      worldLevels.put("World 15", new Integer[]{1});
      worldLevels.put("World 16", new Integer[]{1});
      worldLevels.put("World 17", new Integer[]{1});
    } else {
      worldLevels.put("World 1", new Integer[]{1, 2, 3, 4, 5, 9, 15});
      worldLevels.put("World 2", new Integer[]{1, 11});
      worldLevels.put("World 3", new Integer[]{1, 11});
      worldLevels.put("World 4", new Integer[]{1});
      worldLevels.put("World 5", new Integer[]{1});
      worldLevels.put("World 6", new Integer[]{1, 26});
      worldLevels.put("World 7", new Integer[]{1});
      worldLevels.put("World 8", new Integer[]{1});
      worldLevels.put("World 9", new Integer[]{1});
      worldLevels.put("World 10", new Integer[]{1});
      worldLevels.put("World 11", new Integer[]{1});
      worldLevels.put("World 12", new Integer[]{1});
      worldLevels.put("World 13", new Integer[]{1});
      worldLevels.put("World 14", new Integer[]{1});
    }
  }

  /**
   * Rebuilds the same table as the static block for the variant current now; clear() comes first
   * so keys found only in the other variant, such as "World 15" or "World 8", do not linger.
   */
  public static void resetWorlds() {
    worldLevels.clear();
    if (App.getCurrentPlayer().getVariantName().toLowerCase(java.util.Locale.getDefault()).contains("planet")) {
      worldLevels.put("World 1", new Integer[]{1, 2, 3, 4, 5, 11, 19, 25, 28, 29});
      worldLevels.put("World 2", new Integer[]{1, 26});
      worldLevels.put("World 3", new Integer[]{1});
      worldLevels.put("World 4", new Integer[]{1});
      worldLevels.put("World 5", new Integer[]{1});
      worldLevels.put("World 6", new Integer[]{1});
      worldLevels.put("World 7", new Integer[]{1});
      worldLevels.put("World 11", new Integer[]{1});
      worldLevels.put("World 12", new Integer[]{1});
      worldLevels.put("World 13", new Integer[]{1});
      worldLevels.put("World 14", new Integer[]{1});
      worldLevels.put("World 15", new Integer[]{1});
      worldLevels.put("World 16", new Integer[]{1});
      worldLevels.put("World 17", new Integer[]{1});
    } else {
      worldLevels.put("World 1", new Integer[]{1, 2, 3, 4, 5, 9, 15});
      worldLevels.put("World 2", new Integer[]{1, 11});
      worldLevels.put("World 3", new Integer[]{1, 11});
      worldLevels.put("World 4", new Integer[]{1});
      worldLevels.put("World 5", new Integer[]{1});
      worldLevels.put("World 6", new Integer[]{1, 26});
      worldLevels.put("World 7", new Integer[]{1});
      worldLevels.put("World 8", new Integer[]{1});
      worldLevels.put("World 9", new Integer[]{1});
      worldLevels.put("World 10", new Integer[]{1});
      worldLevels.put("World 11", new Integer[]{1});
      worldLevels.put("World 12", new Integer[]{1});
      worldLevels.put("World 13", new Integer[]{1});
      worldLevels.put("World 14", new Integer[]{1});
    }
  }

  /**
   * Offsets up to 295, and the goal records from 302, are read without length checks, so a shorter
   * array throws ArrayIndexOutOfBoundsException partway through, after the singleton has already
   * been wiped.
   */
  public static void loadLevel(byte[] levelBytes) {
    // The singleton is overwritten in place, so every holder of LevelState.instance sees the new
    // level; the resets below stop values such as stepCount, set only for one goal kind, from
    // surviving a previous level.
    LevelState s = LevelState.instance;

    s.boardRows = 0;
    s.boardCols = 0;
    s.moveLimit = 0;
    s.targetScore = 0;
    s.starCount = 0;
    s.stepCount = 0;
    // tutorialMoves is only cleared here; nothing in this method fills it.
    s.pieceCounts.clear();
    s.scoreValues.clear();
    s.colorCounts.clear();
    s.blockerCounts.clear();
    s.moves.clear();
    s.tutorialMoves.clear();


    // The layers below read each tile word back before updating it, so every word must start from
    // zero.
    for (int i = 0; i < GameConfig.gridRows; i++) {
      for (int j = 0; j < GameConfig.gridSize; j++) {
        s.tileTypes[i][j] = 0;
        s.tileCells[i][j] = null;
      }
    }

    // First layer: one cell type byte per tile
    int index = 0;
    // Byte index i * gridRows + j lands in row j, column 7 - i: byte 0 is row 0 of column 7, and
    // with 8 rows byte 8 is row 0 of column 6. Columns stay non-negative only while gridSize is at
    // most 8.
    for (int i = 0; i < GameConfig.gridSize; i++) {
      for (int j = 0; j < GameConfig.gridRows; j++) {
        // values()[n].ordinal() equals n, so the switch runs on the raw byte; a negative byte or
        // one past the enum's length throws here, and values above 32 match no case.
        int cellType = CellType.values()[levelBytes[index]].ordinal();
        int data = s.tileTypes[j][7 - i];
        // Every tile gets this default first; the cases repack over it, and case 8 keeps it and
        // also sets the sign bit.
        data = EffectHelper.packField18(data, 31, 7);
        switch (cellType) {
          case 0:
            data = EffectHelper.packField18(data, 30, 7);
            break;
          case 1:
            data = EffectHelper.packField18(data, 0, 1);
            break;
          case 2:
            data = EffectHelper.packField18(data, 0, 0);
            break;
          case 3:
            data = EffectHelper.packField18(data, 0, 5);
            break;
          case 4:
            data = EffectHelper.packField18(data, 0, 2);
            break;
          case 5:
            data = EffectHelper.packField18(data, 0, 3);
            break;
          case 6:
            data = EffectHelper.packField18(data, 0, 4);
            break;
          case 7:
            data = EffectHelper.packField18(data, 0, 6);
            break;
          case 8:
            data = data | 0x80000000;
            break;
          case 9:
            data = EffectHelper.packField18(data, 4, 7);
            break;
          case 10:
            data = EffectHelper.packField18(data, 14, 7);
            break;
          case 11:
            data = EffectHelper.packField18(data, 15, 7);
            break;
          case 12:
            // withKind values are read back from bits 8-15 in the expansion pass, which matches 24
            // (written for byte 30) and 17 (byte 31).
            data = EffectHelper.withKind(data, 3);
            break;
          case 13:
            data = EffectHelper.withKind(data, 4);
            break;
          case 14:
            data = EffectHelper.withKind(data, 5);
            break;
          case 15:
            data = EffectHelper.packField18(data, 31, 7);
            break;
          case 16:
            data = EffectHelper.withKind(data, 6);
            break;
          case 17:
            data = EffectHelper.packField18(data, 10, 7);
            break;
          case 18:
            data = EffectHelper.withKind(data, 8);
            break;
          case 19:
            data = EffectHelper.withKind(data, 9);
            break;
          case 20:
            data = EffectHelper.withKind(data, 10);
            break;
          case 21:
            data = EffectHelper.withKind(data, 11);
            break;
          case 22:
            data = EffectHelper.withKind(data, 12);
            break;
          case 23:
            data = EffectHelper.withKind(data, 13);
            break;
          case 24:
            data = EffectHelper.withKind(data, 14);
            break;
          case 25:
            data = EffectHelper.packField18(data, 16, 7);
            break;
          case 26:
            data = EffectHelper.packField18(data, 17, 7);
            break;
          case 27:
            data = EffectHelper.packField18(data, 18, 7);
            break;
          case 28:
            data = EffectHelper.packField18(data, 20, 7);
            break;
          case 29:
            data = EffectHelper.withKind(data, 16);
            break;
          case 30:
            data = EffectHelper.withKind(data, 24);
            break;
          case 31:
            data = EffectHelper.withKind(data, 17);
            break;
          case 32:
            data = EffectHelper.packField18(data, 21, 7);
            break;
        }
        s.tileTypes[j][7 - i] = data;
        index++;
      }
    }

    // Second layer: booster type in the low nibble, optional bits 18-20 in the high nibble
    ObstacleType[] obstacles = ObstacleType.values();
    for (int i = 0; i < GameConfig.gridSize; i++) {
      for (int j = 0; j < GameConfig.gridRows; j++) {
        // Only the low nibble chooses the booster, leaving the high bits of the same byte for the
        // extra field below; nibble values other than 1 to 4 leave the tile word unchanged.
        int cellType = BoosterType.values()[levelBytes[index] & 0x0F].ordinal();
        int data = s.tileTypes[j][7 - i];

        switch (cellType) {
          case 1:
            data = EffectHelper.withField21(data, 2);
            break;
          case 2:
            data = EffectHelper.withField21(data, 3);
            break;
          case 3:
            data = EffectHelper.withField21(data, 1);
            break;
          case 4:
            data = EffectHelper.withField21(data, 9);
            break;
        }

        s.tileTypes[j][7 - i] = data;
        // Masking with 0x80 works even though the byte is sign-extended to an int.
        boolean isGrand = ((levelBytes[index] & 0x80) >> 7) != 0;
        if (isGrand) {
          // Bits 4-6 of the byte replace bits 18-20 of the tile word after those are cleared.
          // Example: byte 0xB2 has low nibble 2, so withField21(data, 3) runs first, then (0xB2 &
          // 0x70) >> 4 = 3 is written as 3 << 18 = 0xC0000.
          s.tileTypes[j][7 - i] = ((levelBytes[index] & 0x70) >> 4) << 18 | (data & ~0x1c0000);
        }

        index++;
      }
    }

    // Third layer: two bytes of obstacle bit flags per tile
    byte[] arr = new byte[2];
    // Each tile takes two bytes here, so this layer is twice the length of the first two.
    for (int i = 0; i < GameConfig.gridSize; i++) {
      for (int j = 0; j < GameConfig.gridRows; j++) {
        arr[0] = levelBytes[index++];
        arr[1] = levelBytes[index++];
        short blockersBit = GameHelper.bytesToShort(arr);

        int data = s.tileTypes[j][7 - i];

        // Bit k selects case k because values()[k].ordinal() is k; bits 0 and 9 to 14 do nothing
        // in this loop, and bits 9 to 14 are handled by the multi-tile loop below.
        for (int k = 0; k < 16; k++) {
          if (((blockersBit >> k) & 1) == 1) {
            int cellType = ObstacleType.values()[k].ordinal();

            switch (cellType) {
              case 1:
                data = EffectHelper.withKind(data, 2);
                break;
              case 2:
                data = EffectHelper.withKind(data, 1);
                break;
              case 3:
                data = EffectHelper.withField21(data, 8);
                break;
              case 4:
                data = EffectHelper.withFlags(data, 2);
                break;
              case 5:
                data = EffectHelper.withFlags(data, 1);
                break;
              case 6:
                // Cases 6 and 7 set bits 16 and 17 of the tile word directly rather than through
                // EffectHelper.
                data = (data & ~0x10000) | 0x10000;
                break;
              case 7:
                data = (data & ~0x20000) | 0x20000;
                break;
              case 8:
                data = EffectHelper.withFlags(data, 3);
                break;
              case 15:
                data = EffectHelper.withKind(data, 7);
                break;
            }
          }
        }
        // Stored before the multi-tile loop, which reads and writes tiles through
        // LevelState.getTile and setTile instead of the local data.
        s.tileTypes[j][7 - i] = data;

        // Obstacles from bit 9 upwards span several tiles
        for (int j2 = 0; j2 < 7; j2++) {
          // j2 + 9 walks bits 9 to 15; obstacles[j2 + 9].ordinal() is j2 + 9, so cases 9 to 14
          // fire and bit 15 has no case here.
          if (((blockersBit >> (j2 + 9)) & 1) == 1) {
            switch (obstacles[j2 + 9].ordinal()) {
              case 9:
                LevelState.setTile(j, 7 - i, EffectHelper.withFlags(LevelState.getTile(j, 7 - i), 16));
                break;
              case 10:
                LevelState.setTile(j, 7 - i, EffectHelper.withFlags(LevelState.getTile(j, 7 - i), 32));
                // Neighbours are the next row (j + 1) and the previous column ((7 - i) - 1);
                // nothing checks bounds, so the data must place each piece wholly on the grid.
                // Each tile of a piece gets its own value, rising by 4 from the anchor's 32.
                LevelState.setTile(j + 1, 7 - i, EffectHelper.withFlags(LevelState.getTile(j + 1, 7 - i), 36));
                LevelState.setTile(j, (7 - i) - 1, EffectHelper.withFlags(LevelState.getTile(j, (7 - i) - 1), 40));
                LevelState.setTile(j + 1, (7 - i) - 1, EffectHelper.withFlags(LevelState.getTile(j + 1, (7 - i) - 1), 44));
                break;
              case 11:
                // Bit 11 spans the anchor and the previous column, bit 12 the anchor and the next
                // row; both use 48 and 52, and the ownership pass tells them apart by looking at
                // the previous column.
                LevelState.setTile(j, 7 - i, EffectHelper.withFlags(LevelState.getTile(j, 7 - i), 48));
                LevelState.setTile(j, (7 - i) - 1, EffectHelper.withFlags(LevelState.getTile(j, (7 - i) - 1), 52));
                break;
              case 12:
                LevelState.setTile(j, 7 - i, EffectHelper.withFlags(LevelState.getTile(j, 7 - i), 48));
                LevelState.setTile(j + 1, 7 - i, EffectHelper.withFlags(LevelState.getTile(j + 1, 7 - i), 52));
                break;
              case 13:
                // Bit 13 covers two rows by columns col, col - 1 and col - 2, bit 14 three rows by
                // columns col and col + 1; both start at 64, but only bit 13 gives the anchor's
                // next-row tile 68.
                LevelState.setTile(j, 7 - i, EffectHelper.withFlags(LevelState.getTile(j, 7 - i), 64));
                LevelState.setTile(j + 1, 7 - i, EffectHelper.withFlags(LevelState.getTile(j + 1, 7 - i), 68));
                LevelState.setTile(j, (7 - i) - 1, EffectHelper.withFlags(LevelState.getTile(j, (7 - i) - 1), 72));
                LevelState.setTile(j + 1, (7 - i) - 1, EffectHelper.withFlags(LevelState.getTile(j + 1, (7 - i) - 1), 76));
                LevelState.setTile(j, (7 - i) - 2, EffectHelper.withFlags(LevelState.getTile(j, (7 - i) - 2), 84));
                LevelState.setTile(j + 1, (7 - i) - 2, EffectHelper.withFlags(LevelState.getTile(j + 1, (7 - i) - 2), 88));
                break;
              case 14:
                LevelState.setTile(j, 7 - i, EffectHelper.withFlags(LevelState.getTile(j, 7 - i), 64));
                LevelState.setTile(j, (7 - i) + 1, EffectHelper.withFlags(LevelState.getTile(j, (7 - i) + 1), 68));
                LevelState.setTile(j + 1, 7 - i, EffectHelper.withFlags(LevelState.getTile(j + 1, 7 - i), 72));
                LevelState.setTile(j + 1, (7 - i) + 1, EffectHelper.withFlags(LevelState.getTile(j + 1, (7 - i) + 1), 76));
                LevelState.setTile(j + 2, 7 - i, EffectHelper.withFlags(LevelState.getTile(j + 2, 7 - i), 84));
                LevelState.setTile(j + 2, (7 - i) + 1, EffectHelper.withFlags(LevelState.getTile(j + 2, (7 - i) + 1), 88));
                break;
            }
          }
        }
      }
    }

    // Expand multi-tile pieces and record which tile owns each cell
    for (int i = 0; i < GameConfig.gridRows; i++) {
      for (int j = 0; j < GameConfig.gridSize; j++) {
        // A kind-24 tile stamps 25, 26 and 27 on the next row, next column and diagonal; a kind-17
        // tile stamps 19, 21 and 23. None of those is 24 or 17, so reaching them later does not
        // retrigger; the anchor must not sit on the last row or column.
        if (((s.tileTypes[i][j] & 0xff00) >> 8) == 24) {
          s.tileTypes[i + 1][j] = EffectHelper.withKind(s.tileTypes[i + 1][j], 25);
          s.tileTypes[i][j + 1] = EffectHelper.withKind(s.tileTypes[i][j + 1], 26);
          s.tileTypes[i + 1][j + 1] = EffectHelper.withKind(s.tileTypes[i + 1][j + 1], 27);
        }
        if (((s.tileTypes[i][j] & 0xff00) >> 8) == 17) {
          s.tileTypes[i + 1][j] = EffectHelper.withKind(s.tileTypes[i + 1][j], 19);
          s.tileTypes[i][j + 1] = EffectHelper.withKind(s.tileTypes[i][j + 1], 21);
          s.tileTypes[i + 1][j + 1] = EffectHelper.withKind(s.tileTypes[i + 1][j + 1], 23);
        }

        // Only tiles passing isFlagGroupZero on their low byte get an owner, starting with
        // themselves; group numbers are bits 2-6 of that byte, (low & 0x7c) >> 2.
        if (BoardEffects.isFlagGroupZero((s.tileTypes[i][j] & 255) >> 0)) {
          s.tileCells[i][j] = new Pair<>(i, j);
          // (16 & 0x7c) >> 2 = 4, the same arithmetic that turns the anchor values 32, 48 and 64
          // used above into groups 8, 12 and 16, so group 4 claims no cell beyond its own.
          if (((((s.tileTypes[i][j] & 255) >> 0) & 0x7c) >> 2) != 4) {
            // Group 12 claims the previous column's cell when that holds group 13, since (52 &
            // 0x7c) >> 2 = 13, and the next row's cell otherwise, or when the previous column's
            // cell already has an owner.
            if (((((s.tileTypes[i][j] & 255) >> 0) & 0x7c) >> 2) == 12) {
              if (j > 0 && ((((s.tileTypes[i][j - 1] & 255) >> 0) & 0x7c) >> 2) == 13) {
                if (s.tileCells[i][j - 1] == null) {
                  s.tileCells[i][j - 1] = new Pair<>(i, j);
                } else {
                  s.tileCells[i + 1][j] = new Pair<>(i, j);
                }
              } else {
                s.tileCells[i + 1][j] = new Pair<>(i, j);
              }
            }
            // Group 8 claims a two by two block: this row and the next, this column and the
            // previous one, as laid out for bit 10.
            if (((((s.tileTypes[i][j] & 255) >> 0) & 0x7c) >> 2) == 8) {
              for (int l = i; l <= (i + 1); l++) {
                for (int m = j; m >= (j - 1); m--) {
                  s.tileCells[l][m] = new Pair<>(i, j);
                }
              }
            }
            if (((((s.tileTypes[i][j] & 255) >> 0) & 0x7c) >> 2) == 16) {
              // The i >= 7 test comes first so row i + 1 is not read from row 7 on. Without group
              // 17 in the next row the piece is three rows by columns j and j + 1, the bit 14
              // shape; with it, two rows by columns j down to j - 2, the bit 13 shape.
              if (i >= 7 || ((((s.tileTypes[i + 1][j] & 255) >> 0) & 0x7c) >> 2) != 17) {
                for (int l2 = i; l2 <= (i + 2); l2++) {
                  for (int m2 = j; m2 <= (j + 1); m2++) {
                    s.tileCells[l2][m2] = new Pair<>(i, j);
                  }
                }
              } else {
                for (int l3 = i; l3 <= (i + 1); l3++) {
                  for (int m3 = j; m3 >= (j - 2); m3--) {
                    s.tileCells[l3][m3] = new Pair<>(i, j);
                  }
                }
              }
            }
          }
        }
      }
    }

    // Byte 270 picks the Moves family only when it is 0, any other value the Time family; byte 271
    // maps 0, 1 and 2 to Score, Flip and Object, and any other value, negatives included, to
    // MultipleCollect.
    switch (levelBytes[270]) {
      case 0:
        s.levelData = levelBytes[271] == 0 ? Variant.MovesScore :
                          levelBytes[271] == 1 ? Variant.MovesFlip :
                              levelBytes[271] == 2 ? Variant.MovesObject : Variant.MovesMultipleCollect;
        break;
      default:
        s.levelData = levelBytes[271] == 0 ? Variant.TimeScore :
                          levelBytes[271] == 1 ? Variant.TimeFlip :
                              levelBytes[271] == 2 ? Variant.TimeObject : Variant.TimeMultipleCollect;
        break;
    }

    // Limit ordinal 0 reads boardRows from 274-275 and ordinal 1 from 272-273; any other ordinal
    // leaves the 0 set at the start.
    switch (s.levelData.getLimitKind().ordinal()) {
      case 0:
        s.boardRows = GameHelper.bytesToShort(new byte[]{
            levelBytes[274],
            levelBytes[275]});
        break;
      case 1:
        s.boardRows = GameHelper.bytesToShort(new byte[]{
            levelBytes[272],
            levelBytes[273]});
        break;
    }

    int sub;
    // Goal kinds beyond 3 leave every goal map empty.
    switch (s.levelData.getGoalKind().ordinal()) {
      case 0:
        // Kind 0 uses no header bytes: it counts tiles whose low byte has bit 0 or 1 set and
        // stores the total under key 1.
        int count = 0;
        for (int i = 0; i < GameConfig.gridSize; i++) {
          for (int j = 0; j < GameConfig.gridRows; j++) {
            sub = (s.tileTypes[j][i] & 255) >> 0;
            if ((sub & 3) >> 0 > 0) {
              count++;
            }
          }
        }
        s.blockerCounts.put(1, count);
        break;
      case 1:
        // Bytes are signed, so only values 1 to 127 are stored; zero, or a byte read as negative,
        // leaves the key absent.
        if (levelBytes[280] > 0) {
          s.scoreValues.put(14, (int) levelBytes[280]);
        }
        if (levelBytes[281] > 0) {
          s.scoreValues.put(15, (int) levelBytes[281]);
        }
        break;
      case 2:
        byte[] bytes = new byte[4];
        bytes[0] = levelBytes[276];
        bytes[1] = levelBytes[277];
        bytes[2] = levelBytes[278];
        bytes[3] = levelBytes[279];
        // Other goal kinds leave stepCount at the 0 from the reset.
        s.stepCount = GameHelper.bytesToInt(bytes);
        break;
      case 3:
        // Each record is two ints, 8 bytes, from 302, so four records fill 302 to 333, ending just
        // before the optional section at 334; a negative count reads no records.
        int size = levelBytes[301];
        for (int i = 0; i < size; i++) {
          int first = EffectHelper.readInt(levelBytes, (i * 8) + 302);
          int second = EffectHelper.readInt(levelBytes, (i * 8) + 306);
          // The first int is classed by its first non-zero field: low byte to blockerCounts, else
          // bits 8-15 to colorCounts, else bits 18-20 (1835008 = 0x1C0000). Example: first = 0x300
          // files second under colorCounts key 3. A repeated key replaces the earlier value
          // because put overwrites.
          if ((first & 255) != 0) {
            s.blockerCounts.put((first & 255) >> 0, second);
          } else {
            if ((first & 65280) != 0) {
              s.colorCounts.put((first & 65280) >> 8, second);
            } else {
              sub = ((first & 1835008) >> 18);
              if (sub != 7) {
                s.pieceCounts.put(sub, second);
              } else {
                // Bits 18-20 equal to 7 mark a score entry keyed by bits 21-25 (65011712 =
                // 0x3E00000); for first = (7 << 18) | (5 << 21) the key is 5.
                s.scoreValues.put(((first & 65011712) >> 21), second);
              }
            }
          }
        }
        break;
    }

    // Read for every variant after the goal part: flag at 282, star count at 283, then 4-byte ints
    // at 284, 288 and 292.
    s.loaded = levelBytes[282] != 0;
    s.starCount = levelBytes[283];
    byte[] bytes3 = new byte[4];
    for (int i = 0; i < 4; i++) {
      bytes3[i] = levelBytes[i + 284];
    }
    s.boardCols = GameHelper.bytesToInt(bytes3);
    bytes3 = new byte[4];
    for (int i = 0; i < 4; i++) {
      bytes3[i] = levelBytes[i + 288];
    }
    s.moveLimit = GameHelper.bytesToInt(bytes3);
    bytes3 = new byte[4];
    for (int i = 0; i < 4; i++) {
      bytes3[i] = levelBytes[i + 292];
    }
    s.targetScore = GameHelper.bytesToInt(bytes3);

    // Optional trailing section: a count at 334, then offsets to each entry
    if (levelBytes.length > 334) {
      // The count and offset table are read only when the array runs past byte 334; offset i sits
      // at 335 + 4 * i.
      int count = levelBytes[334];
      if (count > 0) {
        byte[] bytes5 = new byte[4];
        for (int i = 0; i < count; i++) {
          bytes5[0] = levelBytes[(i * 4) + 335];
          bytes5[1] = levelBytes[(i * 4) + 336];
          bytes5[2] = levelBytes[(i * 4) + 337];
          bytes5[3] = levelBytes[(i * 4) + 338];
          int idx = GameHelper.bytesToInt(bytes5);
          SaveData save = null;
          // Offsets count from byte 335 (idx + 1 + 334), and an entry with a non-zero type byte is
          // skipped. Example: idx = 10 puts the type byte at 345, stateA at 347, stateB at 348,
          // length at 349 and the payload from 350; byte 346 is not read.
          if (levelBytes[idx + 1 + 334] == 0) {
            save = new SaveData();
            save.stateA = levelBytes[idx + 1 + 336];
            save.stateB = levelBytes[idx + 1 + 337];
            save.stateC = levelBytes[idx + 1 + 338];
            // stateC sets the payload length, and the copy takes that many bytes right after it.
            save.payload = new byte[save.stateC];
            for (int z = 0; z < save.stateC; z++) {
              save.payload[z] = levelBytes[idx + 1 + 339 + z];
            }
          }
          if (save != null) {
            // moves was cleared at the start, so it holds only this level's entries, in
            // offset-table order.
            s.moves.add(save);
          }
        }
      }
    }
  }

}

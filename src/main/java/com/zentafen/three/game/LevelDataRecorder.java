package com.zentafen.three.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the player's level results (level, stars) since a starting level, kept in a local file
 * so they survive a restart until SaveManager uploads them and starts again from the current level.
 * The file holds the starting level on its first line, then one "level stars" line per record.
 */
public class LevelDataRecorder {
    public final String filePath;
    private final List<LevelRecord> records = new ArrayList<>();
    private int startingLevel;
    private boolean loaded;

    public LevelDataRecorder(String filePath) {
        this.filePath = filePath;
    }

    public synchronized LevelRecord[] getLevelRecords() {
        load();
        return records.toArray(new LevelRecord[0]);
    }

    public synchronized int getLevelRecordsStartingLevel() {
        load();
        return startingLevel;
    }

    public synchronized int getRecordsCount() {
        load();
        return records.size();
    }

    public synchronized void addRecords(LevelRecord[] newRecords) {
        load();
        for (LevelRecord record : newRecords) {
            records.add(record);
        }
        store();
    }

    /** Drops the records and counts from the given level on. */
    public synchronized void resetStartingLevel(int level) {
        resetStartingLevel(level, Integer.MAX_VALUE);
    }

    /** Drops the first count records (those uploaded) and counts from the given level on. */
    public synchronized void resetStartingLevel(int level, int count) {
        load();
        records.subList(0, Math.min(count, records.size())).clear();
        startingLevel = level;
        store();
    }

    private FileHandle file() {
        return Gdx.files == null ? null : Gdx.files.local(filePath);
    }

    private void load() {
        if (loaded) {
            return;
        }
        FileHandle file = file();
        if (file == null) {
            return;
        }
        loaded = true;
        if (!file.exists()) {
            return;
        }
        try {
            String[] lines = file.readString("UTF-8").split("\n");
            startingLevel = Integer.parseInt(lines[0].trim());
            for (int i = 1; i < lines.length; i++) {
                String[] parts = lines[i].trim().split(" ");
                if (parts.length == 2) {
                    records.add(new LevelRecord(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])));
                }
            }
        } catch (RuntimeException e) {
            // A damaged file starts the records afresh.
            records.clear();
            startingLevel = 0;
        }
    }

    private void store() {
        FileHandle file = file();
        if (file == null) {
            return;
        }
        StringBuilder text = new StringBuilder().append(startingLevel).append('\n');
        for (LevelRecord record : records) {
            text.append(record.level).append(' ').append(record.stars).append('\n');
        }
        file.writeString(text.toString(), false, "UTF-8");
    }

    /** One level result; sent to the server as JSON with the save. */
    public static class LevelRecord {
        public int level;
        public int stars;

        public LevelRecord() {
        }

        public LevelRecord(int level, int stars) {
            this.level = level;
            this.stars = stars;
        }
    }
}

/*
 * Holds one friend's stars and score for a single level, together with the friend id.
 */
package com.zentafen.three.game.save;

/**
 * comparable by score, lowest first
 */
public class FriendLevelRecord implements Comparable<FriendLevelRecord> {
    public FriendLevelRecord() {

    }

    @Override
    public int compareTo(FriendLevelRecord other) {
        // Negative when this score is lower, so Array.sort puts scores in ascending order.
        return score - other.score;
    }

    private byte stars;
    private int score;
    private String friendId;

    public String getFriendId() {
        return friendId;
    }

    public int getScore() {
        return score;
    }

    public byte getStars() {
        return stars;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStars(byte stars) {
        this.stars = stars;
    }

    /**
     * stars is narrowed to a byte, keeping only its low 8 bits.
     */
    public FriendLevelRecord(int stars, int score, String friendId) {
        this.score = score;
        this.stars = (byte)stars;
        this.friendId = friendId;
    }
}

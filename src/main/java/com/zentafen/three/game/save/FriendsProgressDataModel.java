package com.zentafen.three.game.save;

import d.b.a.v.a;
import d.b.a.v.o;
import d.b.a.v.p;
import app.social.TextureKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Friends' progress as sent by the server. A friend id maps to a save id, a save id maps to a
 * current level, and there is one record list per level starting at recordsStartFromLevel.
 */
public class FriendsProgressDataModel {
    private Map<String, String> idToSaveIdMap = new HashMap<String,String>();
    private Map<String, Integer> saveIdToCurrentLevelMap = new HashMap<String,Integer>();
    /**
     * records[i] holds the records of level recordsStartFromLevel + i
     */
    private a<a<FriendLevelRecord>> records = new a<a<FriendLevelRecord>>();
    private int recordsStartFromLevel = 0;
    private String friendIdType = "";

    /**
     * False outside the stored window or when the level has no records. With start 10 and 3 lists,
     * levels 10 to 12 are in range.
     */
    public boolean HasFriendsRecordsForLevel(int level){
        boolean levelIsInRange = (level >= recordsStartFromLevel) && level < (recordsStartFromLevel + records.b);
        return levelIsInRange && records.get(level - recordsStartFromLevel).b > 0;
    }

    /**
     * check if the friend is registered
     * @return the current level of the friend, or -1 if there is no data for the friend
     */
    public int getFriendCurrentLevel(TextureKey friend){
        // A friend id with no save id gives -1.
        if(!isHaveFriendData(friend)){
            return -1;
        }
        String friendId = friend.getFileName();
        String saveId = idToSaveIdMap.get(friendId);
        return saveIdToCurrentLevelMap.get(saveId);
    }

    public String getFriendIdType(){
        return friendIdType;
    }

    /**
     * Out of range returns a new empty list. In range returns the stored list itself, so changes
     * made to it are kept.
     */
    public a<FriendLevelRecord> getFriendsRecordsForLevel(int level){
        boolean levelIsInRange = (level >= recordsStartFromLevel) && level < (recordsStartFromLevel + records.b);
        if(levelIsInRange){
            int index = level - recordsStartFromLevel;
            records.get(index).y();//ascending sort
            return records.get(index);
        }
        return new a<FriendLevelRecord>();
    }

    public int getNumOfLevelsInRecords(){
        return records.b;
    }

    public int getRecordsStartFromLevel(){
        return this.recordsStartFromLevel;
    }

    public boolean isHaveFriendData(TextureKey friend){
        String friendId = friend.getFileName();
        if(!idToSaveIdMap.containsKey(friendId)){
            return false;
        }
        return true;
    }

    /**
     * Also parses the copy cached on disk, which is the same server json.
     */
    public static FriendsProgressDataModel getFriendsProgressDataModelFromServerJson(String json){

        o jsonReader = new o();
        p root = jsonReader.e(json);
        FriendsProgressDataModel rv = new FriendsProgressDataModel();
        rv.recordsStartFromLevel = root.w("recordsStartFromLevel");
        rv.friendIdType = root.z("friendIdType");

        p saveIdToCurrentLevelJsonArray = root.q("saveIdToCurrentLevelMap");
        saveIdToCurrentLevelJsonArray = (saveIdToCurrentLevelJsonArray == null) ? null:saveIdToCurrentLevelJsonArray.f;
        p iterator = saveIdToCurrentLevelJsonArray.g.f;
        while(iterator != null){
            rv.saveIdToCurrentLevelMap.put(iterator.e, iterator.k());
            iterator =  iterator.g;
        }
        p idToSaveIdMapJsonArray = root.q("idToSaveIdMap");
        idToSaveIdMapJsonArray = (idToSaveIdMapJsonArray == null) ? null:idToSaveIdMapJsonArray.f;
        iterator = idToSaveIdMapJsonArray.g.f;
        while(iterator != null){
            rv.idToSaveIdMap.put(iterator.e, iterator.o());
            iterator =  iterator.g;
        }
        // Reverse map, so each record's saveId can be turned back into a friend id. If two friend
        // ids share a save id, the last one iterated wins.
        Map<String, String> saveIdToIdMap = new HashMap<String, String>();
        for(String id : rv.idToSaveIdMap.keySet()){
            saveIdToIdMap.put(rv.idToSaveIdMap.get(id), id);
        }
        //the records is an array of arrays

        p recordsJsonArray = root.q("records");
        recordsJsonArray = (recordsJsonArray == null) ? null:recordsJsonArray.f;
        while(recordsJsonArray != null){
            a<FriendLevelRecord> levelRecord = new a<FriendLevelRecord>();
            iterator = recordsJsonArray.f;
            while(iterator != null){
                // A saveId with no mapped friend gives a record with a null friend id.
                String friendId = saveIdToIdMap.get(iterator.z("saveId"));
                FriendLevelRecord record = new FriendLevelRecord(iterator.w("stars"), iterator.w("score"), friendId);
                levelRecord.b(record);
                iterator = iterator.g;
            }
            // Lists are appended in json order, so the first list belongs to
            // recordsStartFromLevel.
            rv.records.b(levelRecord);
            recordsJsonArray = recordsJsonArray.g;// go to next array of records
        }
        return rv;
    }

    public void setFriendIdType(String friendIdType){
        this.friendIdType = friendIdType;
    }

    public void setRecordsStartFromLevel(int recordsStartFromLevel){
        this.recordsStartFromLevel = recordsStartFromLevel;
    }
}

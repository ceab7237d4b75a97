/*
 * Holds friends' progress as parsed from the server JSON: the level each friend is on and, for a
 * window of consecutive levels, each friend's stars and score. A friend is looked up by the
 * TextureKey file name, mapped to a save id, and the save id to a current level. Per-level records
 * arrive keyed by save id and are turned back into friend ids at parse time by inverting that
 * mapping. FriendsProgressManager uses the same parser both for live responses and for the copy it
 * caches on disk.
 */
package com.zentafen.three.game.save;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import app.social.TextureKey;

import java.util.HashMap;
import java.util.Map;

public class FriendsProgressDataModel {
    private Map<String, String> idToSaveIdMap = new HashMap<String,String>();
    private Map<String, Integer> saveIdToCurrentLevelMap = new HashMap<String,Integer>();
    /**
     * records[i] holds the records of level recordsStartFromLevel + i
     */
    private Array<Array<FriendLevelRecord>> records = new Array<Array<FriendLevelRecord>>();
    private int recordsStartFromLevel = 0;
    private String friendIdType = "";

    public boolean HasFriendsRecordsForLevel(int level){
        // Valid levels run from recordsStartFromLevel to recordsStartFromLevel + records.size - 1;
        // with start 10 and 6 level arrays, that is 10 to 15.
        boolean levelIsInRange = (level >= recordsStartFromLevel) && level < (recordsStartFromLevel + records.size);
        return levelIsInRange && records.get(level - recordsStartFromLevel).size > 0;
    }

    /**
     * check if the friend is registered
     * @return the current level of the friend, or -1 if there is no data for the friend
     */
    public int getFriendCurrentLevel(TextureKey friend){
        // Returns -1 both for an unknown friend and for a known friend whose save id has no level
        // entry.
        if(!isHaveFriendData(friend)){
            return -1;
        }
        String friendId = friend.getFileName();
        String saveId = idToSaveIdMap.get(friendId);
        Integer currentLevel = saveIdToCurrentLevelMap.get(saveId);
        return (currentLevel == null) ? -1 : currentLevel;
    }

    public String getFriendIdType(){
        return friendIdType;
    }

    public Array<FriendLevelRecord> getFriendsRecordsForLevel(int level){
        boolean levelIsInRange = (level >= recordsStartFromLevel) && level < (recordsStartFromLevel + records.size);
        if(levelIsInRange){
            int index = level - recordsStartFromLevel;
            // The stored array is sorted in place and returned itself, not a copy, so callers see
            // and affect the model's list; an out-of-range level gets a fresh empty array.
            records.get(index).sort();//ascending sort
            return records.get(index);
        }
        return new Array<FriendLevelRecord>();
    }

    public int getNumOfLevelsInRecords(){
        return records.size;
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

    public static FriendsProgressDataModel getFriendsProgressDataModelFromServerJson(String json){

        JsonReader jsonReader = new JsonReader();
        JsonValue root = jsonReader.parse(json);
        FriendsProgressDataModel rv = new FriendsProgressDataModel();
        rv.recordsStartFromLevel = root.getInt("recordsStartFromLevel");
        rv.friendIdType = root.getString("friendIdType");

        JsonValue saveIdToCurrentLevelJsonArray = root.get("saveIdToCurrentLevelMap");
        // The map entries are the children of the second element inside the field's value; a
        // missing field leaves the map empty.
        saveIdToCurrentLevelJsonArray = (saveIdToCurrentLevelJsonArray == null) ? null:saveIdToCurrentLevelJsonArray.child;
        JsonValue iterator = (saveIdToCurrentLevelJsonArray == null) ? null : saveIdToCurrentLevelJsonArray.next.child;
        while(iterator != null){
            rv.saveIdToCurrentLevelMap.put(iterator.name, iterator.asInt());
            iterator =  iterator.next;
        }
        JsonValue idToSaveIdMapJsonArray = root.get("idToSaveIdMap");
        idToSaveIdMapJsonArray = (idToSaveIdMapJsonArray == null) ? null:idToSaveIdMapJsonArray.child;
        iterator = (idToSaveIdMapJsonArray == null) ? null : idToSaveIdMapJsonArray.next.child;
        while(iterator != null){
            rv.idToSaveIdMap.put(iterator.name, iterator.asString());
            iterator =  iterator.next;
        }
        // Inverted so each record's save id can be turned back into a friend id; if two friend ids
        // share a save id, the one the keySet visits last wins.
        Map<String, String> saveIdToIdMap = new HashMap<String, String>();
        for(String id : rv.idToSaveIdMap.keySet()){
            saveIdToIdMap.put(rv.idToSaveIdMap.get(id), id);
        }
        //the records is an array of arrays

        JsonValue recordsJsonArray = root.get("records");
        recordsJsonArray = (recordsJsonArray == null) ? null:recordsJsonArray.child;
        // Each child of records is one level, in order from recordsStartFromLevel, and each
        // element inside it carries saveId, stars and score.
        while(recordsJsonArray != null){
            Array<FriendLevelRecord> levelRecord = new Array<FriendLevelRecord>();
            iterator = recordsJsonArray.child;
            while(iterator != null){
                // A save id missing from idToSaveIdMap gives a record with a null friend id.
                String friendId = saveIdToIdMap.get(iterator.getString("saveId"));
                FriendLevelRecord record = new FriendLevelRecord(iterator.getInt("stars"), iterator.getInt("score"), friendId);
                levelRecord.add(record);
                iterator = iterator.next;
            }
            rv.records.add(levelRecord);
            recordsJsonArray = recordsJsonArray.next;// go to next array of records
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

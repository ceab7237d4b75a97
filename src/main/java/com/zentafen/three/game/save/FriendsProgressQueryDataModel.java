/*
 * Holds the fields that FriendsProgressManager serializes into the progress query: each friend's
 * TextureKey file name, a level range from inclusive to exclusive, and an id type.
 */
package com.zentafen.three.game.save;

import com.badlogic.gdx.utils.Array;
import app.social.LoginState;
import app.social.TextureKey;

import java.util.Collection;

public class FriendsProgressQueryDataModel {
    public Array<String> friendsIDs;
    public int fromLevelInclude;
    public int untilLevelNotInclude;
    public String friendIdType;

    public FriendsProgressQueryDataModel(Collection<TextureKey> friendsCollection, int fromLevelInclude, int untilLevelNotInclude){
        friendsIDs = new Array<String>();
        for (TextureKey friend : friendsCollection) {
            friendsIDs.add(friend.getFileName());
        }
        // The id type is a fixed string only when LoginState.state is 1, and null otherwise.
        this.friendIdType = LoginState.state != 1 ? null : "facebook";
        this.fromLevelInclude = fromLevelInclude;
        this.untilLevelNotInclude = untilLevelNotInclude;
    }
}

/*
 * Parses an updates JSON string into version, appNames and a map built from the children of
 * picsToUpdate.value. Parsing stops with an exception if version, appNames or picsToUpdate is
 * missing, but value may be absent.
 */
package com.velnedex.promotions;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class UpdatesDataModel {

    public int version;
    public Array<String> appNames;
    public HashMap<String, Array<String>> picsToUpdate;

    public static UpdatesDataModel getUpdatesDataModelFromJson(String updatesJson) {
        UpdatesDataModel updatesDataModel = new UpdatesDataModel();
        JsonReader jsonReader = new JsonReader();
        JsonValue updatesJsonInPValue = jsonReader.parse(updatesJson);
        updatesDataModel.version = updatesJsonInPValue.getInt("version");
        JsonValue appNamePValue = updatesJsonInPValue.get("appNames");

        String[] registeredAppNames = appNamePValue.asStringArray();

        updatesDataModel.appNames = new Array<>(registeredAppNames);

        // When value is absent the loop is skipped and updatesInfo is just "{\n}", which parses to
        // an empty map.
        JsonValue picsValue = updatesJsonInPValue.get("picsToUpdate").get("value");
        JsonValue picToUpdate = null;
        if (picsValue != null) {
            picToUpdate = picsValue.child;
        }
        String updatesInfo = "{\n";
        while (picToUpdate != null) {
            // Each child's text form goes on its own line: two children give "{\n" + first + "\n"
            // + second + "\n}".
            updatesInfo = new StringBuilder()
                    .append(updatesInfo)
                    .append(picToUpdate.toString())
                    .append("\n")
                    .toString();
            picToUpdate = picToUpdate.next;
        }
        updatesInfo = updatesInfo + "}";

        Json json = new Json();
        // libGDX Json reparses the rebuilt text into a new HashMap.
        updatesDataModel.picsToUpdate = json.fromJson(HashMap.class, updatesInfo);

        return updatesDataModel;
    }
}

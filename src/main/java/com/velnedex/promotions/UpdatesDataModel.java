package com.velnedex.promotions;

import d.b.a.v.a;
import d.b.a.v.n;
import d.b.a.v.o;
import d.b.a.v.p;

import java.util.HashMap;

/**
 * Parsed form of an updates JSON document.
 */
public class UpdatesDataModel {

    public int version;
    public a<String> appNames;
    public HashMap<String, a<String>> picsToUpdate;

    /**
     * Throws IllegalStateException if appNames is not an array, or if it holds an element other
     * than a string, number, boolean or null.
     */
    public static UpdatesDataModel getUpdatesDataModelFromJson(String updatesJson) {
        UpdatesDataModel updatesDataModel = new UpdatesDataModel();
        o jsonReader = new o();
        p updatesJsonInPValue = jsonReader.e(updatesJson);
        updatesDataModel.version = updatesJsonInPValue.w("version");
        p appNamePValue = updatesJsonInPValue.q("appNames");

        if (appNamePValue.a_5 != p.c_2.array) {
            String message = new StringBuilder()
                    .append("Value is not an array: ")
                    .append(appNamePValue.a_5)
                    .toString();
            throw new IllegalStateException(message);
        }

        // One slot per array element. The loop writes one slot for each child in the f/g chain.
        String[] registeredAppNames = new String[appNamePValue.j];
        String valueTemp = null;
        int counter = 0;
        for (p appName = appNamePValue.f; appName != null; appName = appName.g) {
            switch (appName.a_5) {

                case stringValue:
                    valueTemp = appName.b_3;
                    break;
                case doubleValue:
                    // The array's own raw text is checked before the element's number
                    valueTemp = appNamePValue.b_3;
                    if (valueTemp == null) {
                        valueTemp = Double.toString(appName.c);
                    }
                    break;
                case longValue:
                    valueTemp = appNamePValue.b_3;
                    if (valueTemp == null) {
                        valueTemp = Long.toString(appName.d_4);
                    }
                    break;
                case booleanValue:
                    // Any nonzero d_4 reads as true.
                    if (appName.d_4 != 0L) {
                        valueTemp = "true";
                    } else {
                        valueTemp = "false";
                    }
                    break;
                case nullValue:
                    // A JSON null stays as a null entry, so the positions of the other names are
                    // kept.
                    valueTemp = null;
                    break;
                default:
                    String message = new StringBuilder()
                            .append("Value cannot be converted to string: ")
                            .append(appName.a_5)
                            .toString();
                    throw new IllegalStateException(message);
            }
            registeredAppNames[counter++] = valueTemp;
        }

        updatesDataModel.appNames = new a<>(registeredAppNames);

        // Only the children of "value" are copied. If there are none, the text is "{\n}".
        p picsValue = updatesJsonInPValue.q("picsToUpdate").q("value");
        p picToUpdate = null;
        if (picsValue != null) {
            picToUpdate = picsValue.f;
        }
        String updatesInfo = "{\n";
        // Each child's text goes on its own line inside braces. The result is parsed again by n.e
        // into a raw HashMap.
        while (picToUpdate != null) {
            updatesInfo = new StringBuilder()
                    .append(updatesInfo)
                    .append(picToUpdate.toString())
                    .append("\n")
                    .toString();
            picToUpdate = picToUpdate.g;
        }
        updatesInfo = updatesInfo + "}";

        n json = new n();
        updatesDataModel.picsToUpdate = json.e(HashMap.class, updatesInfo);

        return updatesDataModel;
    }
}

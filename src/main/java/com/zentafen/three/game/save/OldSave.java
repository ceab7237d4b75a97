/*
 * Remembers when a Save was captured, as a timer signature string. On writeSave it passes the
 * milliseconds elapsed since then to Save.writeSave, so each save processor receives that elapsed
 * time.
 */
package com.zentafen.three.game.save;

import app.game.core.GameApp;
import app.config.TimeSignature;

public class OldSave {
    private Save save;
    private static final int ACCURACY_MILLIS = 500;
    private String writeTimeSignatureString;

    public OldSave(Save save){
        this.save = save;
        writeTimeSignatureString = GameApp.instance.tickGcTimer(ACCURACY_MILLIS).toString();
    }

    /**
     * Leaves save and the signature unset, and writeSave needs both.
     */
    public OldSave(){
    }

    public void writeSave(){
        TimeSignature now = GameApp.instance.tickGcTimer(ACCURACY_MILLIS);
        TimeSignature before = TimeSignature.parse(writeTimeSignatureString);
        // compareTo gives the milliseconds from before to now: the msFrom given to the processors.
        int compareResult = now.compareTo(before);

        save.writeSave(compareResult);
    }
}

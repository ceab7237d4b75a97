/*
 * Save record holding three single-byte state fields and a byte payload.
 */
package app.save;

public class SaveData implements SaveRecord {

    public byte stateA;
    public byte stateB;
    public byte stateC;
    public byte[] payload;

}

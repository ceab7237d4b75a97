/*
 * Marker interface that SaveData implements; it declares no methods.
 */
package app.save;

public interface SaveRecord {

}

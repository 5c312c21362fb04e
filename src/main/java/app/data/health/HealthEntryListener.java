/*
 * Callback fired after a health entry's progress value is saved.
 */
package app.data.health;

public interface HealthEntryListener {
    void onEntryRecorded(String entryName, long oldValue, long newValue, boolean sync);
}

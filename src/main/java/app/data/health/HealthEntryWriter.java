/*
 * Fluent setters for an entry's fields; each returns the writer so calls can be chained.
 */
package app.data.health;

public interface HealthEntryWriter {
    HealthEntryWriter setGoal(int goal);

    HealthEntryWriter setCalories(float calories);

    HealthEntryWriter setDate(long date);

    HealthEntryWriter setProgressValue(int progressValue);
}

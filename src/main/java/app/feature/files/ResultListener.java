/*
 * Callback receiving a single path string as a result.
 */
package app.feature.files;

public interface ResultListener {
    void onResult(String path);
}

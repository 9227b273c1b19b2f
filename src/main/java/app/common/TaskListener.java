/*
 * Callback for progress updates carrying AppProperties, and for task completion.
 */
package app.common;

public interface TaskListener {
    void onProgress(AppProperties appProperties);
    void onFinished();
}

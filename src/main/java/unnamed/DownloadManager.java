/*
 * download moves to the main thread. There it either refreshes the UpdateTask already registered
 * for the request's URL, or creates, registers and starts a new one. finish removes a task when it
 * ends, which frees its URL for the next download.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the app's downloads: one UpdateTask per URL at a time; asking again for a URL that is still being
 * downloaded refreshes that download's handlers instead of starting it twice.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, UpdateTask> tasks = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(DownloadRequest request, DownloadParams params) {
        // The lookup, insert and start run together in one posted runnable, so they happen as a
        // single step relative to other download calls.
        MainHandler.postToMain(() -> {
            UpdateTask running = tasks.get(request.url);
            if (running != null) {
                running.refresh();
                return;
            }
            UpdateTask task = new UpdateTask(request, params);
            tasks.put(request.url, task);
            task.start();
        }, false);
    }

    void finish(UpdateTask task) {
        // Removal is by value, so the task is dropped under whatever URL it was stored; a task
        // that was never registered leaves the map unchanged.
        tasks.values().remove(task);
    }
}

/*
 * Three no-argument hooks for the screen to call; none returns a result.
 */
package unnamed;

/**
 * A presenter that follows its screen's start and stop and can drop its running requests.
 */
public interface ListPresenter {
    void onStart();

    void onStop();

    void cancelRequests();
}

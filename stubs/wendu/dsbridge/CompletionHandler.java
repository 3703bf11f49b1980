/**
 * Stand-in for DSBridge's CompletionHandler: handed to an asynchronous bridge method, which answers
 * the page through it (setProgressData any number of times, then complete).
 */
package wendu.dsbridge;

public interface CompletionHandler {
    void complete(String retValue);

    void complete();

    void setProgressData(String value);
}

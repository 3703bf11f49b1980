/** Stand-in for the Shuzilm device-id SDK's Listener: receives the query id (null when none). */
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}

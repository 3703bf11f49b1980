/*
 * Generic over the work item's type; false means the interceptor declined the work.
 */
package unnamed;

/**
 * Gets a look at a piece of work first; true when it took the work over.
 */
public interface Interceptor<T> {
    boolean interceptRun(T t);
}

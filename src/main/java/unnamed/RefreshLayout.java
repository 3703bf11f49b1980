package unnamed;

/**
 * A pull-to-refresh layout, as its header and its refresh listener receive it.
 */
public interface RefreshLayout {
}

/*
 * Fluent holder for four log settings. Every setter changes this object and returns it, and build
 * also returns this. A built config therefore stays changeable by anyone who still holds the
 * builder.
 */
package unnamed;

/**
 * How ConfigManager's log lines are made: the tag they carry (thread info, method count and offset
 * are kept as set).
 */
public final class ConfigBuilder {

    boolean enabled;
    int count;
    int offset;
    /**
     * ConfigManager.print uses this tag for any line that is logged without a tag of its own.
     */
    String tag;

    private ConfigBuilder() {
    }

    public static ConfigBuilder newBuilder() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ConfigBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public ConfigBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public ConfigBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ConfigBuilder build() {
        return this;
    }
}

/*
 * Subclasses read the shared ConfigBuilder through the package-visible field and answer handle
 * once per log line.
 */
package unnamed;

/**
 * Decides, for a log priority and tag, whether ConfigManager prints the line.
 */
public abstract class ConfigCallback {

    final ConfigBuilder config;

    public ConfigCallback(ConfigBuilder config) {
        this.config = config;
    }

    public abstract boolean handle(int priority, String tag);
}

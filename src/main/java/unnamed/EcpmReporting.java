/*
 * dispatchLoader passes one AdLoader on, while reportAll takes no arguments and triggers every
 * report.
 */
package unnamed;

import com.polestar.core.adcore.ad.loader.AdLoader;

/**
 * Hands shown ads' loaders, and the periodic report, to every eCPM report.
 */
public interface EcpmReporting {

    void dispatchLoader(AdLoader adLoader);

    void reportAll();
}

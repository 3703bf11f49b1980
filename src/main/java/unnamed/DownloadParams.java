/*
 * A mutable bag filled through add overloads that are chosen by argument type. Each add replaces
 * the single storage, component or prompt set before it. Handler factories are the exception: they
 * accumulate in call order. obtain returns a fresh instance every time, and any part left unset
 * stays null.
 */
package unnamed;

import com.syvetor.business.download.update.UpdateDownloadComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of one download: the FileStorage that places its files, the component that fetches them, the
 * factories of the handlers that follow it, and the prompts shown before it starts and after it ends.
 */
public class DownloadParams {

    FileStorage fileStorage;
    UpdateDownloadComponent downloadComponent;
    final List<UpdateHandlerFactory> handlerFactories = new ArrayList<>();
    UpdatePrompt updatePrompt;
    InstallPrompt installPrompt;

    public static DownloadParams obtain() {
        return new DownloadParams();
    }

    public void add(FileStorage fileStorage) {
        this.fileStorage = fileStorage;
    }

    public void add(UpdateDownloadComponent downloadComponent) {
        this.downloadComponent = downloadComponent;
    }

    /**
     * Duplicates are kept, so adding the same factory twice registers it twice.
     */
    public void add(UpdateHandlerFactory handlerFactory) {
        handlerFactories.add(handlerFactory);
    }

    public void add(UpdatePrompt updatePrompt) {
        this.updatePrompt = updatePrompt;
    }

    public void add(InstallPrompt installPrompt) {
        this.installPrompt = installPrompt;
    }
}

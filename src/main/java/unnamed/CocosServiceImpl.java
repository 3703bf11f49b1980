/*
 * Both calls look up the current GL surface view and queue their work onto its GL thread instead
 * of running it on the caller's thread. init does nothing.
 */
package unnamed;

import android.content.Context;

import com.syvetor.business.router.cocos.ICocosService;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game service: runs script in the game and hands it events, on the game's GL thread.
 */
public class CocosServiceImpl implements ICocosService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void evaluateJs(String script) {
        Cocos2dxGLSurfaceView gameView = Cocos2dxGLSurfaceView.getInstance();
        // With no surface view the script or event is dropped without notice, not deferred until a
        // view exists.
        if (gameView != null) {
            gameView.queueEvent(() -> gameView.evaluate(script));
        }
    }

    @Override
    public void sendEvent(String event) {
        Cocos2dxGLSurfaceView gameView = Cocos2dxGLSurfaceView.getInstance();
        if (gameView != null) {
            gameView.queueEvent(() -> gameView.dispatchEvent(event));
        }
    }
}

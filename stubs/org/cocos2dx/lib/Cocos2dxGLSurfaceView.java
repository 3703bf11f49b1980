/*
 * evaluate and dispatchEvent only append their strings, in order, to lists that tests read back
 * through the getters; no script runs, and every frame only clears the screen.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the Cocos engine's game view (no JS engine, no game): a GLSurfaceView with its own
 * GL thread (queueEvent) that takes the scripts and events the app hands the game, in order, and
 * from which the game calls native code as its script bridge does (callStaticMethod).
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private static Cocos2dxGLSurfaceView instance;

    private final List<String> scripts = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GLES20.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
        });
        instance = this;
    }

    /** The game view made last. */
    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    /** Runs a script in the game; called on the GL thread. */
    public void evaluate(String script) {
        scripts.add(script);
    }

    /** Hands the game a named event; called on the GL thread. */
    public void dispatchEvent(String event) {
        events.add(event);
    }

    public List<String> getEvaluatedScripts() {
        return scripts;
    }

    public List<String> getDispatchedEvents() {
        return events;
    }

    /** The game's call to native code: a public static method of String arguments, by class and name. */
    public static String callStaticMethod(String className, String methodName, String... args) throws ReflectiveOperationException {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Object result = Class.forName(className.replace('/', '.')).getMethod(methodName, types).invoke(null, (Object[]) args);
        return result == null ? null : result.toString();
    }
}

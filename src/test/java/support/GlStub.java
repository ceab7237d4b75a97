/*
 * Makes java.lang.reflect proxies for GL20 and GL10 that route every call through invoke. invoke
 * answers by method name first and then by return type. Each proxy gets its own handler, so each
 * one's name counter starts at 1.
 */
package support;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import com.badlogic.gdx.graphics.GL20;

/**
 * Stands in for the device's OpenGL driver in tests: every GL call succeeds, names are handed out
 * from a counter, shaders compile and link, and nothing is drawn.
 */
public final class GlStub implements InvocationHandler {
    /**
     * Starts at 1 because GL uses 0 for "no object".
     */
    private final AtomicInteger names = new AtomicInteger(1);

    public static GL20 gl20() {
        return (GL20) Proxy.newProxyInstance(GlStub.class.getClassLoader(), new Class<?>[] {GL20.class}, new GlStub());
    }

    /** The GL10 that the backend reads its version strings from. */
    public static javax.microedition.khronos.opengles.GL10 gl10() {
        return (javax.microedition.khronos.opengles.GL10) Proxy.newProxyInstance(GlStub.class.getClassLoader(),
            new Class<?>[] {javax.microedition.khronos.opengles.GL10.class}, new GlStub());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            // Status queries such as compile and link status get 1, so they report success. Active
            // uniform and attribute counts get 0, so a shader program sees none.
            int pname = (Integer) args[1];
            ((IntBuffer) args[2]).put(0, pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES ? 0 : 1);
            return null;
        }
        if (name.equals("glGetIntegerv")) {
            ((IntBuffer) args[1]).put(0, 4096);
            return null;
        }
        if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
        // The backend reads its GL version from this string, so it sees ES 2.0.
        if (name.equals("glGetString")) return args[0].equals(GL20.GL_VERSION) ? "OpenGL ES 2.0" : "stub";
        if (type == String.class) return "";
        // glGen*, glCreate* and *Location calls get fresh names 1, 2, 3, and so on. Other int
        // results are 0.
        if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") || name.endsWith("Location") ? names.getAndIncrement() : 0;
        if (type == boolean.class) return false;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        // hashCode, equals and toString called on the proxy arrive here.
        if (method.getDeclaringClass() == Object.class) {
            if (name.equals("hashCode")) return System.identityHashCode(proxy);
            if (name.equals("equals")) return proxy == args[0];
            return "GlStub";
        }
        // Void calls and calls that return objects end here.
        return null;
    }
}

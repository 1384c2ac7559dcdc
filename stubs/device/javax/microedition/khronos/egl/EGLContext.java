// Stand-in for the device's EGL (android-all's version needs native code): getEGL() hands out an EGL10
// that reports one OpenGL ES 2.0 config and answers every other call with true or null.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class},
		(proxy, method, args) -> {
			if (method.getName().equals("eglChooseConfig")) {
				((EGLConfig[]) args[2])[0] = new EGLConfig() {
				};
				((int[]) args[4])[0] = 1;
			}
			return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
		});

	public static EGL getEGL() {
		return EGL;
	}

	public abstract GL getGL();
}

// Stand-in for the IPU framework's ReflectUtil: calls a method by name and argument types (a wrapper
// type such as Integer matching its primitive) and reads a property by getter or field.
package com.ai.ipu.basic.reflect;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {

	public static Object invokeMethod(Object obj, String methodName, Object[] args, Class<?>[] types) throws Exception {
		Method method = getMethod(obj.getClass(), methodName, types);
		if (method == null) {
			throw new NoSuchMethodException(obj.getClass().getName() + "." + methodName);
		}
		method.setAccessible(true);
		return method.invoke(obj, args);
	}

	/**
	 * @return the public method, or null when there is none
	 */
	public static Method getMethod(Class<?> clazz, String methodName, Class<?>[] types) {
		for (Method method : clazz.getMethods()) {
			Class<?>[] params = method.getParameterTypes();
			boolean match = method.getName().equals(methodName) && params.length == types.length;
			for (int i = 0; match && i < params.length; i++) {
				match = MethodType.methodType(params[i]).wrap().returnType().isAssignableFrom(types[i]);
			}
			if (match) {
				return method;
			}
		}
		return null;
	}

	public static Object getProperty(Object obj, String name) throws Exception {
		Method getter = getMethod(obj.getClass(), "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1), new Class<?>[0]);
		if (getter != null) {
			return getter.invoke(obj);
		}
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(obj);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}

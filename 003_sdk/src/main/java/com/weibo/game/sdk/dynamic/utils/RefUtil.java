/*
 * Reflection helper: getMethod finds only public methods, inherited ones included, and the
 * callee's exceptions arrive wrapped in InvocationTargetException.
 */
package com.weibo.game.sdk.dynamic.utils;

public class RefUtil {

	/**
	 * Calls the public static method name(types) of clazz with args and gives its result.
	 */
	public static Object invokeStaticMethod(Class<?> clazz, String name, Class<?>[] types,
			Object[] args) throws Exception {
		return clazz.getMethod(name, types).invoke(null, args);
	}
}

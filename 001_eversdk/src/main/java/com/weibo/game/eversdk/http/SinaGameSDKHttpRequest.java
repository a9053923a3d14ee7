/*
 * Base of game-server requests. The constructor finds the subclass's parameter type by reflection
 * and builds it from the url. excute wraps a fresh parser and that parameter in a network Request,
 * which never uses the cache.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.network.HttpCachePolicy;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.Request;
import com.weibo.game.network.request.annotation.BaseHttpParameter;
import com.weibo.game.network.request.annotation.HttpParameterApi;

import java.lang.reflect.ParameterizedType;

/**
 * A request to the game server. The subclass names its parameter class P, which is built here from
 * the url; each excute sends the parameter as it is then, with SinaGameHttpParam's headers.
 */
public abstract class SinaGameSDKHttpRequest<P extends BaseHttpParameter, T> {

	/**
	 * Taken from SinaGameHttpParam.host when the first request class loads.
	 */
	protected static final String BaseUrl = SinaGameHttpParam.host + "/";

	protected P parameter;

	@SuppressWarnings("unchecked")
	public SinaGameSDKHttpRequest(String url) {
		try {
			// Reads P from the direct superclass's type arguments, so the concrete class must name
			// P in its own extends clause. A further subclass or a raw type fails this cast.
			Class<P> clazz = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass())
					.getActualTypeArguments()[0];
			// P needs a public constructor that takes the url string. Without one, the
			// NoSuchMethodException comes out as IllegalStateException.
			parameter = clazz.getConstructor(String.class).newInstance(url);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public abstract HttpParameterApi<P, T> createParser(P parameter);

	public void excute(HttpListener<T> listener) {
		// createParser runs on every call, so repeated excute calls on one instance share only the
		// parameter object.
		new Request<P, T>(createParser(parameter), parameter, false).excute(
				HttpCachePolicy.Cache_Policy_NeverUseCache, SinaGameHttpParam.getHeader(), listener);
	}
}

package app.json.provider;

import ad.f_2;

import com.fasterxml.jackson.databind.JsonDeserializer;

import kc.g_2;

/**
 * Поставщик сериализаторов и десериализаторов. Реализация создаётся при
 * инициализации класса; если создать её не удалось, экземпляр равен null.
 */

public abstract class TypeHandlerProvider {

	private static final TypeHandlerProvider instance;

	static {

		TypeHandlerProvider handlerProvider = null;

		// Any Throwable during creation, including linkage errors, is swallowed and leaves
		// instance null.
		try {

			handlerProvider = f_2.l(NioPathProvider.class, false);
		} catch (Throwable th) {

		}

		instance = handlerProvider;
	}

	/**
	 * May return null, so callers must check before use.
	 */
	public static TypeHandlerProvider getInstance() {

		return instance;
	}

	public abstract JsonDeserializer<?> findDeserializer(Class<?> paramClass);


	public abstract g_2<?> findSerializer(Class<?> paramClass);

}

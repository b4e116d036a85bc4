package app.json.provider;

import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.util.ClassUtil;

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

			handlerProvider = ClassUtil.createInstance(NioPathProvider.class, false);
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


	public abstract JsonSerializer<?> findSerializer(Class<?> paramClass);

}

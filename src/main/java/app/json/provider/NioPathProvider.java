/*
 * Supplies Jackson's Path serializer or deserializer on request, building a new handler per call
 * and returning null for any class it does not handle.
 */
package app.json.provider;

import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ext.NioPathDeserializer;
import com.fasterxml.jackson.databind.ext.NioPathSerializer;

import java.nio.file.Path;

public class NioPathProvider extends TypeHandlerProvider {

	private final Class<?> pathClass;

	public NioPathProvider() {

		pathClass = Path.class;
	}

	@Override
	public JsonDeserializer<?> findDeserializer(Class<?> paramClass) {

		if (paramClass == pathClass) {

			return new NioPathDeserializer();
		}

		return null;
	}

	@Override
	public JsonSerializer<?> findSerializer(Class<?> paramClass) {

		// Unlike the exact match above, any Path implementation qualifies here, so such a class
		// gets a serializer but no deserializer.
		if (pathClass.isAssignableFrom(paramClass)) {

			return new NioPathSerializer();
		}

		return null;
	}
}

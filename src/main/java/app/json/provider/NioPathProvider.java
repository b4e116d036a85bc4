package app.json.provider;

import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ext.NioPathDeserializer;
import com.fasterxml.jackson.databind.ext.NioPathSerializer;

import java.nio.file.Path;

import kc.g_2;

public class NioPathProvider extends TypeHandlerProvider {

	private final Class<?> pathClass;

	public NioPathProvider() {

		pathClass = Path.class;
	}

	@Override
	public JsonDeserializer<?> findDeserializer(Class<?> paramClass) {

		// The deserializer matches Path exactly, but the serializer accepts any subtype, because
		// concrete paths are implementation classes of Path.
		if (paramClass == pathClass) {

			return new NioPathDeserializer();
		}

		return null;
	}

	@Override
	public g_2<?> findSerializer(Class<?> paramClass) {

		if (pathClass.isAssignableFrom(paramClass)) {

			return new NioPathSerializer();
		}

		return null;
	}
}

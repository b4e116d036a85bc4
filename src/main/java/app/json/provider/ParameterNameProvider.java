/*
 * Declares lookups that give an annotated parameter its JSON property name, plus the Boolean
 * queries isInjectable and isRequired, behind one shared instance fixed when the class is
 * initialised.
 */
package app.json.provider;

import ad.f_2;

import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.introspect.AnnotatedParameter;

/**
 * Поставщик имен параметров. Реализация создаётся при инициализации
 * класса; если создать её не удалось, экземпляр равен null.
 */

public abstract class ParameterNameProvider {

	private static final ParameterNameProvider instance;

	static {

		ParameterNameProvider parameterNameProvider = null;

		// Catching Throwable also absorbs class-loading errors, so a failure here never stops this
		// class from initialising.
		try {

			parameterNameProvider = f_2.l(com.fasterxml.jackson.databind.ext.a_2.class, false);
		} catch (Throwable th) {

		}

		instance = parameterNameProvider;
	}

	public static ParameterNameProvider getInstance() {

		return instance;
	}

	public abstract PropertyName findPropertyName(AnnotatedParameter annotated);

	public abstract Boolean isInjectable(qc.a_2 annotated);

	public abstract Boolean isRequired(qc.a_2 annotated);
}

// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;
import java.util.Arrays;

/** A named style property with a constant value or an expression. */
public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public boolean isNull() { return value == null; }

    public boolean isExpression() { return value instanceof Expression; }

    public Expression getExpression() { return isExpression() ? (Expression) value : null; }

    public boolean isValue() { return value != null && !isExpression(); }

    public T getValue() { return isValue() ? value : null; }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PropertyValue)) return false;
        PropertyValue<?> p = (PropertyValue<?>) o;
        return name.equals(p.name) && Arrays.deepEquals(new Object[] {value}, new Object[] {p.value});
    }

    @Override public int hashCode() {
        return name.hashCode() * 31 + Arrays.deepHashCode(new Object[] {value});
    }

    @Override public String toString() {
        return "PropertyValue{name='" + name + "', value=" + (value instanceof Object[] ? Arrays.deepToString((Object[]) value) : value) + "}";
    }
}

/*
 * Abstract description of an annotated member: its reflective element, annotation lookups, name,
 * declared type and raw class. Every behaviour, including text form, equality and hashing, is left
 * to subclasses.
 */
package app.jackson.introspect;

import com.fasterxml.jackson.databind.JavaType;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

public abstract class AnnotatedMember
{
    /**
     * Protected, so only subclasses create instances.
     */
    protected AnnotatedMember() { }

    public abstract AnnotatedElement getAnnotated();

    public abstract <A extends Annotation> A getAnnotation(Class<A> acls);

    public abstract boolean hasAnnotation(Class<?> acls);

    public abstract boolean hasOneOf(Class<? extends Annotation>[] annoClasses);

    public abstract String getName();

    public abstract JavaType getType();

    public abstract Class<?> getRawType();

    @Override
    public abstract String toString();

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();
}

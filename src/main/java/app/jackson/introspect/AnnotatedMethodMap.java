/*
 * Looks up annotated methods by name and parameter types and iterates over them. The map is keyed
 * by `MemberKey`, built from exactly those two parts. The no-argument constructor leaves the map
 * null, and both lookup and iteration treat a null map as empty.
 */
package app.jackson.introspect;

import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.introspect.MemberKey;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class AnnotatedMethodMap
        implements Iterable<AnnotatedMethod>
{
    /*
    /**********************************************************************
    /* Configuration
    /**********************************************************************
     */

    protected Map<MemberKey, AnnotatedMethod> methods;

    public AnnotatedMethodMap() { }

    /*
    /**********************************************************************
    /* Accessors
    /**********************************************************************
     */

    public AnnotatedMethod find(String name, Class<?>[] paramTypes)
    {
        // A null map gives the same null result as a missing key.
        if (methods == null) {
            return null;
        }
        return methods.get(new MemberKey(name, paramTypes));
    }

    @Override
    public Iterator<AnnotatedMethod> iterator() {
        // Iterating an unset map yields nothing instead of failing.
        if(null == methods)
            return Collections.emptyIterator();
        return methods.values().iterator();
    }

    /**
     * Keeps the given map as the backing store, so `find` and `iterator` read whatever it holds.
     */
    public AnnotatedMethodMap(Map<MemberKey, AnnotatedMethod> methods) {
        this.methods = methods;
    }
}

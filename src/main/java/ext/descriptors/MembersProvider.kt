package ext.descriptors

import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.f_2
import names.Name
import types.KotlinType

/**
 * Provides members of a class.
 */
interface MembersProvider {

    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<f_2>

    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor>

    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType>

    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * Returns empty collections for every query, so classes get no extra functions, constructors,
     * supertypes or nested names.
     */
    object EmptyMembersProvider : MembersProvider {

        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<f_2> {
            return listOf()
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor> {
            return listOf()
        }

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> {
            return listOf()
        }

        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return listOf()
        }

    }

}

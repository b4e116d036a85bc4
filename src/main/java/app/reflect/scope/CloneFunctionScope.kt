/*
 * A member scope that gives its containing class one function. i() creates a single descriptor
 * named by CLONE_NAME, with kind DECLARATION and OPEN modality, and returns it as a one-element
 * list.
 */
package app.reflect.scope

import dn.l0_2
import gn.b0_2
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.h
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import oo.k_2

/**
 * Member scope that declares an open `clone` function on the containing class.
 */
class CloneFunctionScope (
    storageManager: k_2,
    containingClass: dn.b_2)
    : GivenFunctionsMemberScope(storageManager, containingClass) {

    override fun i(): List<d_2> {
        val fd: b0_2 = b0_2.s1(l(), en.e_2.f.b(), CLONE_NAME, CallableMemberDescriptor.Kind.DECLARATION, dn.b0_2.a)
        // Both parameter lists passed here are empty, so the clone function takes no value
        // parameters.
        fd.Y0(null, l().U0(), emptyList(), emptyList(), h(l()).j(), Modality.OPEN, l0_2.c)
        return listOf(fd)
    }
    companion object {
        val CLONE_NAME: yn.d_2 = yn.d_2.k("clone")
    }

}

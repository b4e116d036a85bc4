package com.quavilio.operations.common.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.io.Serializable

/** The "args" entry written by withDefaultArguments (throws when the fragment has no arguments). */
val Fragment.defaultArguments: Serializable?
    get() = requireArguments().getSerializable("args")

/** The "args" extra written by Intent.withDefaultArguments. */
val Activity.defaultArguments: Serializable?
    get() = intent.getSerializableExtra("args")

/** Non-null assertion: throws NullPointerException when null. */
fun <T : Any> T?.require(): T = this!!

fun FragmentManager.findFragmentWithTag(tag: String): Fragment? = findFragmentByTag(tag)

fun findFragmentById(fragmentManager: FragmentManager, id: Int): Fragment? = fragmentManager.findFragmentById(id)

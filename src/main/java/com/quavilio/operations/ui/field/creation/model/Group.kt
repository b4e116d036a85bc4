package com.quavilio.operations.ui.field.creation.model

import java.io.Serializable

/**
 * The group a new field goes into: a server group, a local group, or a local group still to be
 * created. Serializable, so the choice can be put into a Bundle.
 */
sealed class Group(val name: String) : Serializable

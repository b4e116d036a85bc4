/*
 * Sealed, Serializable root type whose subclasses each carry an integer id.
 */
package com.quavilio.operations.ui.scout.task

import java.io.Serializable

sealed class DataSource : Serializable

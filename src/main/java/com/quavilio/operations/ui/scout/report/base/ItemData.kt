/*
 * Sealed serializable base shared by PhotosData and PhotosResult.
 */
package com.quavilio.operations.ui.scout.report.base

import java.io.Serializable

sealed class ItemData : Serializable

/*
 * Jackson type token keeping the generic type List<SelectableItem> despite erasure.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.remote.api.model.SelectableItem
import com.fasterxml.jackson.core.type.TypeReference

internal class SelectableItemListType : TypeReference<List<SelectableItem>>()

package com.quavilio.operations.db.dao

import com.quavilio.operations.remote.api.model.SelectableItem

/**
 * Passed to mapper.readValue so it parses select_list_items JSON as List<SelectableItem>.
 */
internal class SelectableItemListType : ic.b_2<List<SelectableItem>>()

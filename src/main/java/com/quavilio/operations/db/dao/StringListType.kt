package com.quavilio.operations.db.dao

/**
 * Passed to mapper.readValue so it parses validation_descriptions JSON as List<String>.
 */
internal class StringListType : ic.b_2<List<String>>()

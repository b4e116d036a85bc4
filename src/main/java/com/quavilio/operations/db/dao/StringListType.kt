/*
 * Jackson type token keeping the generic type List<String> despite erasure.
 */
package com.quavilio.operations.db.dao

import com.fasterxml.jackson.core.type.TypeReference

internal class StringListType : TypeReference<List<String>>()

/*
 * Declares a marker interface that adds no members to DescriptorSource.
 */
package app.reflect.builtins

import descriptors.DescriptorSource

interface BuiltInDescriptorSource : DescriptorSource

/*
 * Holds the settings and collected scopes and bean definitions used when registering Koin
 * definitions. createDefinition merges the registry-wide flags with each definition's own.
 */
package di.scopes

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Options as DefinitionOptions
import org.koin.core.scope.ScopeDefinition
import org.koin.core.scope.ScopeID as ScopeId
import java.util.ArrayList
import java.util.HashSet

class DefinitionRegistry(
    private val allowOverride: Boolean,
    private val allowCreate: Boolean
) {

    val scope: ScopeId = ScopeDefinition.ROOT_SCOPE_ID
    val scopes = ArrayList<ScopeId>()
    val definitions = HashSet<BeanDefinition<*>>()
    var started = false

    /**
     * Either flag can only be widened: allowOverride=false with isRoot=true still gives true as
     * the first option.
     */
    fun createDefinition(isSingle: Boolean, isRoot: Boolean = false): DefinitionOptions {
        return DefinitionOptions(
            allowOverride || isRoot,
            allowCreate || isSingle
        )
    }

}

/*
 * Maps a Permission rule's data element to and from a serializable surrogate whose list fields may
 * be null. The model always holds lists, while the surrogate uses null for a list that is absent
 * or empty, so the two directions are inverses.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Permission
import kotlinx.serialization.Serializable

/**
 * Explicit FHIR Permission Rule Data Surrogate
 */
@Serializable
internal data class PermissionRuleDataSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var resource: List<Permission.Rule.Data.Resource>? = null,
    var security: List<Coding>? = null,
    var period: List<Period>? = null,
    var expression: Expression? = null,
) {
    /**
     * Null lists become empty lists, so the model never holds null collections; id and expression
     * pass through as they are, null included.
     */
    fun toModel(): Permission.Rule.Data {
        return Permission.Rule.Data(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            resource = resource ?: listOf(),
            security = security ?: listOf(),
            period = period ?: listOf(),
            expression = expression,
        )
    }

    companion object {
        /**
         * Empty lists become null; for example, a model with no security codings gives security =
         * null, which toModel turns back into an empty list.
         */
        fun fromModel(model: Permission.Rule.Data): PermissionRuleDataSurrogate {
            return PermissionRuleDataSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                resource = model.resource.ifEmpty { null },
                security = model.security.ifEmpty { null },
                period = model.period.ifEmpty { null },
                expression = model.expression,
            )
        }
    }
}

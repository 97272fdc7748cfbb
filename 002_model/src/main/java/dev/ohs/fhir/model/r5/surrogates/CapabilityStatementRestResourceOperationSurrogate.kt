/*
 * Converts a capability statement's resource operation between its domain model and a flat
 * serializable form that keeps each primitive's raw value and its Element side by side. fromModel
 * splits every primitive into a value and an Element, and toModel joins each pair back through the
 * matching of factory.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.CapabilityStatement
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CapabilityStatementRestResourceOperationSurrogate(
     var id: String? = null,
     var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
     var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
     var name: String? = null,
     var _name: Element? = null,
     var definition: String? = null,
     var _definition: Element? = null,
     var documentation: String? = null,
     var _documentation: Element? = null,
) {
    public companion object {
        public fun fromModel(model: CapabilityStatement.Rest.Resource.Operation): CapabilityStatementRestResourceOperationSurrogate {
            return CapabilityStatementRestResourceOperationSurrogate(
                model.id,
                model.extension.ifEmpty { null },
                model.modifierExtension.ifEmpty { null },
                model.name.value,
                model.name.toElement(),
                model.definition.value,
                model.definition.toElement(),
                model.documentation?.value,
                model.documentation?.toElement(),
            )
        }
    }

    public fun toModel(): CapabilityStatement.Rest.Resource.Operation {
        return CapabilityStatement.Rest.Resource.Operation(
            id,
            extension ?: emptyList(),
            modifierExtension ?: emptyList(),
            dev.ohs.fhir.model.r5.String.of(name, _name)!!,
            Canonical.of(definition, _definition)!!,
            Markdown.of(documentation, _documentation),
        )
    }
}

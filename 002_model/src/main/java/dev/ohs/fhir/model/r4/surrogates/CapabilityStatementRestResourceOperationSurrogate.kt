/*
 * Converts a FHIR R4 capability statement resource operation between its serialized shape and the
 * model class. Each primitive travels as a plain value plus an underscore-prefixed Element, which
 * toModel merges through the type's of factory and fromModel splits again with value and
 * toElement().
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.CapabilityStatement
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CapabilityStatementRestResourceOperationSurrogate(
  val id: String? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val name: String? = null,
  val _name: Element? = null,
  val definition: String? = null,
  val _definition: Element? = null,
  val documentation: String? = null,
  val _documentation: Element? = null,
) {
  /**
   * The !! makes this throw when of returns null for the required name or definition;
   * documentation stays nullable.
   */
  fun toModel(): CapabilityStatement.Rest.Resource.Operation {
    return CapabilityStatement.Rest.Resource.Operation(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      name = dev.ohs.fhir.model.r4.String.of(value = name, element = _name)!!,
      definition = Canonical.of(value = definition, element = _definition)!!,
      documentation = Markdown.of(value = documentation, element = _documentation),
    )
  }

  companion object {
    /**
     * Empty extension lists become null, mirroring toModel's null-to-empty default, so a round
     * trip still yields empty lists.
     */
    fun fromModel(
      model: CapabilityStatement.Rest.Resource.Operation,
    ): CapabilityStatementRestResourceOperationSurrogate {
      // Inside with(model), unqualified names such as id and name refer to the model's properties.
      return with(model) {
        CapabilityStatementRestResourceOperationSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          name = name.value,
          _name = name.toElement(),
          definition = definition.value,
          _definition = definition.toElement(),
          documentation = documentation?.value,
          _documentation = documentation?.toElement(),
        )
      }
    }
  }
}

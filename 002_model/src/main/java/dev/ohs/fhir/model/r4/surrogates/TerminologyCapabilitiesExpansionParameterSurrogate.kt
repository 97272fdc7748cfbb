/*
 * Converts a FHIR R4 terminology-capabilities expansion parameter between its model class and a
 * flat serializable form. In the flat form, each primitive's value and its element data sit in
 * paired fields, such as name/_name. toModel rebuilds the model and fromModel flattens it. Empty
 * extension lists are written as null and read back as empty, so a round trip keeps the lists but
 * loses any difference between null and empty.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TerminologyCapabilities.Expansion.Parameter
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class TerminologyCapabilitiesExpansionParameterSurrogate(

		public var id: String? = null,

		public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

		public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

		public var name: String? = null,

		public var _name: Element? = null,

		public var documentation: String? = null,

		public var _documentation: Element? = null,
) {

  /**
   * The name is required: if Code.of yields null for name and _name, the !! throws a
   * NullPointerException, while documentation may stay null.
   */
  public fun toModel(): Parameter {
    return Parameter(
                      id = id,
                      extension = extension ?: emptyList(),
                      modifierExtension = modifierExtension ?: emptyList(),
                      name = Code.of(value = name, element = _name)!!,
                      documentation = dev.ohs.fhir.model.r4.String.of(value = documentation, element = _documentation)
    )
  }

  public companion object {
    /**
     * Because model.name is non-null, both name fields are always filled, while the documentation
     * fields stay null when the model has none.
     */
    public fun fromModel(model: Parameter): TerminologyCapabilitiesExpansionParameterSurrogate {
      return TerminologyCapabilitiesExpansionParameterSurrogate(
                      id = model.id,
                      extension = model.extension.takeUnless { it.isEmpty() },
                      modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
                      name = model.name.value,
                      _name = model.name.toElement(),
                      documentation = model.documentation?.value,
                      _documentation = model.documentation?.toElement(),
      )
    }
  }
}

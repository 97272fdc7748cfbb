/*
 * Converts a Measure.Term to and from a flat serializable form. The markdown definition is split
 * into its string value (definition) and its element data (_definition), and Markdown.of joins the
 * two again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Measure
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MeasureTermSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class)
  public var code: CodeableConcept? = null,
  public var definition: String? = null,
  public var _definition: Element? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null for them.
   */
  public fun toModel(): Measure.Term =
    Measure.Term(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code,
      definition = Markdown.of(definition, _definition),
    )

  public companion object {
    // Empty lists become null, the reverse of orEmpty in toModel. An empty list and an absent one
    // therefore give the same surrogate.
    public fun fromModel(model: Measure.Term): MeasureTermSurrogate =
      MeasureTermSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        definition = model.definition?.value,
        _definition = model.definition?.toElement(),
      )
  }
}

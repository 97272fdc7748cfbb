/*
 * Converts a research study label between its model form and a flat serializable form, in which
 * the label's string is split into a plain value field and an _value field holding its element
 * data.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ResearchStudy
import kotlinx.serialization.Serializable

@Serializable
@Suppress("NAME_SHADOWING")
public data class ResearchStudyLabelSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var type: CodeableConcept? = null,
  public var value: String? = null,
  public var _value: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and value and _value are rejoined into a single
   * string object through String.of.
   */
  public fun toModel(): ResearchStudy.Label = ResearchStudy.Label(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    type = type,
    value = dev.ohs.fhir.model.r5.String.of(value = value, element = _value),
  )

  public companion object {
    // Empty extension lists become null, the reverse of orEmpty in toModel, and a null model value
    // leaves both value and _value null.
    public fun fromModel(model: ResearchStudy.Label): ResearchStudyLabelSurrogate =
        ResearchStudyLabelSurrogate(
          id = model.id,
          extension = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
          type = model.type,
          value = model.value?.value,
          _value = model.value?.toElement(),
        )
  }
}

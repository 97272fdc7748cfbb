/*
 * Converts a medicine classification source to and from a flat serializable form, with a value
 * field and an underscore-prefixed element field for each of its string and URI alternatives.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

@Serializable
public data class MedicationKnowledgeMedicineClassificationSourceSurrogate(
  public var sourceString: String? = null,
  public var _sourceString: Element? = null,
  public var sourceUri: String? = null,
  public var _sourceUri: Element? = null,
) {
  /**
   * Both alternatives are passed to from; the non-null assertion throws a NullPointerException if
   * from returns null.
   */
  public fun toModel(): MedicationKnowledge.MedicineClassification.Source =
      MedicationKnowledge.MedicineClassification.Source.from(
          dev.ohs.fhir.model.r5.String.of(sourceString, _sourceString),
          Uri.of(sourceUri, _sourceUri),
      )!!

  public companion object {
    public fun fromModel(model: MedicationKnowledge.MedicineClassification.Source):
        MedicationKnowledgeMedicineClassificationSourceSurrogate {
      // A null result from asString or asUri leaves both of that alternative's fields null.
      val string = model.asString()
      val stringValue = string?.value?.value
      val stringElement = string?.value?.toElement()
      val uri = model.asUri()
      val uriValue = uri?.value?.value
      val uriElement = uri?.value?.toElement()
      return MedicationKnowledgeMedicineClassificationSourceSurrogate(
          sourceString = stringValue,
          _sourceString = stringElement,
          sourceUri = uriValue,
          _sourceUri = uriElement,
      )
    }
  }
}

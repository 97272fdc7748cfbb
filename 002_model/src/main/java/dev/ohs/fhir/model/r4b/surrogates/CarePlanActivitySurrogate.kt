/*
 * Holds a CarePlan.Activity in a flat, nullable form that kotlinx.serialization can encode and
 * decode, and converts it to and from the model. fromModel turns empty lists into null, and
 * toModel turns null lists back into empty ones. An absent list and an empty list therefore look
 * the same here, and a round trip through both methods returns the same list contents.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.CarePlan
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CarePlanActivityDetailSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input decodes as null. List elements and
 * nested values use the serializers named in their annotations.
 */
@Serializable
public data class CarePlanActivitySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  public var outcomeCodeableConcept:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var outcomeReference: List<@Serializable(with = ReferenceSerializer::class) Reference>? =
    null,
  public var progress: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  @Serializable(with = ReferenceSerializer::class) public var reference: Reference? = null,
  @Serializable(with = CarePlanActivityDetailSerializer::class)
  public var detail: CarePlan.Activity.Detail? = null,
) {
  /**
   * The model takes non-null lists, so each missing list becomes an empty list. The id, reference
   * and detail values pass through as they are, null included.
   */
  public fun toModel(): CarePlan.Activity {
    val extension: List<Extension> = this.extension ?: emptyList()
    val modifierExtension: List<Extension> = this.modifierExtension ?: emptyList()
    val outcomeCodeableConcept: List<CodeableConcept> = this.outcomeCodeableConcept ?: emptyList()
    val outcomeReference: List<Reference> = this.outcomeReference ?: emptyList()
    val progress: List<Annotation> = this.progress ?: emptyList()
    return CarePlan.Activity(
      id = this.id,
      extension = extension,
      modifierExtension = modifierExtension,
      outcomeCodeableConcept = outcomeCodeableConcept,
      outcomeReference = outcomeReference,
      progress = progress,
      reference = this.reference,
      detail = this.detail,
    )
  }

  public companion object {
    /**
     * This is the inverse of toModel. For example, a model with extension = [] gives a surrogate
     * whose extension is null, and toModel then turns that back into [].
     */
    public fun fromModel(`model`: CarePlan.Activity): CarePlanActivitySurrogate {
      val id: String? = model.id
      val extension: List<Extension> = model.extension
      val modifierExtension: List<Extension> = model.modifierExtension
      val outcomeCodeableConcept: List<CodeableConcept> = model.outcomeCodeableConcept
      val outcomeReference: List<Reference> = model.outcomeReference
      val progress: List<Annotation> = model.progress
      // Only the list fields are rewritten; reference and detail are copied straight from the
      // model.
      return CarePlanActivitySurrogate(
        id = id,
        extension = if (extension.isNotEmpty()) extension else null,
        modifierExtension = if (modifierExtension.isNotEmpty()) modifierExtension else null,
        outcomeCodeableConcept = if (outcomeCodeableConcept.isNotEmpty()) outcomeCodeableConcept
          else null,
        outcomeReference = if (outcomeReference.isNotEmpty()) outcomeReference else null,
        progress = if (progress.isNotEmpty()) progress else null,
        reference = model.reference,
        detail = model.detail,
      )
    }
  }
}

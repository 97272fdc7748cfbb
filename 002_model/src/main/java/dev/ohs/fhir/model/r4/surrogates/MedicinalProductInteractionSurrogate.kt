/*
 * Converts a MedicinalProductInteraction to and from a flat shape that kotlinx.serialization can
 * encode and decode. Each primitive-typed field (implicitRules, language, description) is split
 * into a plain string and an underscore-prefixed Element sibling. This follows the FHIR JSON
 * convention of carrying a primitive's id and extensions apart from its value. fromModel builds
 * this surrogate from the model, and toModel rebuilds the model from it. Empty lists on the model
 * side become null here and turn back into empty lists on the way back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductInteraction
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductInteractionInteractantSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding does not fail when a property is absent. Complex
 * members name their serializer explicitly, while contained uses whatever serializer
 * kotlinx.serialization resolves for Resource.
 */
@Serializable
public data class MedicinalProductInteractionSurrogate(
  public var id: kotlin.String? = null,
  @Serializable(with = MetaSerializer::class)
  public var meta: Meta? = null,
  public var implicitRules: kotlin.String? = null,
  public var _implicitRules: Element? = null,
  public var language: kotlin.String? = null,
  public var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var subject: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  public var description: kotlin.String? = null,
  public var _description: Element? = null,
  public var interactant:
      List<@Serializable(with = MedicinalProductInteractionInteractantSerializer::class) MedicinalProductInteraction.Interactant>? =
      null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var effect: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var incidence: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var management: CodeableConcept? = null,
) {
  /**
   * Each value is recombined with its underscore Element through the matching of factory, for
   * example implicitRules with _implicitRules into a Uri. A null list becomes an empty list, so
   * the model built here never receives a null list.
   */
  public fun toModel(): MedicinalProductInteraction = MedicinalProductInteraction(
    id = this.id,
    meta = this.meta,
    implicitRules = Uri.of(this.implicitRules, this._implicitRules),
    language = Code.of(this.language, this._language),
    text = this.text,
    contained = this.contained ?: emptyList(),
    extension = this.extension ?: emptyList(),
    modifierExtension = this.modifierExtension ?: emptyList(),
    subject = this.subject ?: emptyList(),
    description = dev.ohs.fhir.model.r4.String.of(this.description, this._description),
    interactant = this.interactant ?: emptyList(),
    type = this.type,
    effect = this.effect,
    incidence = this.incidence,
    management = this.management,
  )

  public companion object {
    // Works in reverse of toModel: a primitive's value and the result of its toElement() fill the
    // two surrogate fields, and ifEmpty { null } turns an empty list into null. For example,
    // model.subject = emptyList() yields subject = null, which toModel turns back into
    // emptyList().
    public fun fromModel(model: MedicinalProductInteraction): MedicinalProductInteractionSurrogate =
        MedicinalProductInteractionSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = model.implicitRules?.toElement(),
      language = model.language?.value,
      _language = model.language?.toElement(),
      text = model.text,
      contained = model.contained.ifEmpty { null },
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      subject = model.subject.ifEmpty { null },
      description = model.description?.value,
      _description = model.description?.toElement(),
      interactant = model.interactant.ifEmpty { null },
      type = model.type,
      effect = model.effect,
      incidence = model.incidence,
      management = model.management,
    )
  }
}

/*
 * Converts a SpecimenDefinition to and from a flat form that kotlinx.serialization can handle, in
 * which each primitive field is split into a plain value field and an underscore-prefixed Element
 * field. fromModel builds this surrogate from the model, and toModel rebuilds the model from it.
 * List fields are nullable here but non-null in the model, so the two methods turn empty lists
 * into null and null back into empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.SpecimenDefinition
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.SpecimenDefinitionTypeTestedSerializer
import kotlinx.serialization.Serializable

/**
 * Serialization surrogate for [SpecimenDefinition]; primitive values and their extensions are kept in
 * separate fields, and empty lists are stored as null.
 */
@Serializable
public data class SpecimenDefinitionSurrogate(
  public var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class)
  public var identifier: Identifier? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var typeCollected: CodeableConcept? = null,
  public var patientPreparation: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var timeAspect: String? = null,
  public var _timeAspect: Element? = null,
  public var collection: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var typeTested: List<@Serializable(with = SpecimenDefinitionTypeTestedSerializer::class) SpecimenDefinition.TypeTested>? = null,
) {
  /**
   * Rebuilds the model by passing each primitive's value and its Element together to the matching
   * of factory: Uri, Code, or the model's own String type, which is written out in full so it is
   * not confused with kotlin.String. Each null list is replaced with an empty list, so the model
   * never holds a null list.
   */
  public fun toModel(): SpecimenDefinition = SpecimenDefinition(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      identifier = identifier,
      typeCollected = typeCollected,
      patientPreparation = patientPreparation ?: listOf(),
      timeAspect = dev.ohs.fhir.model.r4.String.of(timeAspect, _timeAspect),
      collection = collection ?: listOf(),
      typeTested = typeTested ?: listOf(),
      )

  /**
   * Holds fromModel so it can be called on the class without an instance, as the counterpart of
   * the instance method toModel.
   */
  public companion object {
    // Works as the reverse of toModel: each primitive is read twice, once for its raw value and
    // once through toElement for its Element part. ifEmpty turns an empty list into null; for
    // example, a model with no contained resources gives contained = null, which toModel turns
    // back into an empty list.
    public fun fromModel(model: SpecimenDefinition): SpecimenDefinitionSurrogate =
        SpecimenDefinitionSurrogate(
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
            identifier = model.identifier,
            typeCollected = model.typeCollected,
            patientPreparation = model.patientPreparation.ifEmpty { null },
            timeAspect = model.timeAspect?.value,
            _timeAspect = model.timeAspect?.toElement(),
            collection = model.collection.ifEmpty { null },
            typeTested = model.typeTested.ifEmpty { null },
            )
  }
}

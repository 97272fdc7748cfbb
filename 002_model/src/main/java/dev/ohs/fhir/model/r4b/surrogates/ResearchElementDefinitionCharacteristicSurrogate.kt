/*
 * Converts a research element definition characteristic between its model form and a flat
 * serializable form, in both directions. In the flat form each primitive is split into a raw value
 * field and an underscore-prefixed Element field carrying that primitive's metadata. toModel
 * rebuilds the model by recombining each pair, and fromModel splits them apart again. Lists are
 * null in the flat form where the model holds an empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ResearchElementDefinition
import dev.ohs.fhir.model.r4b.ResearchElementDefinition.Characteristic
import dev.ohs.fhir.model.r4b.UsageContext
import kotlinx.serialization.Serializable

/**
 * Flat serializable shape of a Characteristic. Definition is the only property without a default,
 * so it must be supplied. The group measures are kept as plain code strings, and each underscore
 * field pairs with the primitive of the same name.
 */
@Serializable
public data class ResearchElementDefinitionCharacteristicSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var definition: Characteristic.Definition,
  var usageContext: List<UsageContext>? = null,
  var exclude: Boolean? = null,
  var _exclude: Element? = null,
  var unitOfMeasure: CodeableConcept? = null,
  var studyEffectiveDescription: String? = null,
  var _studyEffectiveDescription: Element? = null,
  var studyEffective: Characteristic.StudyEffective? = null,
  var studyEffectiveTimeFromStart: Duration? = null,
  var studyEffectiveGroupMeasure: String? = null,
  var _studyEffectiveGroupMeasure: Element? = null,
  var participantEffectiveDescription: String? = null,
  var _participantEffectiveDescription: Element? = null,
  var participantEffective: Characteristic.ParticipantEffective? = null,
  var participantEffectiveTimeFromStart: Duration? = null,
  var participantEffectiveGroupMeasure: String? = null,
  var _participantEffectiveGroupMeasure: Element? = null,
) {
  /**
   * Builds the model from the flat fields, turning null lists into empty lists and passing each
   * value/element pair to the matching of factory. A group measure is built only when its code
   * string is present. For example, a studyEffectiveGroupMeasure of "mean" goes through
   * GroupMeasure.fromCode and is wrapped together with _studyEffectiveGroupMeasure. If the code is
   * null, the result is null and any _studyEffectiveGroupMeasure element is not used.
   */
  public fun toModel(): Characteristic = Characteristic(
	id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
	definition = definition,
    usageContext = usageContext ?: emptyList(),
    exclude = dev.ohs.fhir.model.r4b.Boolean.of(exclude,  _exclude),
	unitOfMeasure = unitOfMeasure,
    studyEffectiveDescription = dev.ohs.fhir.model.r4b.String.of(studyEffectiveDescription,  _studyEffectiveDescription),
    studyEffective = studyEffective,
    studyEffectiveTimeFromStart = studyEffectiveTimeFromStart,
    studyEffectiveGroupMeasure = studyEffectiveGroupMeasure?.let { Enumeration.of(ResearchElementDefinition.GroupMeasure.fromCode(it),  _studyEffectiveGroupMeasure) },
    participantEffectiveDescription = dev.ohs.fhir.model.r4b.String.of(participantEffectiveDescription,  _participantEffectiveDescription),
    participantEffective = participantEffective,
    participantEffectiveTimeFromStart = participantEffectiveTimeFromStart,
    participantEffectiveGroupMeasure = participantEffectiveGroupMeasure?.let { Enumeration.of(ResearchElementDefinition.GroupMeasure.fromCode(it),  _participantEffectiveGroupMeasure) },
	)

  /**
   * Inverse of toModel. Each wrapped primitive yields its value plus toElement(), and a group
   * measure is stored by its code. When a model field is null, both the value field and its
   * underscore field become null through the safe calls. An empty extension list becomes null, so
   * it falls back to the constructor's default.
   */
  public companion object {
    // Empty lists in the model are stored as null in the surrogate.
    public fun fromModel(model: Characteristic): ResearchElementDefinitionCharacteristicSurrogate
        = ResearchElementDefinitionCharacteristicSurrogate(
          id = model.id,
          extension = model.extension.ifEmpty { null },
          modifierExtension = model.modifierExtension.ifEmpty { null },
          definition = model.definition,
          usageContext = model.usageContext.ifEmpty { null },
          exclude = model.exclude?.value,
          _exclude = model.exclude?.toElement(),
          unitOfMeasure = model.unitOfMeasure,
          studyEffectiveDescription = model.studyEffectiveDescription?.value,
          _studyEffectiveDescription = model.studyEffectiveDescription?.toElement(),
          studyEffective = model.studyEffective,
          studyEffectiveTimeFromStart = model.studyEffectiveTimeFromStart,
          studyEffectiveGroupMeasure = model.studyEffectiveGroupMeasure?.value?.code,
          _studyEffectiveGroupMeasure = model.studyEffectiveGroupMeasure?.toElement(),
          participantEffectiveDescription = model.participantEffectiveDescription?.value,
          _participantEffectiveDescription = model.participantEffectiveDescription?.toElement(),
          participantEffective = model.participantEffective,
          participantEffectiveTimeFromStart = model.participantEffectiveTimeFromStart,
          participantEffectiveGroupMeasure = model.participantEffectiveGroupMeasure?.value?.code,
          _participantEffectiveGroupMeasure = model.participantEffectiveGroupMeasure?.toElement())
  }
}

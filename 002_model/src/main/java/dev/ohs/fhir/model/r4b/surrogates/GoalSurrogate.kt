/*
 * Converts a Goal between the domain model and a flat form that kotlinx.serialization can encode
 * and decode. Each primitive field is split into two fields: a plain value such as implicitRules,
 * and an Element field with a leading underscore such as _implicitRules that carries the rest of
 * the primitive's data. toModel joins each pair back into one typed value. fromModel splits the
 * pairs apart and turns empty lists into null. Decoding produces a surrogate and then calls
 * toModel; encoding calls fromModel and then writes out the surrogate.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Goal
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.GoalStartSerializer
import dev.ohs.fhir.model.r4b.serializers.GoalTargetSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Each serializer annotation chooses how one field or list element is encoded. description and
 * subject have no default value, so decoding fails if either is absent. Every other field may be
 * left out of the input and then stays null.
 */
@Serializable
data class GoalSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var lifecycleStatus: String? = null,
  var _lifecycleStatus: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var achievementStatus: CodeableConcept? = null,
  var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var priority: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var description: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class)
  var subject: Reference,
  @Serializable(with = GoalStartSerializer::class)
  var start: Goal.Start? = null,
  var target: List<@Serializable(with = GoalTargetSerializer::class) Goal.Target>? = null,
  var statusDate: String? = null,
  var _statusDate: Element? = null,
  var statusReason: String? = null,
  var _statusReason: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var expressedBy: Reference? = null,
  var addresses: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  var outcomeCode: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var outcomeReference: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  // The model's list fields are non-null, so orEmpty turns each missing list into an empty one.
  // For example, a null category becomes an empty list. Each primitive is rebuilt by passing its
  // value and its Element together to an of factory. lifecycleStatus is forced with !!, so a
  // surrogate without it throws NullPointerException before fromCode runs.
  fun toModel(): Goal {
    return Goal(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      lifecycleStatus = Enumeration.of(Goal.GoalLifecycleStatus.fromCode(lifecycleStatus!!), _lifecycleStatus),
      achievementStatus = achievementStatus,
      category = category.orEmpty(),
      priority = priority,
      description = description,
      subject = subject,
      start = start,
      target = target.orEmpty(),
      statusDate = Date.of(FhirDate.fromString(statusDate), _statusDate),
      statusReason = dev.ohs.fhir.model.r4b.String.of(statusReason, _statusReason),
      expressedBy = expressedBy,
      addresses = addresses.orEmpty(),
      note = note.orEmpty(),
      outcomeCode = outcomeCode.orEmpty(),
      outcomeReference = outcomeReference.orEmpty(),
    )
  }

  companion object {
    /**
     * run makes the model's properties readable without a prefix. A nullable primitive gives null
     * for both its value and its Element when it is absent. lifecycleStatus is not nullable on the
     * model, so only its value is null-checked, and its code becomes the string value. statusDate
     * is written out as a string with toString.
     */
    fun fromModel(model: Goal): GoalSurrogate = model.run {
      // takeIf turns an empty list into null, which matches the field's default. toModel reverses
      // this: an empty note list becomes null here, and orEmpty turns it back into an empty list.
      // Objects that are not split into pairs, such as meta, subject and start, are passed through
      // unchanged.
      GoalSurrogate(
        id = id,
        meta = meta,
        implicitRules = implicitRules?.value,
        _implicitRules = implicitRules?.toElement(),
        language = language?.value,
        _language = language?.toElement(),
        text = text,
        contained = contained.takeIf { it.isNotEmpty() },
        extension = extension.takeIf { it.isNotEmpty() },
        modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
        identifier = identifier.takeIf { it.isNotEmpty() },
        lifecycleStatus = lifecycleStatus.value?.code,
        _lifecycleStatus = lifecycleStatus.toElement(),
        achievementStatus = achievementStatus,
        category = category.takeIf { it.isNotEmpty() },
        priority = priority,
        description = description,
        subject = subject,
        start = start,
        target = target.takeIf { it.isNotEmpty() },
        statusDate = statusDate?.value?.let { it.toString() },
        _statusDate = statusDate?.toElement(),
        statusReason = statusReason?.value,
        _statusReason = statusReason?.toElement(),
        expressedBy = expressedBy,
        addresses = addresses.takeIf { it.isNotEmpty() },
        note = note.takeIf { it.isNotEmpty() },
        outcomeCode = outcomeCode.takeIf { it.isNotEmpty() },
        outcomeReference = outcomeReference.takeIf { it.isNotEmpty() },
      )
    }
  }
}

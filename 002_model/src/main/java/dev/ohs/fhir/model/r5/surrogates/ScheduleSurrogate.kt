/*
 * Converts between the Schedule model and a flat serializable form in which each primitive field
 * is split into a raw value and an underscore-prefixed Element holding its extra data, and every
 * list is nullable. toModel rebuilds the typed primitives and turns missing lists into empty ones,
 * while fromModel does the reverse and turns empty lists into null. After a round trip, an empty
 * list and a missing list both come back as empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Schedule
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a decoded payload may omit any of them. A value and its
 * underscore partner, such as language and _language, are read together as one field.
 */
@Serializable
data class ScheduleSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: List<Identifier>? = null,
  var active: Boolean? = null,
  var _active: Element? = null,
  var serviceCategory: List<CodeableConcept>? = null,
  var serviceType: List<CodeableReference>? = null,
  var specialty: List<CodeableConcept>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var actor: List<Reference>? = null,
  var planningHorizon: Period? = null,
  var comment: String? = null,
  var _comment: Element? = null,
) {
  fun toModel(): Schedule {
    // The model's Boolean and String types are fully qualified because the unqualified names here
    // mean Kotlin's own types, which the surrogate's properties use. Each value and its Element go
    // to the same of factory, so active = true with _active = null becomes Boolean.of(true, null).
    return Schedule(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      active = dev.ohs.fhir.model.r5.Boolean.of(value = active, element = _active),
      serviceCategory = serviceCategory ?: emptyList(),
      serviceType = serviceType ?: emptyList(),
      specialty = specialty ?: emptyList(),
      name = dev.ohs.fhir.model.r5.String.of(value = name, element = _name),
      actor = actor ?: emptyList(),
      planningHorizon = planningHorizon,
      comment = Markdown.of(value = comment, element = _comment),
    )
  }

  companion object {
    /**
     * A null model primitive yields null for both its value and its Element. With takeIf,
     * identifier = [] is stored as null, and toModel turns that back into [].
     */
    fun fromModel(model: Schedule): ScheduleSurrogate {
      return ScheduleSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeIf { it.isNotEmpty() },
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        active = model.active?.value,
        _active = model.active?.toElement(),
        serviceCategory = model.serviceCategory.takeIf { it.isNotEmpty() },
        serviceType = model.serviceType.takeIf { it.isNotEmpty() },
        specialty = model.specialty.takeIf { it.isNotEmpty() },
        name = model.name?.value,
        _name = model.name?.toElement(),
        actor = model.actor.takeIf { it.isNotEmpty() },
        planningHorizon = model.planningHorizon,
        comment = model.comment?.value,
        _comment = model.comment?.toElement(),
      )
    }
  }

}

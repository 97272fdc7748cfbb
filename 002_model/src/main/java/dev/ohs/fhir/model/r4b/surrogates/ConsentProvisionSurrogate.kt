/*
 * Converts a consent provision between a flat serializable form and the Consent.Provision model,
 * in both directions. The surrogate stores the coded type as a raw string, with its element data
 * in a separate _type field, and leaves absent lists as null. toModel rebuilds the Enumeration and
 * turns null lists into empty ones. fromModel splits the type apart again and turns empty lists
 * back into null, so a round trip cannot tell an empty list from a missing one.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Consent
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding succeeds when the input leaves out any field.
 */
@Serializable
data class ConsentProvisionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var period: Period? = null,
  var actor: List<Consent.Provision.Actor>? = null,
  var action: List<CodeableConcept>? = null,
  var securityLabel: List<Coding>? = null,
  var purpose: List<Coding>? = null,
  var `class`: List<Coding>? = null,
  var code: List<CodeableConcept>? = null,
  var dataPeriod: Period? = null,
  var data: List<Consent.Provision.Data>? = null,
  var provision: List<Consent.Provision>? = null,
) {
  /**
   * The Enumeration is built only when the type string is present, so a _type without a code is
   * dropped. For example, "deny" with an extension-bearing _type becomes an Enumeration that wraps
   * fromCode("deny") together with that element.
   */
  fun toModel(): Consent.Provision =
    Consent.Provision(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type?.let { Enumeration.of(Consent.ConsentProvisionType.fromCode(it), _type) },
      period = period,
      actor = actor ?: emptyList(),
      action = action ?: emptyList(),
      securityLabel = securityLabel ?: emptyList(),
      purpose = purpose ?: emptyList(),
      `class` = `class` ?: emptyList(),
      code = code ?: emptyList(),
      dataPeriod = dataPeriod,
      data = data ?: emptyList(),
      provision = provision ?: emptyList(),
    )

  companion object {
    // Empty model lists become null, the same absent state that toModel maps back to empty lists.
    // type and _type both come from model.type, so both are null when it is unset.
    fun fromModel(model: Consent.Provision): ConsentProvisionSurrogate =
      ConsentProvisionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type?.value?.code,
        _type = model.type?.toElement(),
        period = model.period,
        actor = model.actor.takeIf { it.isNotEmpty() },
        action = model.action.takeIf { it.isNotEmpty() },
        securityLabel = model.securityLabel.takeIf { it.isNotEmpty() },
        purpose = model.purpose.takeIf { it.isNotEmpty() },
        `class` = model.`class`.takeIf { it.isNotEmpty() },
        code = model.code.takeIf { it.isNotEmpty() },
        dataPeriod = model.dataPeriod,
        data = model.data.takeIf { it.isNotEmpty() },
        provision = model.provision.takeIf { it.isNotEmpty() },
      )
  }
}

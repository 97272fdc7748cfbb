/*
 * Converts a consent provision between its domain model and a flat serializable shape. Decoding
 * fills the surrogate, and then toModel builds a Consent.Provision from it. Encoding runs the
 * other way through fromModel. Null lists become empty lists on the way in, and empty lists become
 * null on the way out. The provision type is carried as a plain code string plus a separate _type
 * element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Consent
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Period
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so any of them may be absent from the input.
 * class_ is mapped to the name class because class is a Kotlin keyword.
 */
@Serializable
internal data class ConsentProvisionSurrogate(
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
  @SerialName("class") var class_: List<Coding>? = null,
  var code: List<CodeableConcept>? = null,
  var dataPeriod: Period? = null,
  var data: List<Consent.Provision.Data>? = null,
  var provision: List<Consent.Provision>? = null,
) {
  /**
   * type is built only when the code string is present, so a _type element without a code is
   * dropped.
   */
  fun toModel(): Consent.Provision =
    Consent.Provision(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type?.let { Enumeration.of(Consent.ConsentProvisionType.fromCode(it), _type) },
      period = period,
      actor = actor.orEmpty(),
      action = action.orEmpty(),
      securityLabel = securityLabel.orEmpty(),
      purpose = purpose.orEmpty(),
      `class` = class_.orEmpty(),
      code = code.orEmpty(),
      dataPeriod = dataPeriod,
      data = data.orEmpty(),
      provision = provision.orEmpty(),
    )

  companion object {
    // takeIf turns each empty list into null. For example, actor = emptyList() becomes null here,
    // and toModel turns it back into emptyList().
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
        class_ = model.`class`.takeIf { it.isNotEmpty() },
        code = model.code.takeIf { it.isNotEmpty() },
        dataPeriod = model.dataPeriod,
        data = model.data.takeIf { it.isNotEmpty() },
        provision = model.provision.takeIf { it.isNotEmpty() },
      )
  }
}

/*
 * Converts between the Consent.Provision model and a serializable form with the same fields, in
 * which every list is nullable. fromModel builds the surrogate and turns empty lists into null;
 * toModel does the reverse and replaces null lists with empty ones. Scalar fields such as period
 * and expression pass through unchanged. A model with empty lists therefore comes back with empty
 * lists, never null ones.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Consent
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so an instance can be built from input that carries only some
 * of the fields.
 */
@Serializable
data class ConsentProvisionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var period: Period? = null,
  var actor: List<Consent.Provision.Actor>? = null,
  var action: List<CodeableConcept>? = null,
  var securityLabel: List<Coding>? = null,
  var purpose: List<Coding>? = null,
  var documentType: List<Coding>? = null,
  var resourceType: List<Coding>? = null,
  var code: List<CodeableConcept>? = null,
  var dataPeriod: Period? = null,
  var data: List<Consent.Provision.Data>? = null,
  var expression: Expression? = null,
  var provision: List<Consent.Provision>? = null,
) {
  /**
   * Each null list becomes an empty list. Absent id, period, dataPeriod and expression stay null.
   * Nested provisions are already models and are passed through as they are.
   */
  fun toModel(): Consent.Provision =
    Consent.Provision(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      period = this.period,
      actor = this.actor.orEmpty(),
      action = this.action.orEmpty(),
      securityLabel = this.securityLabel.orEmpty(),
      purpose = this.purpose.orEmpty(),
      documentType = this.documentType.orEmpty(),
      resourceType = this.resourceType.orEmpty(),
      code = this.code.orEmpty(),
      dataPeriod = this.dataPeriod,
      data = this.data.orEmpty(),
      expression = this.expression,
      provision = this.provision.orEmpty(),
    )

  companion object {
    // ifEmpty maps an empty list to null, and the safe call keeps a null list null. For example,
    // an actor list of size zero becomes null here.
    fun fromModel(model: Consent.Provision): ConsentProvisionSurrogate =
      ConsentProvisionSurrogate(
        id = model.id,
        extension = model.extension?.ifEmpty { null },
        modifierExtension = model.modifierExtension?.ifEmpty { null },
        period = model.period,
        actor = model.actor?.ifEmpty { null },
        action = model.action?.ifEmpty { null },
        securityLabel = model.securityLabel?.ifEmpty { null },
        purpose = model.purpose?.ifEmpty { null },
        documentType = model.documentType?.ifEmpty { null },
        resourceType = model.resourceType?.ifEmpty { null },
        code = model.code?.ifEmpty { null },
        dataPeriod = model.dataPeriod,
        data = model.data?.ifEmpty { null },
        expression = model.expression,
        provision = model.provision?.ifEmpty { null },
      )
  }
}

/*
 * Gives the Identifier model a flat serializable form and converts between the two. Each primitive
 * is held as a plain value plus an underscore-prefixed Element, the FHIR JSON shape for a
 * primitive's id and extensions. fromModel splits the model into this form before encoding, and
 * toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any property missing from the input decodes as absent.
 */
@kotlinx.serialization.Serializable
internal data class IdentifierSurrogate(
  var id: kotlin.String? = null,
  var extension:
    kotlin.collections.List<
      @Serializable(with = dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer::class)
      dev.ohs.fhir.model.r4b.Extension
    >? =
    null,
  var use: kotlin.String? = null,
  var _use: dev.ohs.fhir.model.r4b.Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer::class)
  var type: dev.ohs.fhir.model.r4b.CodeableConcept? = null,
  var system: kotlin.String? = null,
  var _system: dev.ohs.fhir.model.r4b.Element? = null,
  var value: kotlin.String? = null,
  var _value: dev.ohs.fhir.model.r4b.Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.PeriodSerializer::class)
  var period: dev.ohs.fhir.model.r4b.Period? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer::class)
  var assigner: dev.ohs.fhir.model.r4b.Reference? = null
) {
  fun toModel(): dev.ohs.fhir.model.r4b.Identifier =
    dev.ohs.fhir.model.r4b.Identifier(
      id = id,
      extension = extension.orEmpty(),
      use =
        use?.let {
          // The stored code text is turned back into an IdentifierUse and paired with _use. When
          // use is null this step is skipped, so a _use without a use is dropped.
          dev.ohs.fhir.model.r4b.Enumeration.of(
            value = dev.ohs.fhir.model.r4b.Identifier.IdentifierUse.fromCode(it),
            element = _use,
          )
        },
      type = type,
      system = dev.ohs.fhir.model.r4b.Uri.of(value = system, element = _system),
      value = dev.ohs.fhir.model.r4b.String.of(value = value, element = _value),
      period = period,
      assigner = assigner,
    )

  companion object {
    // An empty extension list becomes null. toModel's orEmpty turns that null back into an empty
    // list, so an Identifier with no extensions comes back unchanged.
    fun fromModel(model: dev.ohs.fhir.model.r4b.Identifier): IdentifierSurrogate =
      IdentifierSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        use = model.use?.value?.code,
        _use = model.use?.toElement(),
        type = model.type,
        system = model.system?.value,
        _system = model.system?.toElement(),
        value = model.value?.value,
        _value = model.value?.toElement(),
        period = model.period,
        assigner = model.assigner,
      )
  }
}

/*
 * Converts a Signature model to and from a flat serializable form that splits each primitive into
 * a raw string plus an underscore-named Element carrying that primitive's id and extensions.
 * toModel rebuilds each typed primitive from its pair, and the companion's fromModel splits it
 * back out, so the two are meant to be used as inverses.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Base64Binary
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Instant
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Signature
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Because who has no default, kotlinx.serialization treats it as required, and decoding input that
 * lacks it fails.
 */
@Serializable
public data class SignatureSurrogate(
    public var id: String? = null,
    public var extension: List<
        @Serializable(with = ExtensionSerializer::class)
        Extension
    >? = null,
    public var type: List<
        @Serializable(with = CodingSerializer::class)
        Coding
    >? = null,
    public var `when`: String? = null,
    public var _when: Element? = null,
    @Serializable(with = ReferenceSerializer::class)
    public var who: Reference,
    @Serializable(with = ReferenceSerializer::class)
    public var onBehalfOf: Reference? = null,
    public var targetFormat: String? = null,
    public var _targetFormat: Element? = null,
    public var sigFormat: String? = null,
    public var _sigFormat: Element? = null,
    public var `data`: String? = null,
    public var _data: Element? = null,
) {
  /**
   * Null lists become empty lists here, so the model never holds null for extension or type.
   * `when` is parsed by FhirDateTime.fromString and joined with _when; if Instant.of yields null,
   * the !! throws NullPointerException.
   */
  public fun toModel(): Signature =
      Signature(
          id = id,
          extension = extension ?: emptyList(),
          type = type ?: emptyList(),
          `when` =
              Instant.of(
                  value = FhirDateTime.fromString(`when`),
                  element = _when,
              )!!,
          who = who,
          onBehalfOf = onBehalfOf,
          targetFormat =
              Code.of(
                  value = targetFormat,
                  element = _targetFormat,
              ),
          sigFormat =
              Code.of(
                  value = sigFormat,
                  element = _sigFormat,
              ),
          `data` =
              Base64Binary.of(
                  value = `data`,
                  element = _data,
              ),
      )

  public companion object {
    // The ifEmpty calls map empty lists to null, undoing toModel's defaults, so a null extension
    // stays null after a round trip through the model. targetFormat, sigFormat and `data` may be
    // absent, and the safe calls then leave both the value and its Element null.
    public fun fromModel(model: Signature): SignatureSurrogate = SignatureSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        type = model.type.ifEmpty { null },
        `when` = model.`when`.value?.toString(),
        _when = model.`when`.toElement(),
        who = model.who,
        onBehalfOf = model.onBehalfOf,
        targetFormat = model.targetFormat?.value,
        _targetFormat = model.targetFormat?.toElement(),
        sigFormat = model.sigFormat?.value,
        _sigFormat = model.sigFormat?.toElement(),
        `data` = model.`data`?.value,
        _data = model.`data`?.toElement(),
    )
  }
}

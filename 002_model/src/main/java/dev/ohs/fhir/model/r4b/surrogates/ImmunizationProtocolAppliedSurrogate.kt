package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Immunization
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ImmunizationProtocolAppliedDoseNumberSerializer
import dev.ohs.fhir.model.r4b.serializers.ImmunizationProtocolAppliedSeriesDosesSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * This is the flat, serializable form of Immunization.ProtocolApplied. doseNumber is the one field
 * without a default, so decoding fails when it is absent, while every other field may be missing.
 */
@Serializable
public data class ImmunizationProtocolAppliedSurrogate(
  /** Unique id for the element within a resource (for internal references). */
  public var id: String? = null,
  /** May be used to represent additional information that is not part of the basic definition. */
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /** May be used to represent additional information that is not part of the basic definition. */
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /** One possible path to achieve presumed immunity against a disease. */
  public var series: String? = null,
  public var _series: Element? = null,
  /** Indicates the authority who published the protocol (e.g. ACIP) that is being followed. */
  @Serializable(with = ReferenceSerializer::class) public var authority: Reference? = null,
  /**
   * The target disease that the protocol is trying to prevent, lower risk of complications, or
   * eradicate.
   */
  public var targetDisease: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  /**
   * Nominal position in a series. The use of an integer is preferred. A "decimal" exception is
   * allowed, where needed, to identify intermediate doses (e.g. 2.5). "nil known", though
   * permitted, is strongly discouraged.
   */
  @Serializable(with = ImmunizationProtocolAppliedDoseNumberSerializer::class)
  public var doseNumber: Immunization.ProtocolApplied.DoseNumber,
  /**
   * The recommended number of doses to achieve immunity. "nil known", though permitted, is strongly
   * discouraged.
   */
  @Serializable(with = ImmunizationProtocolAppliedSeriesDosesSerializer::class)
  public var seriesDoses: Immunization.ProtocolApplied.SeriesDoses? = null,
) {

  /**
   * Surrogate fields that are null become empty lists here, and the two parts of series are
   * recombined. So a list that was absent and a list that was empty both read back as empty.
   */
  public fun toModel(): Immunization.ProtocolApplied =
    Immunization.ProtocolApplied(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      series = dev.ohs.fhir.model.r4b.String.of(series, _series),
      authority = authority,
      targetDisease = targetDisease ?: emptyList(),
      doseNumber = doseNumber,
      seriesDoses = seriesDoses,
    )

  /**
   * A round trip through fromModel and toModel keeps every field. The only change is that null
   * lists come back as empty lists.
   */
  public companion object {
    // This mirrors toModel. Empty lists are written as null so that they drop out of the
    // serialized form, since kotlinx.serialization omits null defaults unless told to encode them.
    // series is split into its value and its Element part (_series), which carries id and
    // extensions.
    public fun fromModel(model: Immunization.ProtocolApplied): ImmunizationProtocolAppliedSurrogate =
      ImmunizationProtocolAppliedSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        series = model.series?.value,
        _series = model.series?.toElement(),
        authority = model.authority,
        targetDisease = model.targetDisease.ifEmpty { null },
        doseNumber = model.doseNumber,
        seriesDoses = model.seriesDoses,
      )
  }
}

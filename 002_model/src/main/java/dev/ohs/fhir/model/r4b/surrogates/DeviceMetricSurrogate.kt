/*
 * Holds DeviceMetric in a flat, serializable shape in which each primitive is split into a raw
 * string and an underscore-prefixed Element sibling, the way FHIR JSON carries a primitive's id
 * and extensions. fromModel splits each wrapped primitive into that pair and turns empty lists
 * into null. toModel rejoins each pair through Uri.of, Code.of or Enumeration.of and turns null
 * lists back into empty ones. Nested complex values pass through unchanged and are encoded by the
 * serializers named in their annotations.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DeviceMetric
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DeviceMetricCalibrationSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.TimingSerializer
import kotlinx.serialization.Serializable

/**
 * type is the only constructor parameter without a default, so decoding needs a type value. Every
 * other field may be absent. Element siblings such as _color are kept apart from their code
 * strings until toModel joins them.
 */
@Serializable
data class DeviceMetricSurrogate(
    var id: String? = null,
    @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
    @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
    @Serializable(with = CodeableConceptSerializer::class) var unit: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class) var source: Reference? = null,
    @Serializable(with = ReferenceSerializer::class) var parent: Reference? = null,
    var operationalStatus: String? = null,
    var _operationalStatus: Element? = null,
    var color: String? = null,
    var _color: Element? = null,
    var category: String? = null,
    var _category: Element? = null,
    @Serializable(with = TimingSerializer::class) var measurementPeriod: Timing? = null,
    var calibration:
        List<@Serializable(with = DeviceMetricCalibrationSerializer::class) DeviceMetric.Calibration>? =
        null,
) {
  /**
   * Precondition: category must be set before this is called. The !! on category throws
   * NullPointerException when it is null, while operationalStatus and color are simply left null
   * when their code string is missing. For those two fields an Enumeration is built only when the
   * code string is present, so a _color or _operationalStatus Element with no matching code is not
   * carried into the model.
   */
  fun toModel(): DeviceMetric {
    // Each primitive is rebuilt from both its raw value and its underscore sibling, so an id or
    // extensions decoded onto a primitive reach the model field. Null lists become empty lists
    // here, which is the reverse of fromModel.
    return DeviceMetric(
        id = this.id,
        meta = this.meta,
        implicitRules = Uri.of(this.implicitRules, this._implicitRules),
        language = Code.of(this.language, this._language),
        text = this.text,
        contained = this.contained.orEmpty(),
        extension = this.extension.orEmpty(),
        modifierExtension = this.modifierExtension.orEmpty(),
        identifier = this.identifier.orEmpty(),
        type = this.type,
        unit = this.unit,
        source = this.source,
        parent = this.parent,
        operationalStatus =
            if (this.operationalStatus != null)
                Enumeration.of(
                    DeviceMetric.DeviceMetricOperationalStatus.fromCode(this.operationalStatus!!),
                    this._operationalStatus,
                )
            else null,
        color =
            if (this.color != null)
                Enumeration.of(
                    DeviceMetric.DeviceMetricColor.fromCode(this.color!!),
                    this._color,
                )
            else null,
        category =
            Enumeration.of(
                DeviceMetric.DeviceMetricCategory.fromCode(this.category!!),
                this._category,
            ),
        measurementPeriod = this.measurementPeriod,
        calibration = this.calibration.orEmpty(),
    )
  }

  companion object {
    /**
     * Each wrapped primitive is split into value and toElement(). For example, a language of "en"
     * gives language = "en" and _language = that Code's toElement() result. An empty contained
     * list becomes null here and comes back as an empty list in toModel, so emptiness survives a
     * round trip. category is read without a safe call because the model declares it non-null.
     */
    fun fromModel(model: DeviceMetric): DeviceMetricSurrogate {
      // Empty lists become null so the encoder drops the key instead of writing an empty array.
      return DeviceMetricSurrogate(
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
          identifier = model.identifier.ifEmpty { null },
          type = model.type,
          unit = model.unit,
          source = model.source,
          parent = model.parent,
          operationalStatus = model.operationalStatus?.value?.code,
          _operationalStatus = model.operationalStatus?.toElement(),
          color = model.color?.value?.code,
          _color = model.color?.toElement(),
          category = model.category.value?.code,
          _category = model.category.toElement(),
          measurementPeriod = model.measurementPeriod,
          calibration = model.calibration.ifEmpty { null },
      )
    }
  }
}

/*
 * Converts between the SubstanceNucleicAcid model and a flat kotlinx-serializable surrogate shaped
 * like FHIR JSON, where each primitive field is carried as a raw value plus a separately named
 * underscore Element. fromModel splits each wrapped primitive into its value and its element.
 * toModel joins each pair back through the matching of() factory, so both methods must treat every
 * field pair alike. Lists are nullable here but non-null in the model, and the two conversions
 * translate between empty and null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.SubstanceNucleicAcid
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceNucleicAcidSubunitSerializer
import kotlinx.serialization.Serializable

/**
 * Nested types that need custom handling get their serializer named per field or per list element
 * through the with argument. Plain fields and the underscore Element siblings use the default
 * generated serializers.
 */
@Serializable
public data class SubstanceNucleicAcidSurrogate(
    public var id: String? = null,
    @Serializable(with = MetaSerializer::class)
    public var meta: Meta? = null,
    public var implicitRules: String? = null,
    public var _implicitRules: Element? = null,
    public var language: String? = null,
    public var _language: Element? = null,
    @Serializable(with = NarrativeSerializer::class)
    public var text: Narrative? = null,
    public var contained: List<Resource>? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    public var sequenceType: CodeableConcept? = null,
    public var numberOfSubunits: Int? = null,
    public var _numberOfSubunits: Element? = null,
    public var areaOfHybridisation: String? = null,
    public var _areaOfHybridisation: Element? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    public var oligoNucleotideType: CodeableConcept? = null,
    public var subunit:
        List<@Serializable(with = SubstanceNucleicAcidSubunitSerializer::class) SubstanceNucleicAcid.Subunit>? =
        null,
) {
  /**
   * Rebuilds the model, turning each missing list into an empty list. For example, a surrogate
   * read with no subunit key yields a model whose subunit is empty rather than null. Integer and
   * String are fully qualified so they name the model's primitive types instead of Kotlin's own.
   */
  public fun toModel(): SubstanceNucleicAcid =
      SubstanceNucleicAcid(
          id = this.id,
          meta = this.meta,
          implicitRules = Uri.of(this.implicitRules, this._implicitRules),
          language = Code.of(this.language, this._language),
          text = this.text,
          contained = this.contained ?: emptyList(),
          extension = this.extension ?: emptyList(),
          modifierExtension = this.modifierExtension ?: emptyList(),
          sequenceType = this.sequenceType,
          numberOfSubunits =
              dev.ohs.fhir.model.r4.Integer.of(this.numberOfSubunits, this._numberOfSubunits),
          areaOfHybridisation =
              dev.ohs.fhir.model.r4.String.of(this.areaOfHybridisation, this._areaOfHybridisation),
          oligoNucleotideType = this.oligoNucleotideType,
          subunit = this.subunit ?: emptyList(),
      )

  public companion object {
    // Works as the inverse of toModel. An empty model list is stored as null, and after a
    // serialize and read cycle it comes back through toModel as an empty list again. A null
    // primitive leaves both its value and its underscore element null.
    public fun fromModel(model: SubstanceNucleicAcid): SubstanceNucleicAcidSurrogate =
        SubstanceNucleicAcidSurrogate(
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
            sequenceType = model.sequenceType,
            numberOfSubunits = model.numberOfSubunits?.value,
            _numberOfSubunits = model.numberOfSubunits?.toElement(),
            areaOfHybridisation = model.areaOfHybridisation?.value,
            _areaOfHybridisation = model.areaOfHybridisation?.toElement(),
            oligoNucleotideType = model.oligoNucleotideType,
            subunit = model.subunit.takeIf { it.isNotEmpty() },
        )
  }
}

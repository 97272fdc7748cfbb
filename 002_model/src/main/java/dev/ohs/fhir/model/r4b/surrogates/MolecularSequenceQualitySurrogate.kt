/*
 * Converts a genomic sequence quality record between its domain model, MolecularSequence.Quality,
 * and a flat serializable shape that kotlinx.serialization can encode. Each primitive field is
 * carried as two properties: the bare value and an underscore-prefixed Element holding that
 * value's id and extensions, following the FHIR JSON convention. fromModel splits each model
 * primitive into these pairs, and toModel joins them back. Composite values such as codes,
 * quantities and roc pass through unchanged.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MolecularSequence
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MolecularSequenceQualityRocSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the input decodes as
 * null. The serializers named in the annotations handle the nested types.
 */
@Serializable
data class MolecularSequenceQualitySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var standardSequence: @Serializable(with = CodeableConceptSerializer::class) CodeableConcept? = null,
  var start: Int? = null,
  var _start: Element? = null,
  var end: Int? = null,
  var _end: Element? = null,
  var score: @Serializable(with = QuantitySerializer::class) Quantity? = null,
  var method: @Serializable(with = CodeableConceptSerializer::class) CodeableConcept? = null,
  var truthTP: @Serializable(with = DoubleSerializer::class) Double? = null,
  var _truthTP: Element? = null,
  var queryTP: @Serializable(with = DoubleSerializer::class) Double? = null,
  var _queryTP: Element? = null,
  var truthFN: @Serializable(with = DoubleSerializer::class) Double? = null,
  var _truthFN: Element? = null,
  var queryFP: @Serializable(with = DoubleSerializer::class) Double? = null,
  var _queryFP: Element? = null,
  var gtFP: @Serializable(with = DoubleSerializer::class) Double? = null,
  var _gtFP: Element? = null,
  var precision: @Serializable(with = DoubleSerializer::class) Double? = null,
  var _precision: Element? = null,
  var recall: @Serializable(with = DoubleSerializer::class) Double? = null,
  var _recall: Element? = null,
  var fScore: @Serializable(with = DoubleSerializer::class) Double? = null,
  var _fScore: Element? = null,
  var roc: @Serializable(with = MolecularSequenceQualityRocSerializer::class) MolecularSequence.Quality.Roc? = null,
) {

  // Null extension lists become empty lists, so the model never holds a null list. type must be
  // non-null: the !! throws NullPointerException before any lookup when the key is missing. Each
  // primitive is rebuilt by passing its value and its underscore Element together to the matching
  // of factory, so the Element's id and extensions stay attached to the value.
  fun toModel(): MolecularSequence.Quality =
    MolecularSequence.Quality(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = Enumeration.of(MolecularSequence.QualityType.fromCode(type!!), _type),
      standardSequence = standardSequence,
      start = dev.ohs.fhir.model.r4b.Integer.of(start, _start),
      end = dev.ohs.fhir.model.r4b.Integer.of(end, _end),
      score = score,
      method = method,
      truthTP = Decimal.of(truthTP, _truthTP),
      queryTP = Decimal.of(queryTP, _queryTP),
      truthFN = Decimal.of(truthFN, _truthFN),
      queryFP = Decimal.of(queryFP, _queryFP),
      gtFP = Decimal.of(gtFP, _gtFP),
      precision = Decimal.of(precision, _precision),
      recall = Decimal.of(recall, _recall),
      fScore = Decimal.of(fScore, _fScore),
      roc = roc,
    )

  companion object {
    // Empty extension lists become null, matching the property default. Round trip: an empty list
    // becomes null here, and toModel turns it back into emptyList(). Each decimal is converted
    // through its text form to Double. For example, a value printing as "0.95" becomes 0.95. Its
    // Element is still taken whenever the wrapper exists, even if the value itself is null. type
    // reads value?.code, so a type wrapper without a value yields a null type but still keeps its
    // _type Element.
    fun fromModel(model: MolecularSequence.Quality): MolecularSequenceQualitySurrogate =
      MolecularSequenceQualitySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        standardSequence = model.standardSequence,
        start = model.start?.value,
        _start = model.start?.toElement(),
        end = model.end?.value,
        _end = model.end?.toElement(),
        score = model.score,
        method = model.method,
        truthTP = model.truthTP?.value?.toString()?.toDouble(),
        _truthTP = model.truthTP?.toElement(),
        queryTP = model.queryTP?.value?.toString()?.toDouble(),
        _queryTP = model.queryTP?.toElement(),
        truthFN = model.truthFN?.value?.toString()?.toDouble(),
        _truthFN = model.truthFN?.toElement(),
        queryFP = model.queryFP?.value?.toString()?.toDouble(),
        _queryFP = model.queryFP?.toElement(),
        gtFP = model.gtFP?.value?.toString()?.toDouble(),
        _gtFP = model.gtFP?.toElement(),
        precision = model.precision?.value?.toString()?.toDouble(),
        _precision = model.precision?.toElement(),
        recall = model.recall?.value?.toString()?.toDouble(),
        _recall = model.recall?.toElement(),
        fScore = model.fScore?.value?.toString()?.toDouble(),
        _fScore = model.fScore?.toElement(),
        roc = model.roc,
      )
  }
}

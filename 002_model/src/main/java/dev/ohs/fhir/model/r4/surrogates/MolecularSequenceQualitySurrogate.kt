/*
 * Converts MolecularSequence.Quality to and from a flat, serializable shape that follows the FHIR
 * JSON layout. Each primitive value sits in a plain field, and its id and extensions sit in a
 * sibling Element field whose name starts with an underscore. toModel joins each pair back into
 * the model's typed wrappers, and fromModel splits them apart again. Together they form a round
 * trip through kotlinx.serialization.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MolecularSequence
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MolecularSequenceQualityRocSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a JSON object that leaves keys out still decodes. Nested
 * complex values use their own serializers, set per field. The Double fields use DoubleSerializer,
 * and a value and its underscore Element can each be present without the other.
 */
@Serializable
public data class MolecularSequenceQualitySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var type: String? = null,
  public var _type: Element? = null,
  public @Serializable(with = CodeableConceptSerializer::class) var standardSequence: CodeableConcept? = null,
  public var start: Int? = null,
  public var _start: Element? = null,
  public var end: Int? = null,
  public var _end: Element? = null,
  public @Serializable(with = QuantitySerializer::class) var score: Quantity? = null,
  public @Serializable(with = CodeableConceptSerializer::class) var method: CodeableConcept? = null,
  public @Serializable(with = DoubleSerializer::class) var truthTP: Double? = null,
  public var _truthTP: Element? = null,
  public @Serializable(with = DoubleSerializer::class) var queryTP: Double? = null,
  public var _queryTP: Element? = null,
  public @Serializable(with = DoubleSerializer::class) var truthFN: Double? = null,
  public var _truthFN: Element? = null,
  public @Serializable(with = DoubleSerializer::class) var queryFP: Double? = null,
  public var _queryFP: Element? = null,
  public @Serializable(with = DoubleSerializer::class) var gtFP: Double? = null,
  public var _gtFP: Element? = null,
  public @Serializable(with = DoubleSerializer::class) var precision: Double? = null,
  public var _precision: Element? = null,
  public @Serializable(with = DoubleSerializer::class) var recall: Double? = null,
  public var _recall: Element? = null,
  public @Serializable(with = DoubleSerializer::class) var fScore: Double? = null,
  public var _fScore: Element? = null,
  public @Serializable(with = MolecularSequenceQualityRocSerializer::class) var roc: MolecularSequence.Quality.Roc? = null,
) {

  // Builds the model from the decoded fields. A null extension or modifierExtension list becomes
  // an empty list. The type field is required: the type!! throws a NullPointerException when the
  // JSON had no type value, even if _type was present. Otherwise it is resolved through
  // MolecularSequence.QualityType.fromCode and wrapped with _type. Each numeric value is passed
  // with its Element to Integer.of or Decimal.of, so a value and its extensions travel together.
  // Complex fields and roc are passed through as they are.
  fun toModel(): MolecularSequence.Quality = MolecularSequence.Quality(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    type = Enumeration.of(
      value = MolecularSequence.QualityType.fromCode(code = type!!),
      element = _type,
    ),
    standardSequence = standardSequence,
    start = dev.ohs.fhir.model.r4.Integer.of(value = start, element = _start),
    end = dev.ohs.fhir.model.r4.Integer.of(value = end, element = _end),
    score = score,
    method = method,
    truthTP = Decimal.of(value = truthTP, element = _truthTP),
    queryTP = Decimal.of(value = queryTP, element = _queryTP),
    truthFN = Decimal.of(value = truthFN, element = _truthFN),
    queryFP = Decimal.of(value = queryFP, element = _queryFP),
    gtFP = Decimal.of(value = gtFP, element = _gtFP),
    precision = Decimal.of(value = precision, element = _precision),
    recall = Decimal.of(value = recall, element = _recall),
    fScore = Decimal.of(value = fScore, element = _fScore),
    roc = roc
  )

  // Holds the reverse of toModel, so it can be called without a surrogate instance.
  companion object {
    // Empty extension lists become null, so they decode the same way as a missing key. The type
    // code is read from model.type.value, which gives null when the enumeration has no value,
    // while _type always comes from model.type. Each Decimal value is converted to text and then
    // parsed as a Double; for example, a value of 0.95 becomes "0.95" and then 0.95. Each Integer
    // wrapper is split into its value and its Element, and both stay null when the wrapper is
    // absent.
    fun fromModel(model: MolecularSequence.Quality): MolecularSequenceQualitySurrogate =
      MolecularSequenceQualitySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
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
        roc = model.roc
      )
  }
}

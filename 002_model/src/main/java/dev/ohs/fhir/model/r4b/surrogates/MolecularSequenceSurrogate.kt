/*
 * Converts a MolecularSequence to and from a flat, serializable form in which each primitive-typed
 * field is stored twice: as a plain value and as an Element under the same name with a leading
 * underscore. The toModel method merges each pair back into one model value and turns absent lists
 * into empty ones. The fromModel method splits each value from its Element and stores empty lists
 * as null, so a round trip keeps list contents while absent and empty lists end up the same.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.MolecularSequence
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * Property names here act as the serialized keys, so renaming one changes the encoded form; every
 * property defaults to null, so any field may be missing from the input.
 */
@Serializable
data class MolecularSequenceSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: List<Identifier>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var coordinateSystem: Int? = null,
  var _coordinateSystem: Element? = null,
  var patient: Reference? = null,
  var specimen: Reference? = null,
  var device: Reference? = null,
  var performer: Reference? = null,
  var quantity: Quantity? = null,
  var referenceSeq: MolecularSequence.ReferenceSeq? = null,
  var variant: List<MolecularSequence.Variant>? = null,
  var observedSeq: String? = null,
  var _observedSeq: Element? = null,
  var quality: List<MolecularSequence.Quality>? = null,
  var readCoverage: Int? = null,
  var _readCoverage: Element? = null,
  var repository: List<MolecularSequence.Repository>? = null,
  var pointer: List<Reference>? = null,
  var structureVariant: List<MolecularSequence.StructureVariant>? = null
) {

  /**
   * Builds the model by passing objects through unchanged and turning each value/underscore pair
   * into a single typed value with the matching of factory; for example, a null variant list
   * becomes an empty list.
   */
  fun toModel(): MolecularSequence {
    // The !! on coordinateSystem makes this throw NullPointerException whenever Integer.of returns
    // null, so a surrogate without a usable coordinateSystem cannot become a model.
    return MolecularSequence(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(this.implicitRules, this._implicitRules),
      language = Code.of(this.language, this._language),
      text = this.text,
      contained = this.contained.orEmpty(),
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      identifier = this.identifier.orEmpty(),
      type =
        this.type?.let {
          // The enumeration is built only when the type string is present, so a _type element that
          // arrives without a type value is dropped; an unknown code goes to fromCode as is.
          Enumeration.of(MolecularSequence.SequenceType.fromCode(it), this._type)
        },
      coordinateSystem =
        dev.ohs.fhir.model.r4b.Integer.of(this.coordinateSystem, this._coordinateSystem)!!,
      patient = this.patient,
      specimen = this.specimen,
      device = this.device,
      performer = this.performer,
      quantity = this.quantity,
      referenceSeq = this.referenceSeq,
      variant = this.variant.orEmpty(),
      observedSeq = dev.ohs.fhir.model.r4b.String.of(this.observedSeq, this._observedSeq),
      quality = this.quality.orEmpty(),
      readCoverage =
        dev.ohs.fhir.model.r4b.Integer.of(this.readCoverage, this._readCoverage),
      repository = this.repository.orEmpty(),
      pointer = this.pointer.orEmpty(),
      structureVariant = this.structureVariant.orEmpty()
    )
  }

  /**
   * Holds the reverse conversion, so it can run without an existing surrogate.
   */
  companion object {
    /**
     * Splits each model primitive into its raw value and its toElement result, turns empty lists
     * into null, and reads coordinateSystem without a null check because the model field is
     * non-null, so that pair is always filled.
     */
    fun fromModel(model: MolecularSequence): MolecularSequenceSurrogate {
      return MolecularSequenceSurrogate(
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
        type = model.type?.value?.code,
        _type = model.type?.toElement(),
        coordinateSystem = model.coordinateSystem.value,
        _coordinateSystem = model.coordinateSystem.toElement(),
        patient = model.patient,
        specimen = model.specimen,
        device = model.device,
        performer = model.performer,
        quantity = model.quantity,
        referenceSeq = model.referenceSeq,
        variant = model.variant.ifEmpty { null },
        observedSeq = model.observedSeq?.value,
        _observedSeq = model.observedSeq?.toElement(),
        quality = model.quality.ifEmpty { null },
        readCoverage = model.readCoverage?.value,
        _readCoverage = model.readCoverage?.toElement(),
        repository = model.repository.ifEmpty { null },
        pointer = model.pointer.ifEmpty { null },
        structureVariant = model.structureVariant.ifEmpty { null }
      )
    }
  }
}

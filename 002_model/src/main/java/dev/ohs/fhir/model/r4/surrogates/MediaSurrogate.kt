/*
 * Converts a Media resource to and from a flat serializable form. fromModel splits each wrapped
 * primitive into a raw value field and an underscore-prefixed Element field made by toElement, and
 * it turns empty lists into null. toModel reverses this: it passes each value and element pair to
 * the matching of factory and turns null lists back into empty ones. The two methods share no
 * state, and a surrogate must have a non-null status before toModel is called.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Instant
import dev.ohs.fhir.model.r4.Media
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable form of [Media] that keeps primitive values and their extension elements in separate fields.
 */
@Serializable
data class MediaSurrogate(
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
	var basedOn: List<Reference>? = null,
	var partOf: List<Reference>? = null,
	var status: String? = null,
	var _status: Element? = null,
	var type: CodeableConcept? = null,
	var modality: CodeableConcept? = null,
	var view: CodeableConcept? = null,
	var subject: Reference? = null,
	var encounter: Reference? = null,
	var created: Media.Created? = null,
	var issued: String? = null,
	var _issued: Element? = null,
	var operator: Reference? = null,
	var reasonCode: List<CodeableConcept>? = null,
	var bodySite: CodeableConcept? = null,
	var deviceName: String? = null,
	var _deviceName: Element? = null,
	var device: Reference? = null,
	var height: Int? = null,
	var _height: Element? = null,
	var width: Int? = null,
	var _width: Element? = null,
	var frames: Int? = null,
	var _frames: Element? = null,
	@Serializable(with = DoubleSerializer::class)
	var duration: Double? = null,
	var _duration: Element? = null,
	var content: Attachment,
	var note: List<Annotation>? = null
) {

	/**
	 * Groups the model-to-surrogate direction so it can be called without an existing surrogate
	 * instance.
	 */
	companion object {
		/**
		 * A list is kept only when it is non-empty, so an empty identifier list becomes null here
		 * and comes back as an empty list in toModel. For a height of 640 that carries an
		 * extension, height gets 640 and _height gets the element holding that extension. issued
		 * is written as the text of its value, and duration goes through the string form of its
		 * value before it becomes a Double. Complex fields such as meta, type and content are
		 * assigned as the same references the model holds.
		 */
		fun fromModel(model: Media) =
			MediaSurrogate(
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
				identifier = model.identifier.takeIf { it.isNotEmpty() },
				basedOn = model.basedOn.takeIf { it.isNotEmpty() },
				partOf = model.partOf.takeIf { it.isNotEmpty() },
				status = model.status.value?.code,
				_status = model.status.toElement(),
				type = model.type,
				modality = model.modality,
				view = model.view,
				subject = model.subject,
				encounter = model.encounter,
				created = model.created,
				issued = model.issued?.value?.toString(),
				_issued = model.issued?.toElement(),
				operator = model.operator,
				reasonCode = model.reasonCode.takeIf { it.isNotEmpty() },
				bodySite = model.bodySite,
				deviceName = model.deviceName?.value,
				_deviceName = model.deviceName?.toElement(),
				device = model.device,
				height = model.height?.value,
				_height = model.height?.toElement(),
				width = model.width?.value,
				_width = model.width?.toElement(),
				frames = model.frames?.value,
				_frames = model.frames?.toElement(),
				duration = model.duration?.value?.toString()?.toDouble(),
				_duration = model.duration?.toElement(),
				content = model.content,
				note = model.note.takeIf { it.isNotEmpty() }
			)
	}

	/**
	 * Rebuilds each primitive by pairing its raw value with its underscore element through that
	 * type's of factory, and it rebuilds each missing list as an empty one. status is required: if
	 * it is null, the non-null assertion throws; otherwise its code is looked up through
	 * Media.EventStatus.fromCode. issued is parsed from text with FhirDateTime.fromString and then
	 * wrapped as an Instant. content needs no null handling because the constructor requires a
	 * non-null Attachment.
	 */
	fun toModel(): Media =
		Media(
			id = this.id,
			meta = this.meta,
			implicitRules = Uri.of(this.implicitRules, _implicitRules),
			language = Code.of(this.language, _language),
			text = this.text,
			contained = this.contained.orEmpty(),
			extension = this.extension.orEmpty(),
			modifierExtension = this.modifierExtension.orEmpty(),
			identifier = this.identifier.orEmpty(),
			basedOn = this.basedOn.orEmpty(),
			partOf = this.partOf.orEmpty(),
			status =
				Enumeration.of(
					Media.EventStatus.Companion.fromCode(this.status!!),
					_status
				),
			type = this.type,
			modality = this.modality,
			view = this.view,
			subject = this.subject,
			encounter = this.encounter,
			created = this.created,
			issued = Instant.of(FhirDateTime.fromString(this.issued), _issued),
			operator = this.operator,
			reasonCode = this.reasonCode.orEmpty(),
			bodySite = this.bodySite,
			deviceName = dev.ohs.fhir.model.r4.String.of(this.deviceName, _deviceName),
			device = this.device,
			height = PositiveInt.of(this.height, _height),
			width = PositiveInt.of(this.width, _width),
			frames = PositiveInt.of(this.frames, _frames),
			duration = Decimal.of(this.duration, _duration),
			content = this.content,
			note = this.note.orEmpty()
		)
}

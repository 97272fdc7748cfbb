/*
 * Converts between the Observation model and a flat surrogate that kotlinx.serialization encodes
 * with the per-field serializers named in its annotations. fromModel splits each primitive
 * (implicitRules, language, status, issued) into a raw value and an underscore-prefixed Element,
 * and turns empty lists into null. toModel reverses this: it rejoins each value with its Element
 * through the type's of factory and turns null lists back into empty lists. Every other field is
 * passed across unchanged in both directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Instant
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Observation
import dev.ohs.fhir.model.r5.Observation.Component
import dev.ohs.fhir.model.r5.Observation.Effective
import dev.ohs.fhir.model.r5.Observation.Instantiates
import dev.ohs.fhir.model.r5.Observation.ObservationStatus
import dev.ohs.fhir.model.r5.Observation.ReferenceRange
import dev.ohs.fhir.model.r5.Observation.TriggeredBy
import dev.ohs.fhir.model.r5.Observation.Value
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ObservationComponentSerializer
import dev.ohs.fhir.model.r5.serializers.ObservationEffectiveSerializer
import dev.ohs.fhir.model.r5.serializers.ObservationInstantiatesSerializer
import dev.ohs.fhir.model.r5.serializers.ObservationReferenceRangeSerializer
import dev.ohs.fhir.model.r5.serializers.ObservationTriggeredBySerializer
import dev.ohs.fhir.model.r5.serializers.ObservationValueSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Serializable form of [Observation]: primitive values and their extension elements
 * are kept as separate properties, and empty lists are stored as null.
 */
@Serializable
public data class ObservationSurrogate
	(
	public var id:String? = null,
	@Serializable(with = MetaSerializer::class)
	public var meta:Meta? = null,
	public var implicitRules:String? = null,		public var _implicitRules:Element? = null,
	public var language:String? = null,		public var _language:Element? = null,
	@Serializable(with = NarrativeSerializer::class)
	public var text:Narrative? = null,
	public var contained:List<Resource>? = null,
	public var extension:List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
	public var modifierExtension:List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

	public var identifier:List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
	@Serializable(with = ObservationInstantiatesSerializer::class)
	public var instantiates:Instantiates? = null,
	public var basedOn:List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
	public var triggeredBy:List<@Serializable(with = ObservationTriggeredBySerializer::class) TriggeredBy>? = null,
	public var partOf:List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
	public var status:String? = null,		public var _status:Element? = null,
	public var category:List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
	@Serializable(with = CodeableConceptSerializer::class)
	public var code:CodeableConcept,
	@Serializable(with = ReferenceSerializer::class)
	public var subject:Reference? = null,
	public var focus:List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
	@Serializable(with = ReferenceSerializer::class)
	public var encounter:Reference? = null,
	@Serializable(with = ObservationEffectiveSerializer::class)
	public var effective:Effective? = null,
	public var issued:String? = null,		public var _issued:Element? = null,
	public var performer:List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
	@Serializable(with = ObservationValueSerializer::class)
	public var value:Value? = null,
	@Serializable(with = CodeableConceptSerializer::class)
	public var dataAbsentReason:CodeableConcept? = null,
	public var interpretation:List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
	public var note:List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
	@Serializable(with = CodeableConceptSerializer::class)
	public var bodySite:CodeableConcept? = null,
	@Serializable(with = ReferenceSerializer::class)
	public var bodyStructure:Reference? = null,
	@Serializable(with = CodeableConceptSerializer::class)
	public var method:CodeableConcept? = null,
	@Serializable(with = ReferenceSerializer::class)
	public var specimen:Reference? = null,
	@Serializable(with = ReferenceSerializer::class)
	public var device:Reference? = null,
	public var referenceRange:List<@Serializable(with = ObservationReferenceRangeSerializer::class) ReferenceRange>? = null,
	public var hasMember:List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
	public var derivedFrom:List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
	public var component:List<@Serializable(with = ObservationComponentSerializer::class) Component>? = null
){
	// Builds the four primitives first as locals, then passes them and every other field to the
	// Observation constructor. The locals have the same names as the properties, which is why the
	// later lines read the raw property through this.
	public fun toModel():Observation
	{
		// Inside its own initializer a Kotlin local is not yet in scope, so implicitRules on the
		// right still means the String property; the same holds for language on the next line.
		val implicitRules = Uri.of(implicitRules, _implicitRules)
		val language = Code.of(language, _language)
		// The status string is converted by ObservationStatus.fromCode before being wrapped with
		// _status, so a value such as "final" must be a code that fromCode accepts. The !! throws
		// NullPointerException when the surrogate was built without status; status is the only
		// primitive that toModel requires.
		val status = Enumeration.of(ObservationStatus.fromCode(this.status!!), _status)
		// The issued string is handed to FhirDateTime.fromString even when it is null, and the
		// parsed result is paired with _issued. fromModel writes this string with toString(), so a
		// round trip depends on fromString reading that form back.
		val issued = Instant.of(FhirDateTime.fromString(this.issued), _issued)

		// Every list field maps null to emptyList(). For example, input with no note yields note =
		// null here and an empty note list on the model. Single-valued fields such as subject,
		// value or effective are copied as they are, null included. code has no default in the
		// surrogate, so it is always present.
		return Observation(
			id = this.id,
			meta = this.meta,
			implicitRules = implicitRules,
			language = language,
			text = this.text,
			contained = this.contained ?: emptyList(),
			extension = this.extension ?: emptyList(),
			modifierExtension = this.modifierExtension ?: emptyList(),

			identifier = this.identifier ?: emptyList(),
			instantiates = this.instantiates,
			basedOn = this.basedOn ?: emptyList(),
			triggeredBy = this.triggeredBy ?: emptyList(),
			partOf = this.partOf ?: emptyList(),
			status = status,
			category = this.category ?: emptyList(),
			code = this.code,
			subject = this.subject,
			focus = this.focus ?: emptyList(),
			encounter = this.encounter,
			effective = this.effective,
			issued = issued,
			performer = this.performer ?: emptyList(),
			value = this.value,
			dataAbsentReason = this.dataAbsentReason,
			interpretation = this.interpretation ?: emptyList(),
			note = this.note ?: emptyList(),
			bodySite = this.bodySite,
			bodyStructure = this.bodyStructure,
			method = this.method,
			specimen = this.specimen,
			device = this.device,
			referenceRange = this.referenceRange ?: emptyList(),
			hasMember = this.hasMember ?: emptyList(),
			derivedFrom = this.derivedFrom ?: emptyList(),
			component = this.component ?: emptyList(),
		)
	}
	// Holds the model-to-surrogate direction, so callers can convert without first having a
	// surrogate instance.
	public companion object
	{
		// Reads each model field and places it in the matching surrogate property. Optional
		// primitives use safe calls, so an absent implicitRules, language or issued leaves both
		// the value and its underscore Element null. model.status is read without a safe call, but
		// its value may be null, so status can come out null while _status is still set. toModel
		// would then throw at the !! on status.
		public fun fromModel(model:Observation):ObservationSurrogate
		{
			        // Each list uses ifEmpty { null }. An Observation with identifier = []
			        // produces identifier = null here, and toModel turns it back into an empty
			        // list. As a result, an empty list and a missing one cannot be told apart
			        // after a round trip.
			        return ObservationSurrogate(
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
				instantiates = model.instantiates,
				basedOn = model.basedOn.ifEmpty { null },
				triggeredBy = model.triggeredBy.ifEmpty { null },
				partOf = model.partOf.ifEmpty { null },
				status = model.status.value?.code,
				_status = model.status.toElement(),
				category = model.category.ifEmpty { null },
				code = model.code,
				subject = model.subject,
				focus = model.focus.ifEmpty { null },
				encounter = model.encounter,
				effective = model.effective,
				issued = model.issued?.value?.toString(),
				_issued = model.issued?.toElement(),
				performer = model.performer.ifEmpty { null },
				value = model.value,
				dataAbsentReason = model.dataAbsentReason,
				interpretation = model.interpretation.ifEmpty { null },
				note = model.note.ifEmpty { null },
				bodySite = model.bodySite,
				bodyStructure = model.bodyStructure,
				method = model.method,
				specimen = model.specimen,
				device = model.device,
				referenceRange = model.referenceRange.ifEmpty { null },
				hasMember = model.hasMember.ifEmpty { null },
				derivedFrom = model.derivedFrom.ifEmpty { null },
				component = model.component.ifEmpty { null },
			)
		}
		}}

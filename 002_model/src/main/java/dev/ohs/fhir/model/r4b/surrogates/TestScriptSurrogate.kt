/*
 * Converts a TestScript model to and from a flat, serializable shape and back. Each primitive is
 * split into a plain value field and a matching underscore-prefixed Element field. Fields of
 * nested types carry explicit serializers. fromModel fills the surrogate from a model for
 * encoding. toModel rebuilds the model after decoding, and it applies the required-field checks.
 * Empty lists and null lists are treated as the same thing in both directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactDetail
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.TestScript
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptDestinationSerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptFixtureSerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptMetadataSerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptOriginSerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptSetupSerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptTeardownSerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptTestSerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptVariableSerializer
import dev.ohs.fhir.model.r4b.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Properties fall into two groups. Wrapped FHIR primitives appear as a pair: a Kotlin primitive or
 * String holding the value, and a same-named Element prefixed with an underscore holding its
 * remaining data. Complex types and lists are stored as their model objects and use the
 * serializers named in their annotations. Every property defaults to null, so a decoder can leave
 * out any field. Requiredness is checked only in toModel, not while decoding.
 */
@Serializable
internal data class TestScriptSurrogate
    (
  // Attributes from Resource
  var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  // Attributes from DomainResource
  @Serializable(with = NarrativeSerializer::class)
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  // Attributes from TestScript
  var url: String? = null,
  var _url: Element? = null,
  @Serializable(with = IdentifierSerializer::class)
  var identifier: Identifier? = null,
  var version: String? = null,
  var _version: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  var title: String? = null,
  var _title: Element? = null,
  var status: String? = null,
  var _status: Element? = null,
  var experimental: Boolean? = null,
  var _experimental: Element? = null,
  var date: String? = null,
  var _date: Element? = null,
  var publisher: String? = null,
  var _publisher: Element? = null,
  var contact: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var useContext: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? = null,
  var jurisdiction: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var purpose: String? = null,
  var _purpose: Element? = null,
  var copyright: String? = null,
  var _copyright: Element? = null,
  var origin: List<@Serializable(with = TestScriptOriginSerializer::class) TestScript.Origin>? = null,
  var destination:
    List<@Serializable(with = TestScriptDestinationSerializer::class) TestScript.Destination>? = null,
  @Serializable(with = TestScriptMetadataSerializer::class)
  var metadata: TestScript.Metadata? = null,
  var fixture: List<@Serializable(with = TestScriptFixtureSerializer::class) TestScript.Fixture>? = null,
  var profile: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var variable: List<@Serializable(with = TestScriptVariableSerializer::class) TestScript.Variable>? = null,
  @Serializable(with = TestScriptSetupSerializer::class)
  var setup: TestScript.Setup? = null,
  var test: List<@Serializable(with = TestScriptTestSerializer::class) TestScript.Test>? = null,
  @Serializable(with = TestScriptTeardownSerializer::class)
  var teardown: TestScript.Teardown? = null,
) {
  // Rebuilds each primitive from its value and Element pair through the type's of factory, and
  // turns each null list into an empty list. The order of the three non-null assertions matters.
  // The assertion on url runs if Uri.of returns null, and the one on name runs if String.of
  // returns null. The status code is asserted non-null before PublicationStatus.fromCode sees it.
  // Each of these throws NullPointerException rather than building a TestScript. The date string
  // is parsed with FhirDateTime.fromString, so it must be text that this parser accepts.
  // Resource-typed fields such as meta, text, metadata, setup and teardown pass through unchanged.
  fun toModel(): TestScript = TestScript(
        // Attributes from Resource
    id = id,
    meta = meta,
    implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
    language = Code.of(value = language, element = _language),
    // Attributes from DomainResource
    text = text,
    contained = contained.orEmpty(),
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    // Attributes from TestScript
    url = Uri.of(value = url, element = _url)!!,
    identifier = identifier,
    version = dev.ohs.fhir.model.r4b.String.of(value = version, element = _version),
    name = dev.ohs.fhir.model.r4b.String.of(value = name, element = _name)!!,
    title = dev.ohs.fhir.model.r4b.String.of(value = title, element = _title),
    status = Enumeration.of(value = PublicationStatus.fromCode(code = status!!), element = _status),
    experimental = dev.ohs.fhir.model.r4b.Boolean.of(value = experimental, element = _experimental),
    date = DateTime.of(value = FhirDateTime.fromString(value = date), element = _date),
    publisher = dev.ohs.fhir.model.r4b.String.of(value = publisher, element = _publisher),
    contact = contact.orEmpty(),
    description = Markdown.of(value = description, element = _description),
    useContext = useContext.orEmpty(),
    jurisdiction = jurisdiction.orEmpty(),
    purpose = Markdown.of(value = purpose, element = _purpose),
    copyright = Markdown.of(value = copyright, element = _copyright),
    origin = origin.orEmpty(),
    destination = destination.orEmpty(),
    metadata = metadata,
    fixture = fixture.orEmpty(),
    profile = profile.orEmpty(),
    variable = variable.orEmpty(),
    setup = setup,
    test = test.orEmpty(),
    teardown = teardown,
    )

  // Holds the model-to-surrogate direction, so a surrogate can be built without an existing
  // instance.
  companion object {
    // with(model) lets the constructor arguments read the model's properties by bare name. The
    // property names match exactly between the two types.
    fun fromModel(model: TestScript): TestScriptSurrogate = with(model) {
      // Optional primitives are unpacked with safe calls, so an absent title leaves both title and
      // _title null. The required url, name and status are read without safe calls, because the
      // model holds them as non-null. Even so, status.value can be null, in which case only
      // _status is set. Each list goes through takeUnless isEmpty, which maps an empty list to
      // null. toModel's orEmpty undoes this, so a model with zero extensions comes back with an
      // empty list after a round trip. The date is written with toString, which is the form
      // toModel parses back with FhirDateTime.fromString.
      TestScriptSurrogate(
        // Attributes from Resource
        id = id,
        meta = meta,
        implicitRules = implicitRules?.value,
        _implicitRules = implicitRules?.toElement(),
        language = language?.value,
        _language = language?.toElement(),
        // Attributes from DomainResource
        text = text,
        contained = contained.takeUnless { it.isEmpty() },
        extension = extension.takeUnless { it.isEmpty() },
        modifierExtension = modifierExtension.takeUnless { it.isEmpty() },
        // Attributes from TestScript
        url = url.value,
        _url = url.toElement(),
        identifier = identifier,
        version = version?.value,
        _version = version?.toElement(),
        name = name.value,
        _name = name.toElement(),
        title = title?.value,
        _title = title?.toElement(),
        status = status.value?.code,
        _status = status.toElement(),
        experimental = experimental?.value,
        _experimental = experimental?.toElement(),
        date = date?.value?.toString(),
        _date = date?.toElement(),
        publisher = publisher?.value,
        _publisher = publisher?.toElement(),
        contact = contact.takeUnless { it.isEmpty() },
        description = description?.value,
        _description = description?.toElement(),
        useContext = useContext.takeUnless { it.isEmpty() },
        jurisdiction = jurisdiction.takeUnless { it.isEmpty() },
        purpose = purpose?.value,
        _purpose = purpose?.toElement(),
        copyright = copyright?.value,
        _copyright = copyright?.toElement(),
        origin = origin.takeUnless { it.isEmpty() },
        destination = destination.takeUnless { it.isEmpty() },
        metadata = metadata,
        fixture = fixture.takeUnless { it.isEmpty() },
        profile = profile.takeUnless { it.isEmpty() },
        variable = variable.takeUnless { it.isEmpty() },
        setup = setup,
        test = test.takeUnless { it.isEmpty() },
        teardown = teardown,
        )
    }
  }
}

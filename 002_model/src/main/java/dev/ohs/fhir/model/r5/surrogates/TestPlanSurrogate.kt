/*
 * Converts FHIR R5 TestPlan resources to and from a flat, serializable shape that follows the FHIR
 * JSON layout. In that layout, each primitive field is split into a plain value and an
 * underscore-prefixed Element that carries that value's id and extensions. The data class is what
 * the serializer reads and writes. toModel folds each value/Element pair back into one typed
 * primitive wrapper, and fromModel splits the wrappers apart again. Lists are nullable in the
 * surrogate but non-null in the model, so the two directions convert between null and empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ContactDetail
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.TestPlan
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.UsageContext
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.TestPlanDependencySerializer
import dev.ohs.fhir.model.r5.serializers.TestPlanTestCaseSerializer
import dev.ohs.fhir.model.r5.serializers.TestPlanVersionAlgorithmSerializer
import dev.ohs.fhir.model.r5.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

@Serializable
data class TestPlanSurrogate(
    public var id: String? = null,
    @Serializable(MetaSerializer::class)
    public var meta: Meta? = null,
    public var implicitRules: String? = null,
    public var _implicitRules: Element? = null,
    public var language: String? = null,
    public var _language: Element? = null,
    @Serializable(NarrativeSerializer::class)
    public var text: Narrative? = null,
    public var contained: List<Resource>? = null,
    public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    public var url: String? = null,
    public var _url: Element? = null,
    public var identifier: List<@Serializable(IdentifierSerializer::class) Identifier>? = null,
    public var version: String? = null,
    public var _version: Element? = null,
    @Serializable(TestPlanVersionAlgorithmSerializer::class)
    public var versionAlgorithm: TestPlan.VersionAlgorithm? = null,
    public var name: String? = null,
    public var _name: Element? = null,
    public var title: String? = null,
    public var _title: Element? = null,
    public var status: String? = null,
    public var _status: Element? = null,
    public var experimental: kotlin.Boolean? = null,
    public var _experimental: Element? = null,
    public var date: String? = null,
    public var _date: Element? = null,
    public var publisher: String? = null,
    public var _publisher: Element? = null,
    public var contact: List<@Serializable(ContactDetailSerializer::class) ContactDetail>? = null,
    public var description: String? = null,
    public var _description: Element? = null,
    public var useContext: List<@Serializable(UsageContextSerializer::class) UsageContext>? = null,
    public var jurisdiction: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
    public var purpose: String? = null,
    public var _purpose: Element? = null,
    public var copyright: String? = null,
    public var _copyright: Element? = null,
    public var copyrightLabel: String? = null,
    public var _copyrightLabel: Element? = null,
    public var category: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
    public var scope: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
    public var testTools: String? = null,
    public var _testTools: Element? = null,
    public var dependency: List<@Serializable(TestPlanDependencySerializer::class) TestPlan.Dependency>? = null,
    public var exitCriteria: String? = null,
    public var _exitCriteria: Element? = null,
    public var testCase: List<@Serializable(TestPlanTestCaseSerializer::class) TestPlan.TestCase>? = null
) {
    // Rebuilds the model by pairing each raw value with its Element through the matching wrapper's
    // of factory: Uri, Code, String, Boolean, Markdown or DateTime. Null lists become empty lists
    // through orEmpty. Complex fields such as meta, text and versionAlgorithm pass through
    // unchanged. Status is required here: the code string goes through PublicationStatus.fromCode
    // after a non-null assertion. For example, a surrogate decoded from JSON that has only
    // "_status" and no "status" throws a NullPointerException before any TestPlan is built. The
    // date string is parsed with FhirDateTime.fromString before it is wrapped.
    fun toModel(): TestPlan = TestPlan(
        id = id,
        meta = meta,
        implicitRules = Uri.of(implicitRules, _implicitRules),
        language = Code.of(language, _language),
        text = text,
        contained = contained.orEmpty(),
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        url = Uri.of(url, _url),
        identifier = identifier.orEmpty(),
        version = dev.ohs.fhir.model.r5.String.of(version, _version),
        versionAlgorithm = versionAlgorithm,
        name = dev.ohs.fhir.model.r5.String.of(name, _name),
        title = dev.ohs.fhir.model.r5.String.of(title, _title),
        status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
        experimental = dev.ohs.fhir.model.r5.Boolean.of(experimental, _experimental),
        date = DateTime.of(FhirDateTime.fromString(date), _date),
        publisher = dev.ohs.fhir.model.r5.String.of(publisher, _publisher),
        contact = contact.orEmpty(),
        description = Markdown.of(description, _description),
        useContext = useContext.orEmpty(),
        jurisdiction = jurisdiction.orEmpty(),
        purpose = Markdown.of(purpose, _purpose),
        copyright = Markdown.of(copyright, _copyright),
        copyrightLabel = dev.ohs.fhir.model.r5.String.of(copyrightLabel, _copyrightLabel),
        category = category.orEmpty(),
        scope = scope.orEmpty(),
        testTools = Markdown.of(testTools, _testTools),
        dependency = dependency.orEmpty(),
        exitCriteria = Markdown.of(exitCriteria, _exitCriteria),
        testCase = testCase.orEmpty()
    )

    // Holds the reverse conversion, so callers can write TestPlanSurrogate.fromModel(plan) without
    // an existing surrogate instance.
    companion object {
        // Splits each optional primitive wrapper into its value and its toElement() result, so a
        // null wrapper leaves both halves null. Empty model lists become null through ifEmpty. For
        // example, identifier = emptyList() is stored as null, and toModel turns it back into
        // emptyList(), so the model round-trips unchanged. Status is read without a safe call, so
        // the model always supplies one, but its code is null whenever the wrapped value is null,
        // and toModel then rejects the surrogate. The date is written with toString and read back
        // by FhirDateTime.fromString.
        fun fromModel(model: TestPlan): TestPlanSurrogate = TestPlanSurrogate(
            id = model.id,
            meta = model.meta,
            implicitRules = model.implicitRules?.value,
            _implicitRules = model.implicitRules?.let { it.toElement() },
            language = model.language?.value,
            _language = model.language?.let { it.toElement() },
            text = model.text,
            contained = model.contained.ifEmpty { null },
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            url = model.url?.value,
            _url = model.url?.let { it.toElement() },
            identifier = model.identifier.ifEmpty { null },
            version = model.version?.value,
            _version = model.version?.let { it.toElement() },
            versionAlgorithm = model.versionAlgorithm,
            name = model.name?.value,
            _name = model.name?.let { it.toElement() },
            title = model.title?.value,
            _title = model.title?.let { it.toElement() },
            status = model.status.value?.code,
            _status = model.status.toElement(),
            experimental = model.experimental?.value,
            _experimental = model.experimental?.let { it.toElement() },
            date = model.date?.value?.toString(),
            _date = model.date?.let { it.toElement() },
            publisher = model.publisher?.value,
            _publisher = model.publisher?.let { it.toElement() },
            contact = model.contact.ifEmpty { null },
            description = model.description?.value,
            _description = model.description?.let { it.toElement() },
            useContext = model.useContext.ifEmpty { null },
            jurisdiction = model.jurisdiction.ifEmpty { null },
            purpose = model.purpose?.value,
            _purpose = model.purpose?.let { it.toElement() },
            copyright = model.copyright?.value,
            _copyright = model.copyright?.let { it.toElement() },
            copyrightLabel = model.copyrightLabel?.value,
            _copyrightLabel = model.copyrightLabel?.let { it.toElement() },
            category = model.category.ifEmpty { null },
            scope = model.scope.ifEmpty { null },
            testTools = model.testTools?.value,
            _testTools = model.testTools?.let { it.toElement() },
            dependency = model.dependency.ifEmpty { null },
            exitCriteria = model.exitCriteria?.value,
            _exitCriteria = model.exitCriteria?.let { it.toElement() },
            testCase = model.testCase.ifEmpty { null }
        )
    }
}

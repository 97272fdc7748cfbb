package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.CompartmentDefinitionResourceSerializer
import dev.ohs.fhir.model.r4.serializers.CompartmentDefinitionSerializer
import dev.ohs.fhir.model.r4.terminologies.PublicationStatus
import dev.ohs.fhir.model.r4.terminologies.ResourceType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Compartment Definition for a resource
 *
 * A compartment definition that defines how resources are accessed on a server.
 *
 * @property url
 *   An absolute URI that is used to identify this compartment definition when it is referenced
 *   in a specification, model, design or an instance; also called its canonical identifier. This
 *   SHOULD be globally unique and SHOULD be a literal address at which an authoritative instance
 *   of this compartment definition is (or will be) published. This URL can be the target of a
 *   canonical reference. It SHALL remain the same when the compartment definition is stored on
 *   different servers.
 * @property version
 *   The identifier that is used to identify this version of the compartment definition when it
 *   is referenced in a specification, model, design or instance. This is an arbitrary value
 *   managed by the compartment definition author and is not expected to be globally unique. For
 *   example, it might be a timestamp (e.g. yyyymmdd) if a managed version is not available. There
 *   is also no expectation that versions can be placed in a lexicographical sequence.
 * @property name
 *   A natural language name identifying the compartment definition. This name should be usable as
 *   an identifier for the module by machine processing applications such as code generation.
 * @property status
 *   The status of this compartment definition. Enables tracking the life-cycle of the content.
 * @property experimental
 *   A boolean value to indicate that this compartment definition is authored for testing purposes
 *   (or education/evaluation/marketing) and is not intended to be used for genuine usage.
 * @property date
 *   The date (and optionally time) when the compartment definition was published. The date must
 *   change when the business version changes and it must change if the status code changes. In
 *   addition, it should change when the substantive content of the compartment definition changes.
 * @property publisher
 *   Helps establish the "authority/credibility" of the compartment definition. May also allow for
 *   contact.
 * @property contact
 *   Contact details to assist a user in finding and communicating with the publisher.
 * @property description
 *   A free text natural language description of the compartment definition from a consumer's
 *   perspective.
 * @property useContext
 *   The content was developed with a focus and intent of supporting the contexts that are listed.
 *   These terms may be used to assist with indexing and searching for appropriate compartment
 *   definition instances.
 * @property code
 *   Which compartment this definition describes.
 * @property search
 *   Whether the search syntax is supported, or not.
 * @property resource
 *   How a resource is related to the compartment.
 */
@Serializable(with = CompartmentDefinitionSerializer::class)
@SerialName("CompartmentDefinition")
data class CompartmentDefinition(
    override val id: kotlin.String? = null,
    override val meta: Meta? = null,
    override val implicitRules: Uri? = null,
    override val language: Code? = null,
    override val text: Narrative? = null,
    override val contained: List<dev.ohs.fhir.model.r4.Resource> = emptyList(),
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val url: Uri,
    val version: String? = null,
    val name: String,
    val status: Enumeration<PublicationStatus>,
    val experimental: Boolean? = null,
    val date: DateTime? = null,
    val publisher: String? = null,
    val contact: List<ContactDetail> = emptyList(),
    val description: Markdown? = null,
    val useContext: List<UsageContext> = emptyList(),
    val purpose: Markdown? = null,
    val code: Enumeration<CompartmentType>,
    val search: Boolean,
    val resource: List<Resource> = emptyList(),
) : DomainResource() {
    /**
     * Builds a mutable copy: every nested value becomes its own builder, so editing the copy never
     * changes this instance. The five required fields go through the constructor because they have
     * no null default.
     */
    override fun toBuilder(): Builder {
    // status and code are passed through as they are because Enumeration has no builder here; both
    // copies share the same Enumeration instances.
    val builder = Builder(
    url = url.toBuilder(),
    name = name.toBuilder(),
    status = status,
    code = code,
    search = search.toBuilder(),
    )
    // id stays a plain kotlin.String, not a String.Builder: it is the Kotlin string type, not the
    // FHIR String element, so there is nothing to build.
    builder.id = id
    builder.meta = meta?.toBuilder()
    builder.implicitRules = implicitRules?.toBuilder()
    builder.language = language?.toBuilder()
    builder.text = text?.toBuilder()
    // Each list is copied element by element into a fresh MutableList, so adding or removing items
    // on the builder leaves the original list unchanged. An empty list gives an empty mutable
    // list, never null.
    builder.contained = contained.map {
            it.toBuilder()
        }.toMutableList()
    builder.extension = extension.map {
            it.toBuilder()
        }.toMutableList()
    builder.modifierExtension = modifierExtension.map {
            it.toBuilder()
        }.toMutableList()
    // Optional elements keep null as null through the safe call; a missing version stays missing
    // after a round trip through the builder.
    builder.version = version?.toBuilder()
    builder.experimental = experimental?.toBuilder()
    builder.date = date?.toBuilder()
    builder.publisher = publisher?.toBuilder()
    builder.contact = contact.map {
            it.toBuilder()
        }.toMutableList()
    builder.description = description?.toBuilder()
    builder.useContext = useContext.map {
            it.toBuilder()
        }.toMutableList()
    builder.purpose = purpose?.toBuilder()
    // resource holds CompartmentDefinition.Resource backbone elements, not the top-level
    // dev.ohs.fhir.model.r4.Resource used by contained; the two share a simple name, which is why
    // contained spells out the full package.
    builder.resource = resource.map {
            it.toBuilder()
        }.toMutableList()

        return builder
    }

    /**
     * Mutable counterpart of CompartmentDefinition. The constructor takes url, name, status, code
     * and search because build() cannot produce a valid instance without them; everything else
     * starts empty or null.
     */
    class Builder(
        var url: Uri.Builder,
        var name: String.Builder,
        var status: Enumeration<PublicationStatus>,
        var code: Enumeration<CompartmentType>,
        var search: Boolean.Builder,
    ) : DomainResource.Builder() {
        var id: kotlin.String? = null
        var meta: Meta.Builder? = null
        var implicitRules: Uri.Builder? = null
        var language: Code.Builder? = null
        var text: Narrative.Builder? = null
        /**
         * Fully qualified so that it means the top-level resource type rather than the nested
         * CompartmentDefinition.Resource in scope here.
         */
        var contained: MutableList<dev.ohs.fhir.model.r4.Resource.Builder> = mutableListOf()
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        var version: String.Builder? = null
        var experimental: Boolean.Builder? = null
        var date: DateTime.Builder? = null
        var publisher: String.Builder? = null
        var contact: MutableList<ContactDetail.Builder> = mutableListOf()
        var description: Markdown.Builder? = null
        var useContext: MutableList<UsageContext.Builder> = mutableListOf()
        var purpose: Markdown.Builder? = null
        /**
         * Qualified with CompartmentDefinition to make clear these are the nested backbone
         * elements, not contained resources.
         */
        var resource: MutableList<CompartmentDefinition.Resource.Builder> = mutableListOf()


        /**
         * Builds every nested builder again, so each call returns a new, independent
         * CompartmentDefinition; later changes to this builder do not affect instances already
         * built.
         */
        override fun build(): CompartmentDefinition {
            return CompartmentDefinition(
                id = id,
                meta = meta?.build(),
                implicitRules = implicitRules?.build(),
                language = language?.build(),
                text = text?.build(),
                contained = contained.map { it.build() },
                extension = extension.map { it.build() },
                modifierExtension = modifierExtension.map { it.build() },
                url = url.build(),
                version = version?.build(),
                name = name.build(),
                status = status,
                experimental = experimental?.build(),
                date = date?.build(),
                publisher = publisher?.build(),
                contact = contact.map { it.build() },
                description = description?.build(),
                useContext = useContext.map { it.build() },
                purpose = purpose?.build(),
                code = code,
                search = search.build(),
                resource = resource.map { it.build() },
            )
        }
    }

    /**
     * How a resource is related to the compartment
     *
     * Information about how a resource is related to the compartment.
     *
     * @property code
     *   The name of a resource supported by the server.
     * @property param
     *   The name of a search parameter that represents the link to the compartment. More than one
     *   may be listed because a resource may be linked to a compartment in more than one way.
     *   Search parameters listed might not be valid for all server implementations.
     * @property documentation
     *   Additional documentation about the resource and compartment.
     */
    @Serializable(with = CompartmentDefinitionResourceSerializer::class)
    data class Resource(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),
        val code: Enumeration<ResourceType>,
        val param: List<String> = emptyList(),
        val documentation: String? = null,
    ) : BackboneElement(
    ) {
        /**
         * Same copy rule as the outer toBuilder: code is required and passed to the constructor,
         * and every list and optional element is copied into its own builder.
         */
        fun toBuilder(): Builder {
        val builder = Builder(
        code = code,
        )
        builder.id = id
        builder.extension = extension.map {
                it.toBuilder()
            }.toMutableList()
        builder.modifierExtension = modifierExtension.map {
                it.toBuilder()
            }.toMutableList()
        // param may hold several search parameters for the same resource; order and duplicates are
        // kept exactly as they appear in the list.
        builder.param = param.map {
                it.toBuilder()
            }.toMutableList()
        builder.documentation = documentation?.toBuilder()

            return builder
        }

        /**
         * Unlike the outer builder, this one does not extend a base builder type; build() is an
         * ordinary member, not an override.
         */
        class Builder(
            var code: Enumeration<ResourceType>,
        ) {
            var id: kotlin.String? = null
            var extension: MutableList<Extension.Builder> = mutableListOf()
            var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            var param: MutableList<String.Builder> = mutableListOf()
            var documentation: String.Builder? = null

            fun build(): Resource {
                return Resource(
                    id = id,
                    extension = extension.map { it.build() },
                    modifierExtension = modifierExtension.map { it.build() },
                    code = code,
                    param = param.map { it.build() },
                    documentation = documentation?.build(),
                )
            }
        }

        companion object {
        }
    }

    companion object {
    }

    /**
     * Each constant carries its code, its code system URI and a display text. display is nullable
     * in the type, but every constant listed here sets it.
     */
    enum class CompartmentType(val code: kotlin.String, val system: kotlin.String, val display: kotlin.String?) {
        Patient(code = "Patient", system = "http://hl7.org/fhir/compartment-type", display = "Patient"),
        Encounter(code = "Encounter", system = "http://hl7.org/fhir/compartment-type", display = "Encounter"),
        RelatedPerson(code = "RelatedPerson", system = "http://hl7.org/fhir/compartment-type", display = "RelatedPerson"),
        Practitioner(code = "Practitioner", system = "http://hl7.org/fhir/compartment-type", display = "Practitioner"),
        Device(code = "Device", system = "http://hl7.org/fhir/compartment-type", display = "Device");

        /**
         * toString gives the code, not the constant name. The two are the same today, but code is
         * the value to rely on.
         */
        override fun toString() = code

        companion object {
            /**
             * Matching is exact and case-sensitive: "patient" or a code with surrounding spaces is
             * rejected. Any code not listed throws IllegalArgumentException instead of returning
             * null, so callers that handle unknown input must catch it.
             */
            fun fromCode(code: kotlin.String): CompartmentType = when(code) {
                "Patient" -> Patient
                "Encounter" -> Encounter
                "RelatedPerson" -> RelatedPerson
                "Practitioner" -> Practitioner
                "Device" -> Device
                else -> throw IllegalArgumentException(
                    "Unknown code " +
                            "$code for enum CompartmentType"
                )
            }
        }
    }
}

/*
 * Models an Endpoint resource as an immutable data class paired with a mutable Builder. toBuilder
 * turns each nested value into its own builder, and Builder.build turns them back, so an edit goes
 * instance → builder → changed fields → new instance. Four fields have no default in both the data
 * class and the Builder constructor: status, connectionType, payloadType and address. All other
 * fields default to null or an empty list. EndpointStatus maps between status codes and enum
 * constants.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.EndpointSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Serialization goes through EndpointSerializer rather than a generated serializer, so any new
 * field must also be handled there.
 */
@Serializable(with = EndpointSerializer::class)
@SerialName("Endpoint")
public data class Endpoint(
    override val id: kotlin.String? = null,
    override val meta: Meta? = null,
    override val implicitRules: Uri? = null,
    override val language: Code? = null,
    override val text: Narrative? = null,
    override val contained: List<Resource> = listOf(),
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),

    /**
     * Identifies this endpoint across multiple systems.
     */
    val identifier: List<Identifier> = listOf(),

    /**
     * active | suspended | error | off | entered-in-error | test
     */
    val status: Enumeration<EndpointStatus>,

    /**
     * Protocol/Profile/Standard to be used with this endpoint connection.
     */
    val connectionType: Coding,

    /**
     * A name that this endpoint can be identified by.
     */
    val name: String? = null,

    /**
     * Organization that manages this endpoint (might not be the organization that exposes the
     * endpoint).
     */
    val managingOrganization: Reference? = null,

    /**
     * Contact details for source (e.g. troubleshooting).
     */
    val contact: List<ContactPoint> = listOf(),

    /**
     * Interval the endpoint is expected to be operational.
     */
    val period: Period? = null,

    /**
     * The type of content that may be used at this endpoint (e.g. XDS Discharg Summaries).
     */
    val payloadType: List<CodeableConcept>,
    val payloadMimeType: List<Code> = listOf(),

    /**
     * The technical base address for connecting to this endpoint.
     */
    val address: Url,

    /**
     * Usage depends on the channel type.
     */
    val header: List<String> = listOf(),
) : DomainResource() {
    /**
     * The four required values go to the Builder constructor, and all others are assigned
     * afterwards. status is handed over as the same Enumeration, while every other nested value
     * becomes a builder. Each list is rebuilt with map and toMutableList, so adding to or removing
     * from a builder list leaves this instance's lists unchanged.
     */
    override fun toBuilder(): Builder = Builder(status, connectionType.toBuilder(), payloadType.map { it.toBuilder() }.toMutableList(), address.toBuilder()).apply {
      id = this@Endpoint.id
      meta = this@Endpoint.meta?.toBuilder()
      implicitRules = this@Endpoint.implicitRules?.toBuilder()
      language = this@Endpoint.language?.toBuilder()
      text = this@Endpoint.text?.toBuilder()
      contained = this@Endpoint.contained.map { it.toBuilder() }.toMutableList()
      extension = this@Endpoint.extension.map { it.toBuilder() }.toMutableList()
      modifierExtension = this@Endpoint.modifierExtension.map { it.toBuilder() }.toMutableList()
      identifier = this@Endpoint.identifier.map { it.toBuilder() }.toMutableList()
      name = this@Endpoint.name?.toBuilder()
      managingOrganization = this@Endpoint.managingOrganization?.toBuilder()
      contact = this@Endpoint.contact.map { it.toBuilder() }.toMutableList()
      period = this@Endpoint.period?.toBuilder()
      payloadMimeType = this@Endpoint.payloadMimeType.map { it.toBuilder() }.toMutableList()
      header = this@Endpoint.header.map { it.toBuilder() }.toMutableList()
    }

    /**
     * Making the four required values constructor parameters means a Builder cannot exist without
     * them, so build always has a value to pass for each non-defaulted field of Endpoint.
     */
    public class Builder(
        public var status: Enumeration<EndpointStatus>,
        public var connectionType: Coding.Builder,
        public var payloadType: MutableList<CodeableConcept.Builder>,
        public var address: Url.Builder,
    ) : DomainResource.Builder() {
        /**
         * id stays a plain kotlin.String with no builder, so it is copied as is in both
         * directions.
         */
        public var id: kotlin.String? = null

        public var meta: Meta.Builder? = null

        public var implicitRules: Uri.Builder? = null

        public var language: Code.Builder? = null

        public var text: Narrative.Builder? = null

        public var contained: MutableList<Resource.Builder> = mutableListOf()

        public var extension: MutableList<Extension.Builder> = mutableListOf()

        public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

        public var identifier: MutableList<Identifier.Builder> = mutableListOf()

        /**
         * This is the model's own String type, distinct from kotlin.String, which is why it has a
         * Builder.
         */
        public var name: String.Builder? = null

        public var managingOrganization: Reference.Builder? = null

        public var contact: MutableList<ContactPoint.Builder> = mutableListOf()

        public var period: Period.Builder? = null

        public var payloadMimeType: MutableList<Code.Builder> = mutableListOf()

        public var header: MutableList<String.Builder> = mutableListOf()

        /**
         * Arguments are positional and follow the data class's parameter order. Adding or
         * reordering a field in Endpoint means changing this call to match, or values land in the
         * wrong parameter. There is no check that payloadType is non-empty, so an empty list
         * builds without error.
         */
        override fun build(): Endpoint = Endpoint(
            id,
            meta?.build(),
            implicitRules?.build(),
            language?.build(),
            text?.build(),
            contained.map { it.build() },
            extension.map { it.build() },
            modifierExtension.map { it.build() },
            identifier.map { it.build() },
            status,
            connectionType.build(),
            name?.build(),
            managingOrganization?.build(),
            contact.map { it.build() },
            period?.build(),
            payloadType.map { it.build() },
            payloadMimeType.map { it.build() },
            address.build(),
            header.map { it.build() },
        )
    }

    /**
     * Each constant carries its wire code, the shared code system URI and a display label.
     * fromCode is the inverse of code.
     */
    public enum class EndpointStatus(
        public val code: kotlin.String,
        public val system: kotlin.String,
        public val display: kotlin.String?,
    ) {
        Active("active", "http://hl7.org/fhir/endpoint-status", "Active"),
        Suspended("suspended", "http://hl7.org/fhir/endpoint-status", "Suspended"),
        Error("error", "http://hl7.org/fhir/endpoint-status", "Error"),
        Off("off", "http://hl7.org/fhir/endpoint-status", "Off"),
        Entered_In_Error("entered-in-error", "http://hl7.org/fhir/endpoint-status", "Entered in error"),
        Test("test", "http://hl7.org/fhir/endpoint-status", "Test");

        /**
         * Returning code means interpolation prints the wire form. For example, Entered_In_Error
         * prints as "entered-in-error", not the constant name.
         */
        override fun toString(): kotlin.String = code

        public companion object {
            /**
             * Matching is exact and case-sensitive, so "Active" or " active" throws
             * IllegalArgumentException instead of returning a constant.
             */
            public fun fromCode(code: kotlin.String): EndpointStatus = when (code) {
                "active" -> Active
                "suspended" -> Suspended
                "error" -> Error
                "off" -> Off
                "entered-in-error" -> Entered_In_Error
                "test" -> Test
                else -> throw IllegalArgumentException("Unknown code $code for enum EndpointStatus")
            }
        }
    }

    public companion object {
    }
}

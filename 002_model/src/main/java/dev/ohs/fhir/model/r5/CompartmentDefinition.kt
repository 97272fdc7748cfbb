package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.CompartmentDefinitionResourceSerializer
import dev.ohs.fhir.model.r5.serializers.CompartmentDefinitionSerializer
import dev.ohs.fhir.model.r5.serializers.CompartmentDefinitionVersionAlgorithmSerializer
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus
import dev.ohs.fhir.model.r5.terminologies.ResourceType

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * A compartment definition that defines how resources are accessed on a server.
 *
 * @param id Unique id for inter-element referencing
 * @param meta Metadata about the resource
 * @param implicitRules A set of rules under which this content was created
 * @param language Language of the resource content
 * @param text Text summary of the resource, for human interpretation
 * @param contained Contained, inline Resources
 * @param extension Additional content defined by implementations
 * @param modifierExtension Extensions that cannot be ignored
 * @param url Canonical identifier for this compartment definition, represented as a URI
 *     (globally unique)
 * @param version Business version of the compartment definition
 * @param versionAlgorithm How to compare versions
 * @param name Name for this compartment definition (computer friendly)
 * @param title Name for this compartment definition (human friendly)
 * @param status draft | active | retired | unknown
 * @param experimental For testing purposes, not real usage
 * @param date Date last changed
 * @param publisher The name of the organization or individual that published the compartment
 *     definition
 * @param contact Contact details for the publisher
 * @param description Natural language description of the compartment definition
 * @param useContext The context that the content is intended to support
 * @param purpose Why this compartment definition is defined
 * @param code Patient | Encounter | RelatedPerson | Practitioner | Device | EpisodeOfCare
 * @param search Whether the search syntax is supported
 * @param resource How a resource is related to the compartment
 */
@Serializable(with = CompartmentDefinitionSerializer::class)
@SerialName("CompartmentDefinition")
data class CompartmentDefinition(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<dev.ohs.fhir.model.r5.Resource> = listOf(),
  override val extension: List<Extension> = listOf(),
  override val modifierExtension: List<Extension> = listOf(),
  val url: Uri,
  val version: String? = null,
  val versionAlgorithm: VersionAlgorithm? = null,
  val name: String,
  val title: String? = null,
  val status: Enumeration<PublicationStatus>,
  val experimental: Boolean? = null,
  val date: DateTime? = null,
  val publisher: String? = null,
  val contact: List<ContactDetail> = listOf(),
  val description: Markdown? = null,
  val useContext: List<UsageContext> = listOf(),
  val purpose: Markdown? = null,
  val code: Enumeration<CompartmentType>,
  val search: Boolean,
  val resource: List<Resource> = listOf(),
) : DomainResource() {
  override fun toBuilder(): Builder {
    // Required elements go through the constructor so a builder can never exist without them;
    // `status` and `code` are passed as the same Enumeration instances because they have no
    // builder form.
    val builder =
      Builder(
        url.toBuilder(),
        name.toBuilder(),
        status,
        code,
        search.toBuilder(),
      )
    // `id` is a plain kotlin.String, not the model String, so it is assigned without a builder.
    id?.let { builder.id = it }
    meta?.let { builder.meta = it.toBuilder() }
    implicitRules?.let { builder.implicitRules = it.toBuilder() }
    language?.let { builder.language = it.toBuilder() }
    text?.let { builder.text = it.toBuilder() }
    // Lists are always replaced, even when empty, with new mutable lists of builders, so adding to
    // the builder's lists leaves this instance's lists untouched.
    builder.contained = contained.map { it.toBuilder() }.toMutableList()
    builder.extension = extension.map { it.toBuilder() }.toMutableList()
    builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
    version?.let { builder.version = it.toBuilder() }
    // The sealed VersionAlgorithm value has no builder and is shared as-is.
    versionAlgorithm?.let { builder.versionAlgorithm = it }
    title?.let { builder.title = it.toBuilder() }
    experimental?.let { builder.experimental = it.toBuilder() }
    date?.let { builder.date = it.toBuilder() }
    publisher?.let { builder.publisher = it.toBuilder() }
    builder.contact = contact.map { it.toBuilder() }.toMutableList()
    description?.let { builder.description = it.toBuilder() }
    builder.useContext = useContext.map { it.toBuilder() }.toMutableList()
    purpose?.let { builder.purpose = it.toBuilder() }
    // Here `Resource` is the nested CompartmentDefinition.Resource; `contained` uses the fully
    // qualified name to reach the general resource type.
    builder.resource = resource.map { it.toBuilder() }.toMutableList()
    return builder
  }

  class Builder(
    var url: Uri.Builder,
    var name: dev.ohs.fhir.model.r5.String.Builder,
    var status: Enumeration<PublicationStatus>,
    var code: Enumeration<CompartmentType>,
    var search: Boolean.Builder,
  ) : DomainResource.Builder() {
    /**
     * Unlike the constructor elements, these start empty or null and mirror the optional fields of
     * the data class.
     */
    var id: kotlin.String? = null
    var meta: Meta.Builder? = null
    var implicitRules: Uri.Builder? = null
    var language: Code.Builder? = null
    var text: Narrative.Builder? = null
    var contained: MutableList<dev.ohs.fhir.model.r5.Resource.Builder> = mutableListOf()
    var extension: MutableList<Extension.Builder> = mutableListOf()
    var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    var version: dev.ohs.fhir.model.r5.String.Builder? = null
    var versionAlgorithm: VersionAlgorithm? = null
    var title: dev.ohs.fhir.model.r5.String.Builder? = null
    /**
     * `Boolean` here is the model Boolean with its own builder, not kotlin.Boolean.
     */
    var experimental: Boolean.Builder? = null
    var date: DateTime.Builder? = null
    var publisher: dev.ohs.fhir.model.r5.String.Builder? = null
    var contact: MutableList<ContactDetail.Builder> = mutableListOf()
    var description: Markdown.Builder? = null
    var useContext: MutableList<UsageContext.Builder> = mutableListOf()
    var purpose: Markdown.Builder? = null
    /**
     * Holds builders of the nested Resource component, not of contained resources.
     */
    var resource: MutableList<Resource.Builder> = mutableListOf()

    /**
     * Builds every nested builder afresh; required elements cannot be missing because they are
     * non-null constructor parameters of the builder.
     */
    override fun build(): CompartmentDefinition =
      CompartmentDefinition(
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
        versionAlgorithm = versionAlgorithm,
        name = name.build(),
        title = title?.build(),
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

  companion object {
  }
  /**
   * The type of resource the compartment definition describes.
   *
   * @param code The defined code for the compartment.
   * @param system The defined system for the compartment.
   * @param display The defined display for the compartment.
   */
  enum class CompartmentType(
    val code: kotlin.String,
    val system: kotlin.String,
    val display: kotlin.String?,
  ) {
    /**
     * All entries share one code system, and display always equals code.
     */
    Patient(
      code = "Patient",
      system = "http://hl7.org/fhir/compartment-type",
      display = "Patient",
    ),
    Encounter(
      code = "Encounter",
      system = "http://hl7.org/fhir/compartment-type",
      display = "Encounter",
    ),
    RelatedPerson(
      code = "RelatedPerson",
      system = "http://hl7.org/fhir/compartment-type",
      display = "RelatedPerson",
    ),
    Practitioner(
      code = "Practitioner",
      system = "http://hl7.org/fhir/compartment-type",
      display = "Practitioner",
    ),
    Device(
      code = "Device",
      system = "http://hl7.org/fhir/compartment-type",
      display = "Device",
    ),
    EpisodeOfCare(
      code = "EpisodeOfCare",
      system = "http://hl7.org/fhir/compartment-type",
      display = "EpisodeOfCare",
    );
    /**
     * Returns the FHIR code rather than the Kotlin constant name; the two coincide for every entry
     * here, but string interpolation relies on this override.
     */
    override fun toString(): kotlin.String = code
    companion object {
      /**
       * Converts a FHIR code string to a [CompartmentType] enum value.
       *
       * @param code The FHIR code string to convert
       * @return The corresponding [CompartmentType] enum value
       * @throws IllegalArgumentException if the code does not match any known enum value
       */
      fun fromCode(code: kotlin.String): CompartmentType {
        // Matching is exact and case-sensitive, so "patient" throws IllegalArgumentException;
        // branch order does not matter because the codes are distinct.
        return when (code) {
          "EpisodeOfCare" -> EpisodeOfCare
          "Encounter" -> Encounter
          "Practitioner" -> Practitioner
          "RelatedPerson" -> RelatedPerson
          "Patient" -> Patient
          "Device" -> Device
          else -> throw IllegalArgumentException("Unknown code $code for enum CompartmentType")
        }
      }
    }
  }

  /**
   * How a resource is related to the compartment.
   *
   * @param id Unique id for inter-element referencing
   * @param extension Additional content defined by implementations
   * @param modifierExtension Extensions that cannot be ignored even if unrecognized
   * @param code Name of resource type
   * @param param Search Parameter Name, or chained parameters
   * @param documentation Additional documentation about the resource and compartment
   * @param startParam Search Parameter Name for a search by time range
   * @param endParam Search Parameter Name for a search by time range
   */
  @Serializable(with = CompartmentDefinitionResourceSerializer::class)
  data class Resource(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    val code: Enumeration<ResourceType>,
    val param: List<dev.ohs.fhir.model.r5.String> = listOf(),
    val documentation: dev.ohs.fhir.model.r5.String? = null,
    val startParam: Uri? = null,
    val endParam: Uri? = null,
  ) : BackboneElement() {
    /**
     * Only `code` is required, so it alone goes through the builder constructor; the rest are
     * copied when present.
     */
    fun toBuilder(): Builder {
      val builder =
        Builder(
          code,
        )
      id?.let { builder.id = it }
      builder.extension = extension.map { it.toBuilder() }.toMutableList()
      builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
      // Parameter names become model String builders; an empty list yields an empty mutable list.
      builder.param = param.map { it.toBuilder() }.toMutableList()
      documentation?.let { builder.documentation = it.toBuilder() }
      startParam?.let { builder.startParam = it.toBuilder() }
      endParam?.let { builder.endParam = it.toBuilder() }
      return builder
    }

    /**
     * Unlike the outer builder, this one extends no base builder and does not override build.
     */
    class Builder(
      var code: Enumeration<ResourceType>,
    ) {
      var id: kotlin.String? = null
      var extension: MutableList<Extension.Builder> = mutableListOf()
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      var param: MutableList<dev.ohs.fhir.model.r5.String.Builder> = mutableListOf()
      var documentation: dev.ohs.fhir.model.r5.String.Builder? = null
      var startParam: Uri.Builder? = null
      var endParam: Uri.Builder? = null

      fun build(): Resource =
        Resource(
          id = id,
          extension = extension.map { it.build() },
          modifierExtension = modifierExtension.map { it.build() },
          code = code,
          param = param.map { it.build() },
          documentation = documentation?.build(),
          startParam = startParam?.build(),
          endParam = endParam?.build(),
        )
    }

    companion object {
    }
  }

  @Serializable(with = CompartmentDefinitionVersionAlgorithmSerializer::class)
  sealed interface VersionAlgorithm {
    /**
     * Inside this interface `String` and `Coding` name the nested wrapper classes, so these return
     * the wrapper (or null when the other variant is held), not the bare model value.
     */
    fun asString(): String? = this as? String
    fun asCoding(): Coding? = this as? Coding

    /**
     * Within this interface plain `String` resolves to this nested class, so the wrapped model
     * type must be fully qualified.
     */
    data class String(val value: dev.ohs.fhir.model.r5.String) : VersionAlgorithm
    data class Coding(val value: dev.ohs.fhir.model.r5.Coding) : VersionAlgorithm
    companion object {
      internal fun from(
        stringValue: dev.ohs.fhir.model.r5.String?,
        codingValue: dev.ohs.fhir.model.r5.Coding?,
      ): VersionAlgorithm? {
        // String takes precedence: when both arguments are non-null the coding is dropped, and
        // when both are null the result is null rather than an exception.
        return when {
          stringValue != null -> String(stringValue)
          codingValue != null -> Coding(codingValue)
          else -> null
        }
      }

    }
  }
}

package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.CompartmentDefinitionResourceSerializer
import dev.ohs.fhir.model.r4b.serializers.CompartmentDefinitionSerializer
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import dev.ohs.fhir.model.r4b.terminologies.ResourceType

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * A compartment definition that defines how resources are accessed on a server.
 *
 * A compartment definition that defines how resources are accessed on a server.
 *
 * @param id Unique id for inter-element referencing
 *
 * @param extension Additional content defined by implementations
 *
 * @param modifierExtension Extensions that cannot be ignored even if unrecognized
 *
 * @param url An absolute URI that is used to identify this compartment definition when it is
 * referenced in a specification, model, design or an instance; also called its canonical
 * identifier. This SHOULD be globally unique and SHOULD be a literal address at which at which an
 * authoritative instance of this compartment definition is (or will be) published. This URL can be
 * the target of a canonical reference. It SHALL remain the same when the compartment definition is
 * stored on different servers.
 *
 * @param version The identifier that is used to identify this version of the compartment definition
 * when it is referenced in a specification, model, design or instance. This is an arbitrary value
 * managed by the compartment definition author and is not expected to be globally unique. For
 * example, it might be a timestamp (e.g. yyyymmdd) if a managed version is not available. There is
 * also no expectation that versions can be placed in a lexicographical sequence.
 *
 * @param name A natural language name identifying the compartment definition. This name should be
 * usable as an identifier for the module by machine processing applications such as code
 * generation.
 *
 * @param status The status of this compartment definition. Enables tracking the life-cycle of the
 * content. Allows filtering of compartment definitions that are appropriate for use versus not.
 *
 * @param experimental A Boolean value to indicate that this compartment definition is authored for
 * testing purposes (or education/evaluation/marketing) and is not intended to be used for genuine
 * usage.
 *
 * @param date The date (and optionally time) when the compartment definition was last significantly
 * changed. The date must change when the business version changes and it must change if the status
 * code changes. In addition, it should change when the substantive content of the compartment
 * definition changes.
 *
 * @param publisher The name of the organization or individual that published the compartment
 * definition.
 *
 * @param contact Contact details to assist a user in finding and communicating with the publisher.
 *
 * @param description A free text natural language description of the compartment definition from a
 * consumer's perspective.
 *
 * @param useContext The content was developed with a focus and intent of supporting the contexts
 * that are listed. These contexts may be general categories (gender, age, ...) or may be references
 * to specific programs (insurance plans, studies, ...) and may be used to assist with indexing and
 * searching for appropriate compartment definition instances.
 *
 * @param purpose Explanation of why this compartment definition is needed and why it has been
 * designed as it has.
 *
 * @param code Which compartment this definition describes.
 *
 * @param search Whether the search syntax is supported,.
 *
 * @param resource Information about how a resource is related to the compartment.
 */
@Serializable(with = CompartmentDefinitionSerializer::class)
@SerialName(value = "CompartmentDefinition")
public data class CompartmentDefinition(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<dev.ohs.fhir.model.r4b.Resource> = listOf(),
  override val extension: List<Extension> = listOf(),
  override val modifierExtension: List<Extension> = listOf(),
  public val url: Uri,
  public val version: String? = null,
  public val name: String,
  public val status: Enumeration<PublicationStatus>,
  public val experimental: Boolean? = null,
  public val date: DateTime? = null,
  public val publisher: String? = null,
  public val contact: List<ContactDetail> = listOf(),
  public val description: Markdown? = null,
  public val useContext: List<UsageContext> = listOf(),
  public val purpose: Markdown? = null,
  public val code: Enumeration<CompartmentType>,
  public val search: Boolean,
  public val resource: List<Resource> = listOf(),
) : DomainResource() {
  /**
   * Converts back to a mutable builder. The required fields url, name, status, code and search go
   * through the constructor and every other field is copied after it, so a built value turned into
   * a builder and built again gives an equal instance. Nested elements are turned into builders
   * too, not shared, which means editing the new builder never changes this instance.
   */
  public override fun toBuilder(): Builder = with(this) {
    // Only status and code are passed as they are, because Enumeration values have no builder
    // here. The other three required fields are converted into builders first.
    Builder(url.toBuilder(), name.toBuilder(), status, code, search.toBuilder()).apply {
      id = this@with.id
      meta = this@with.meta?.toBuilder()
      implicitRules = this@with.implicitRules?.toBuilder()
      language = this@with.language?.toBuilder()
      text = this@with.text?.toBuilder()
      // An empty list becomes an empty mutable list and never null, matching the builder's
      // defaults, so callers can append without a null check.
      contained = this@with.contained.map { it.toBuilder() }.toMutableList()
      extension = this@with.extension.map { it.toBuilder() }.toMutableList()
      modifierExtension = this@with.modifierExtension.map { it.toBuilder() }.toMutableList()
      // Optional fields stay null when they are unset, so build() leaves them null instead of
      // making empty elements.
      version = this@with.version?.toBuilder()
      experimental = this@with.experimental?.toBuilder()
      date = this@with.date?.toBuilder()
      publisher = this@with.publisher?.toBuilder()
      contact = this@with.contact.map { it.toBuilder() }.toMutableList()
      description = this@with.description?.toBuilder()
      useContext = this@with.useContext.map { it.toBuilder() }.toMutableList()
      purpose = this@with.purpose?.toBuilder()
      resource = this@with.resource.map { it.toBuilder() }.toMutableList()
    }
  }

  /**
   * Builder for [CompartmentDefinition]
   */
  public class Builder(
    public var url: Uri.Builder,
    public var name: String.Builder,
    public var status: Enumeration<PublicationStatus>,
    public var code: Enumeration<CompartmentType>,
    public var search: Boolean.Builder,
  ) : DomainResource.Builder() {
    public var id: kotlin.String? = null

    public var meta: Meta.Builder? = null

    public var implicitRules: Uri.Builder? = null

    public var language: Code.Builder? = null

    public var text: Narrative.Builder? = null

    public var contained: MutableList<dev.ohs.fhir.model.r4b.Resource.Builder> = mutableListOf()

    public var extension: MutableList<Extension.Builder> = mutableListOf()

    public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

    public var version: String.Builder? = null

    public var experimental: Boolean.Builder? = null

    public var date: DateTime.Builder? = null

    public var publisher: String.Builder? = null

    public var contact: MutableList<ContactDetail.Builder> = mutableListOf()

    public var description: Markdown.Builder? = null

    public var useContext: MutableList<UsageContext.Builder> = mutableListOf()

    public var purpose: Markdown.Builder? = null

    public var resource: MutableList<Resource.Builder> = mutableListOf()

    /**
     * The arguments are positional and must follow the constructor's order exactly. Several
     * neighbours share a type (meta and text are both nullable; the three element lists are all
     * lists), so swapping two of them would still compile but would put values in the wrong
     * fields. A new field has to go in at the same place in both lists.
     */
    public override fun build(): CompartmentDefinition = CompartmentDefinition(
      id,
      meta?.build(),
      implicitRules?.build(),
      language?.build(),
      text?.build(),
      contained.map { it.build() },
      extension.map { it.build() },
      modifierExtension.map { it.build() },
      url.build(),
      version?.build(),
      name.build(),
      status,
      experimental?.build(),
      date?.build(),
      publisher?.build(),
      contact.map { it.build() },
      description?.build(),
      useContext.map { it.build() },
      purpose?.build(),
      code,
      search.build(),
      resource.map { it.build() },
    )
  }

  /**
   * Which compartment this definition describes.
   *
   * Which compartment this definition describes.
   *
   * @param code The code of the compartment type.
   *
   * @param system The code system of the compartment type.
   *
   * @param display Human readable value of the compartment type.
   */
  public enum class CompartmentType(
    public val code: kotlin.String,
    public val system: kotlin.String,
    public val display: kotlin.String?,
  ) {
    /**
     * code is what fromCode matches and what toString returns. Changing the code of an entry means
     * changing the matching branch in fromCode as well, or the value would no longer round-trip.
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
    );

    /**
     * Returns the code and not the enum name, so string forms match the codes that fromCode
     * accepts. For example, RelatedPerson.toString() gives "RelatedPerson", and fromCode of that
     * gives RelatedPerson back.
     */
    public override fun toString(): kotlin.String = code

    /**
     * fromCode matches case-sensitively and accepts only the five listed codes. Any other string,
     * including an empty one, throws IllegalArgumentException and never returns null, so callers
     * reading outside data must be ready for that exception.
     */
    public companion object {
      /**
       * Create instance of [CompartmentType] from code [kotlin.String]
       *
       * @param code the code for which an instance with is to be obtained
       *
       * @return the instance of [CompartmentType] with the corresponding code
       */
      public fun fromCode(code: kotlin.String): CompartmentType = when (code) {
        "Patient" -> Patient
        "Encounter" -> Encounter
        "RelatedPerson" -> RelatedPerson
        "Practitioner" -> Practitioner
        "Device" -> Device
        else -> throw IllegalArgumentException("Unknown code $code for enum CompartmentType")
      }
    }
  }

  /**
   * Information about how a resource is related to the compartment.
   *
   * Information about how a resource is related to the compartment.
   *
   * @param id Unique id for inter-element referencing
   *
   * @param extension Additional content defined by implementations
   *
   * @param modifierExtension Extensions that cannot be ignored
   *
   * @param code The name of a resource supported by the server.
   *
   * @param param The name of a search parameter that represents the link to the compartment. When
   * used with _revinclude, all resources that have a parameter with this name that references the
   * resource that 'is' the focus are included in the results. There SHOULD only be one parameter
   * name, though implementations MAY choose to use different parameters in the same namespace in
   * different servers. If no parameters are listed, then the resource is included in the scope of
   * the compartment, but there is no parameter that has this meaning. (So use this search parameter
   * when it is the same name as another parameter defined for the resource type or in common
   * parameters).
   *
   * @param documentation Additional documentation about how the resource is related to the
   * compartment.
   */
  @Serializable(with = CompartmentDefinitionResourceSerializer::class)
  public data class Resource(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    public val code: Enumeration<ResourceType>,
    public val param: List<String> = listOf(),
    public val documentation: String? = null,
  ) : BackboneElement() {
    /**
     * Mirrors the outer toBuilder. code is the only required field and goes into the constructor,
     * while the rest are copied as builders or as null. Building the result gives an instance
     * equal to this one.
     */
    public fun toBuilder(): Builder = with(this) {
      Builder(code).apply {
        id = this@with.id
        extension = this@with.extension.map { it.toBuilder() }.toMutableList()
        modifierExtension = this@with.modifierExtension.map { it.toBuilder() }.toMutableList()
        // An empty param list stays empty. Each entry is turned into its own builder, so their
        // order is kept as it was.
        param = this@with.param.map { it.toBuilder() }.toMutableList()
        documentation = this@with.documentation?.toBuilder()
      }
    }

    /**
     * Builder for [Resource]
     */
    public class Builder(
      public var code: Enumeration<ResourceType>,
    ) {
      /**
       * id is a plain kotlin.String, not a builder, so it is assigned directly here and in
       * build().
       */
      public var id: kotlin.String? = null

      public var extension: MutableList<Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

      public var param: MutableList<String.Builder> = mutableListOf()

      public var documentation: String.Builder? = null

      /**
       * The argument order must match the Resource constructor, and id, code and documentation sit
       * in separate positions. param keeps the order in which it was added.
       */
      public fun build(): Resource = Resource(
        id,
        extension.map { it.build() },
        modifierExtension.map { it.build() },
        code,
        param.map { it.build() },
        documentation?.build(),
      )
    }

    public companion object {
    }
  }

  public companion object {
  }
}

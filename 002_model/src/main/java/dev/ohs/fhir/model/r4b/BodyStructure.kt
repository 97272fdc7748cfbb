package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.BodyStructureSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Record details about an anatomical structure.  This resource may be used when a coded
 * concept does not provide the necessary detail needed for the use case.
 *
 * @property active Whether this body site is in active use.
 * @property description A summary, characterization or explanation of the body structure.
 * @property identifier Identifier for this instance of the anatomical structure.
 * @property image Image or images used to identify a location.
 * @property location The anatomical location or region of the specimen, lesion, or body as a whole.
 * @property locationQualifier Qualifier to refine the anatomical location.  These include descriptors such as
 * distal, proximal, medial, lateral, etc.
 * @property morphology The kind of structure being represented by the body structure at
 * `BodyStructure.location`.  This can define both normal and abnormal morphologies.
 * @property patient The person to which the body site belongs.
 */
@Serializable(with = BodyStructureSerializer::class)
@SerialName("BodyStructure")
public data class BodyStructure(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = emptyList(),
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  public val identifier: List<Identifier> = emptyList(),
  public val active: Boolean? = null,
  public val morphology: CodeableConcept? = null,
  public val location: CodeableConcept? = null,
  public val locationQualifier: List<CodeableConcept> = emptyList(),
  public val description: String? = null,
  public val image: List<Attachment> = emptyList(),
  public val patient: Reference,
) : DomainResource() {
  /**
   * The patient reference is the only required element, so it goes into the Builder constructor;
   * every other element is copied after construction, and an absent one stays null or empty.
   */
  override fun toBuilder(): Builder = Builder(patient.toBuilder()).also { builder ->
    builder.id = id
    builder.meta = meta?.toBuilder()
    builder.implicitRules = implicitRules?.toBuilder()
    builder.language = language?.toBuilder()
    builder.text = text?.toBuilder()
    // Each list is rebuilt as a new mutable list of builders, so edits to the builder's lists do
    // not change this instance's lists.
    builder.contained = contained.map { it.toBuilder() }.toMutableList()
    builder.extension = extension.map { it.toBuilder() }.toMutableList()
    builder.modifierExtension =
        modifierExtension.map { it.toBuilder() }.toMutableList()
    builder.identifier = identifier.map { it.toBuilder() }.toMutableList()
    builder.active = active?.toBuilder()
    builder.morphology = morphology?.toBuilder()
    builder.location = location?.toBuilder()
    builder.locationQualifier = locationQualifier.map { it.toBuilder() }.toMutableList()
    builder.description = description?.toBuilder()
    builder.image = image.map { it.toBuilder() }.toMutableList()
  }

  /**
   * Taking patient as a constructor argument means build() always has a patient to pass to the
   * non-null BodyStructure property.
   */
  public class Builder(
    public var patient: dev.ohs.fhir.model.r4b.Reference.Builder,
  ) : DomainResource.Builder() {
    /**
     * The id is a plain kotlin.String, written in full because an unqualified String in this
     * package means the FHIR String type that description uses.
     */
    public var id: kotlin.String? = null

    public var meta: dev.ohs.fhir.model.r4b.Meta.Builder? = null

    public var implicitRules: dev.ohs.fhir.model.r4b.Uri.Builder? = null

    public var language: dev.ohs.fhir.model.r4b.Code.Builder? = null

    public var text: dev.ohs.fhir.model.r4b.Narrative.Builder? = null

    public var contained: MutableList<dev.ohs.fhir.model.r4b.Resource.Builder> = mutableListOf()

    public var extension: MutableList<dev.ohs.fhir.model.r4b.Extension.Builder> = mutableListOf()

    public var modifierExtension: MutableList<dev.ohs.fhir.model.r4b.Extension.Builder> =
        mutableListOf()

    public var identifier: MutableList<dev.ohs.fhir.model.r4b.Identifier.Builder> = mutableListOf()

    /**
     * This is the FHIR Boolean of this package, not kotlin.Boolean, which is why it has its own
     * Builder.
     */
    public var active: dev.ohs.fhir.model.r4b.Boolean.Builder? = null

    public var morphology: dev.ohs.fhir.model.r4b.CodeableConcept.Builder? = null

    public var location: dev.ohs.fhir.model.r4b.CodeableConcept.Builder? = null

    public var locationQualifier: MutableList<dev.ohs.fhir.model.r4b.CodeableConcept.Builder> =
        mutableListOf()

    public var description: dev.ohs.fhir.model.r4b.String.Builder? = null

    public var image: MutableList<dev.ohs.fhir.model.r4b.Attachment.Builder> = mutableListOf()

    /**
     * Nested builders are built here, so changes made to them after build() are not seen by the
     * returned BodyStructure.
     */
    override fun build(): BodyStructure = BodyStructure(
        id = id,
        meta = meta?.build(),
        implicitRules = implicitRules?.build(),
        language = language?.build(),
        text = text?.build(),
        contained = contained.map { it.build() },
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        identifier = identifier.map { it.build() },
        active = active?.build(),
        morphology = morphology?.build(),
        location = location?.build(),
        locationQualifier = locationQualifier.map { it.build() },
        description = description?.build(),
        image = image.map { it.build() },
        patient = patient.build(),
    )
  }

  public companion object {
  }
}

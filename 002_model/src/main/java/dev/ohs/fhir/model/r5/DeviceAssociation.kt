/*
 * Defines an immutable device-association resource and a mutable builder that mirrors every field.
 * toBuilder turns each nested value into its own builder, and each list into a mutable list of
 * builders. Builder.build reverses that step, so callers copy, edit and rebuild instead of
 * mutating. device and status have no defaults, so both the data class and its builder must be
 * given them up front. The nested Operation element follows the same pattern with status required,
 * and each class hands serialization to the serializer named in its annotation.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.DeviceAssociationOperationSerializer
import dev.ohs.fhir.model.r5.serializers.DeviceAssociationSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

/**
 * Encoding and decoding go through DeviceAssociationSerializer rather than a generated serializer,
 * and SerialName sets the serial name to "DeviceAssociation".
 */
@Serializable(with = DeviceAssociationSerializer::class)
@SerialName("DeviceAssociation")
public data class DeviceAssociation(
  override val id: String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = listOf(),
  override val extension: List<Extension> = listOf(),
  override val modifierExtension: List<Extension> = listOf(),
  public val identifier: List<Identifier> = listOf(),
  public val device: Reference,
  public val category: List<CodeableConcept> = listOf(),
  public val status: CodeableConcept,
  public val statusReason: List<CodeableConcept> = listOf(),
  public val subject: Reference? = null,
  public val bodyStructure: Reference? = null,
  public val period: Period? = null,
  public val operation: List<Operation> = listOf(),
) : DomainResource() {
  override fun toBuilder(): DeviceAssociation.Builder {
    // The two required fields go through the Builder constructor because they have no default;
    // every optional field is assigned afterwards.
    val builder = Builder(device = device.toBuilder(), status = status.toBuilder())
    builder.id = id
    // A null optional stays null through the safe call, so the builder keeps the same absent
    // fields as the source.
    builder.meta = meta?.toBuilder()
    builder.implicitRules = implicitRules?.toBuilder()
    builder.language = language?.toBuilder()
    builder.text = text?.toBuilder()
    // Lists are mapped in order, one builder per element, then made mutable so callers can add or
    // remove entries. An empty list yields an empty mutable list.
    builder.contained = contained.map { it.toBuilder() }.toMutableList()
    builder.extension = extension.map { it.toBuilder() }.toMutableList()
    builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
    builder.identifier = identifier.map { it.toBuilder() }.toMutableList()
    builder.category = category.map { it.toBuilder() }.toMutableList()
    builder.statusReason = statusReason.map { it.toBuilder() }.toMutableList()
    builder.subject = subject?.toBuilder()
    builder.bodyStructure = bodyStructure?.toBuilder()
    builder.period = period?.toBuilder()
    builder.operation = operation.map { it.toBuilder() }.toMutableList()
    return builder
  }

  /**
   * Builder fields are public vars with the same defaults as the data class, so a freshly built
   * Builder(device, status) gives a resource with only those two values set.
   */
  public class Builder(public var device: Reference.Builder, public var status: CodeableConcept.Builder) : DomainResource.Builder() {
    public var id: String? = null

    public var meta: Meta.Builder? = null

    public var implicitRules: Uri.Builder? = null

    public var language: Code.Builder? = null

    public var text: Narrative.Builder? = null

    public var contained: MutableList<Resource.Builder> = mutableListOf()

    public var extension: MutableList<Extension.Builder> = mutableListOf()

    public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

    public var identifier: MutableList<Identifier.Builder> = mutableListOf()

    public var category: MutableList<CodeableConcept.Builder> = mutableListOf()

    public var statusReason: MutableList<CodeableConcept.Builder> = mutableListOf()

    public var subject: Reference.Builder? = null

    public var bodyStructure: Reference.Builder? = null

    public var period: Period.Builder? = null

    public var operation: MutableList<Operation.Builder> = mutableListOf()

    /**
     * Each nested builder is built in turn. For example, a builder holding two identifier builders
     * yields a resource with two Identifiers in the same order, and a null period builder yields a
     * null period.
     */
    override fun build(): DeviceAssociation = DeviceAssociation(
      id = id,
      meta = meta?.build(),
      implicitRules = implicitRules?.build(),
      language = language?.build(),
      text = text?.build(),
      contained = contained.map { it.build() },
      extension = extension.map { it.build() },
      modifierExtension = modifierExtension.map { it.build() },
      identifier = identifier.map { it.build() },
      device = device.build(),
      category = category.map { it.build() },
      status = status.build(),
      statusReason = statusReason.map { it.build() },
      subject = subject?.build(),
      bodyStructure = bodyStructure?.build(),
      period = period?.build(),
      operation = operation.map { it.build() },
    )
  }

  /**
   * The companion is declared empty, which still gives the type a companion object that extension
   * functions can be declared on.
   */
  public companion object {
  }

  /**
   * Operation is a nested backbone element with its own serializer, and only its status has no
   * default.
   */
  @Serializable(with = DeviceAssociationOperationSerializer::class)
  public data class Operation(
    override val id: String? = null,
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    public val status: CodeableConcept,
    public val operator: List<Reference> = listOf(),
    public val period: Period? = null,
  ) : BackboneElement() {
    /**
     * Works like the outer toBuilder: status goes into the constructor, and the other fields are
     * copied into builders afterwards.
     */
    public fun toBuilder(): Operation.Builder {
      val builder = Builder(status = status.toBuilder())
      builder.id = id
      builder.extension = extension.map { it.toBuilder() }.toMutableList()
      builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
      builder.operator = operator.map { it.toBuilder() }.toMutableList()
      builder.period = period?.toBuilder()
      return builder
    }

    public class Builder(public var status: CodeableConcept.Builder) {
      public var id: String? = null

      public var extension: MutableList<Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

      public var operator: MutableList<Reference.Builder> = mutableListOf()

      public var period: Period.Builder? = null

      /**
       * Rebuilds the element from its builders, so lists keep their order and null builders give
       * null values.
       */
      public fun build(): Operation = Operation(
        id = id,
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        status = status.build(),
        operator = operator.map { it.build() },
        period = period?.build(),
      )
    }

    /**
     * Empty companion, kept for the same reason as the outer one.
     */
    public companion object {
    }
  }
}

/*
 * Models a body structure resource and its three nested backbone element levels as immutable
 * serializable data classes, each paired with a mutable Builder. The toBuilder method turns an
 * instance into a builder by calling toBuilder on every nested value, and build goes the other way
 * by calling build on every nested builder, so callers edit a builder and rebuild a new instance.
 * Required fields (includedStructure and patient, and structure one level down) are builder
 * constructor parameters, and every other field defaults to null or an empty list. Custom
 * serializers named in the annotations handle serialization.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.BodyStructureIncludedStructureBodyLandmarkOrientationDistanceFromLandmarkSerializer
import dev.ohs.fhir.model.r5.serializers.BodyStructureIncludedStructureBodyLandmarkOrientationSerializer
import dev.ohs.fhir.model.r5.serializers.BodyStructureIncludedStructureSerializer
import dev.ohs.fhir.model.r5.serializers.BodyStructureSerializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only includedStructure and patient lack defaults, so only they must be given at construction; an
 * empty includedStructure list is still accepted by the type.
 */
@Serializable(with = BodyStructureSerializer::class)
@SerialName("BodyStructure")
data class BodyStructure(
    override val id: kotlin.String? = null,
    override val meta: Meta? = null,
    override val implicitRules: Uri? = null,
    override val language: Code? = null,
    override val text: Narrative? = null,
    override val contained: kotlin.collections.List<Resource> = emptyList(),
    override val extension: kotlin.collections.List<Extension> = emptyList(),
    override val modifierExtension: kotlin.collections.List<Extension> = emptyList(),
    val identifier: kotlin.collections.List<Identifier> = emptyList(),
    val active: Boolean? = null,
    val morphology: CodeableConcept? = null,
    val includedStructure: kotlin.collections.List<IncludedStructure>,
    val excludedStructure: kotlin.collections.List<IncludedStructure> = emptyList(),
    val description: Markdown? = null,
    val image: kotlin.collections.List<Attachment> = emptyList(),
    val patient: Reference,
) : DomainResource() {
  companion object {
  }

  /**
   * The two required fields go into the Builder constructor first, and the optional ones are
   * assigned afterwards. For example, an instance with two included structures and no meta gives a
   * builder with a two-element mutable list and a null meta.
   */
  override fun toBuilder(): Builder {
    val builder =
        Builder(
            includedStructure = this.includedStructure.map { it.toBuilder() }.toMutableList(),
            patient = this.patient.toBuilder(),
        )
    // The id is a plain string rather than a model element, so it is assigned without conversion.
    builder.id = this.id
    // The safe call keeps an absent value absent: a null meta stays null in the builder instead of
    // becoming an empty element.
    builder.meta = this.meta?.toBuilder()
    builder.implicitRules = this.implicitRules?.toBuilder()
    builder.language = this.language?.toBuilder()
    builder.text = this.text?.toBuilder()
    // Each list is mapped into a new MutableList, so adding to or removing from the builder's list
    // leaves this instance's list unchanged.
    builder.contained = this.contained.map { it.toBuilder() }.toMutableList()
    builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
    builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
    builder.identifier = this.identifier.map { it.toBuilder() }.toMutableList()
    // Boolean here is the model package's element type, not kotlin.Boolean, which is why it has
    // toBuilder and a nested Builder.
    builder.active = this.active?.toBuilder()
    builder.morphology = this.morphology?.toBuilder()
    builder.excludedStructure = this.excludedStructure.map { it.toBuilder() }.toMutableList()
    builder.description = this.description?.toBuilder()
    builder.image = this.image.map { it.toBuilder() }.toMutableList()
    return builder
  }

  /**
   * Putting the required fields in the constructor means a builder cannot exist without them, so
   * build never has to deal with a missing patient or structure list.
   */
  class Builder(
    var includedStructure: MutableList<IncludedStructure.Builder>,
    var patient: Reference.Builder,
  ) : DomainResource.Builder() {
    var id: kotlin.String? = null
    var meta: Meta.Builder? = null
    var implicitRules: Uri.Builder? = null
    var language: Code.Builder? = null
    var text: Narrative.Builder? = null
    /**
     * Every list field starts as an empty mutable list, so callers can add to it directly without
     * first assigning a list.
     */
    var contained: MutableList<Resource.Builder> = mutableListOf()
    var extension: MutableList<Extension.Builder> = mutableListOf()
    var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    var identifier: MutableList<Identifier.Builder> = mutableListOf()
    var active: Boolean.Builder? = null
    var morphology: CodeableConcept.Builder? = null
    var excludedStructure: MutableList<IncludedStructure.Builder> = mutableListOf()
    var description: Markdown.Builder? = null
    var image: MutableList<Attachment.Builder> = mutableListOf()

    /**
     * Each field mirrors toBuilder in reverse: nullable builders pass through a safe build call
     * and each list is mapped element by element. Every call builds a new BodyStructure from the
     * builders' current state, so calling it twice gives two separate instances.
     */
    override fun build() =
        BodyStructure(
            id = this.id,
            meta = this.meta?.build(),
            implicitRules = this.implicitRules?.build(),
            language = this.language?.build(),
            text = this.text?.build(),
            contained = this.contained.map { it.build() },
            extension = this.extension.map { it.build() },
            modifierExtension = this.modifierExtension.map { it.build() },
            identifier = this.identifier.map { it.build() },
            active = this.active?.build(),
            morphology = this.morphology?.build(),
            includedStructure = this.includedStructure.map { it.build() },
            excludedStructure = this.excludedStructure.map { it.build() },
            description = this.description?.build(),
            image = this.image.map { it.build() },
            patient = this.patient.build(),
        )
  }

  /**
   * The structure concept is the only field without a default, so it is the only argument its
   * Builder requires.
   */
  @Serializable(with = BodyStructureIncludedStructureSerializer::class)
  data class IncludedStructure(
    override val id: kotlin.String? = null,
    override val extension: kotlin.collections.List<Extension> = emptyList(),
    override val modifierExtension: kotlin.collections.List<Extension> = emptyList(),
    val structure: CodeableConcept,
    val laterality: CodeableConcept? = null,
    val bodyLandmarkOrientation: kotlin.collections.List<BodyLandmarkOrientation> = emptyList(),
    val spatialReference: kotlin.collections.List<Reference> = emptyList(),
    val qualifier: kotlin.collections.List<CodeableConcept> = emptyList(),
  ) : BackboneElement() {
    companion object {
    }

    /**
     * The required structure is converted first and passed to the constructor; the optional fields
     * follow in the same way as in the outer toBuilder.
     */
    fun toBuilder(): Builder {
      val builder = Builder(structure = this.structure.toBuilder())
      builder.id = this.id
      builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
      builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
      builder.laterality = this.laterality?.toBuilder()
      builder.bodyLandmarkOrientation =
          this.bodyLandmarkOrientation.map { it.toBuilder() }.toMutableList()
      builder.spatialReference = this.spatialReference.map { it.toBuilder() }.toMutableList()
      builder.qualifier = this.qualifier.map { it.toBuilder() }.toMutableList()
      return builder
    }

    /**
     * A nested builder, held in the outer builder's includedStructure and excludedStructure lists,
     * so both lists share this one element type.
     */
    class Builder(
      var structure: CodeableConcept.Builder,
    ) {
      var id: kotlin.String? = null
      var extension: MutableList<Extension.Builder> = mutableListOf()
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      var laterality: CodeableConcept.Builder? = null
      var bodyLandmarkOrientation: MutableList<BodyLandmarkOrientation.Builder> = mutableListOf()
      var spatialReference: MutableList<Reference.Builder> = mutableListOf()
      var qualifier: MutableList<CodeableConcept.Builder> = mutableListOf()

      /**
       * Called for each element when the outer build maps includedStructure and excludedStructure,
       * and it in turn builds the landmark orientation list below it.
       */
      fun build() =
          IncludedStructure(
              id = this.id,
              extension = this.extension.map { it.build() },
              modifierExtension = this.modifierExtension.map { it.build() },
              structure = this.structure.build(),
              laterality = this.laterality?.build(),
              bodyLandmarkOrientation = this.bodyLandmarkOrientation.map { it.build() },
              spatialReference = this.spatialReference.map { it.build() },
              qualifier = this.qualifier.map { it.build() },
          )
    }

    /**
     * Every field has a default, so an orientation with no fields set is a valid value, and its
     * Builder takes no constructor arguments.
     */
    @Serializable(with = BodyStructureIncludedStructureBodyLandmarkOrientationSerializer::class)
    data class BodyLandmarkOrientation(
      override val id: kotlin.String? = null,
      override val extension: kotlin.collections.List<Extension> = emptyList(),
      override val modifierExtension: kotlin.collections.List<Extension> = emptyList(),
      val landmarkDescription: kotlin.collections.List<CodeableConcept> = emptyList(),
      val clockFacePosition: kotlin.collections.List<CodeableConcept> = emptyList(),
      val distanceFromLandmark: kotlin.collections.List<DistanceFromLandmark> = emptyList(),
      val surfaceOrientation: kotlin.collections.List<CodeableConcept> = emptyList(),
    ) : BackboneElement() {
      companion object {
      }

      /**
       * Unlike the levels above, there is no required field to pass in, so the builder is created
       * empty and then filled field by field.
       */
      fun toBuilder(): Builder {
        val builder = Builder()
        builder.id = this.id
        builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
        builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
        builder.landmarkDescription = this.landmarkDescription.map { it.toBuilder() }.toMutableList()
        builder.clockFacePosition = this.clockFacePosition.map { it.toBuilder() }.toMutableList()
        builder.distanceFromLandmark =
            this.distanceFromLandmark.map { it.toBuilder() }.toMutableList()
        builder.surfaceOrientation = this.surfaceOrientation.map { it.toBuilder() }.toMutableList()
        return builder
      }

      /**
       * All fields are mutable lists apart from id, so a landmark orientation is edited by
       * changing the lists rather than by setting single values.
       */
      class Builder {
        var id: kotlin.String? = null
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        var landmarkDescription: MutableList<CodeableConcept.Builder> = mutableListOf()
        var clockFacePosition: MutableList<CodeableConcept.Builder> = mutableListOf()
        var distanceFromLandmark: MutableList<DistanceFromLandmark.Builder> = mutableListOf()
        var surfaceOrientation: MutableList<CodeableConcept.Builder> = mutableListOf()

        /**
         * Builds each nested distance builder through the level below, completing the chain the
         * outer build starts.
         */
        fun build() =
            BodyLandmarkOrientation(
                id = this.id,
                extension = this.extension.map { it.build() },
                modifierExtension = this.modifierExtension.map { it.build() },
                landmarkDescription = this.landmarkDescription.map { it.build() },
                clockFacePosition = this.clockFacePosition.map { it.build() },
                distanceFromLandmark = this.distanceFromLandmark.map { it.build() },
                surfaceOrientation = this.surfaceOrientation.map { it.build() },
            )
      }

      /**
       * The deepest nested element, reached through an included structure and then one of its
       * landmark orientations, and it gets its own serializer as every level above does.
       */
      @Serializable(
          with = BodyStructureIncludedStructureBodyLandmarkOrientationDistanceFromLandmarkSerializer::class
      )
      /**
       * Both device and value are lists that default to empty, so a distance entry may carry
       * several quantities, or none at all.
       */
      data class DistanceFromLandmark(
        override val id: kotlin.String? = null,
        override val extension: kotlin.collections.List<Extension> = emptyList(),
        override val modifierExtension: kotlin.collections.List<Extension> = emptyList(),
        val device: kotlin.collections.List<CodeableReference> = emptyList(),
        val `value`: kotlin.collections.List<Quantity> = emptyList(),
      ) : BackboneElement() {
        companion object {
        }

        /**
         * The new builder's lists hold converted copies of each element, so edits to the builder
         * do not change this instance.
         */
        fun toBuilder(): Builder {
          val builder = Builder()
          builder.id = this.id
          builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
          builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
          builder.device = this.device.map { it.toBuilder() }.toMutableList()
          builder.value = this.value.map { it.toBuilder() }.toMutableList()
          return builder
        }

        /**
         * Has no required fields, so the outer orientation builder can add a new instance with no
         * arguments.
         */
        class Builder {
          var id: kotlin.String? = null
          var extension: MutableList<Extension.Builder> = mutableListOf()
          var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
          var device: MutableList<CodeableReference.Builder> = mutableListOf()
          var value: MutableList<Quantity.Builder> = mutableListOf()

          /**
           * Turns each device and quantity builder back into its value and returns a new
           * DistanceFromLandmark; because this is the deepest level, this build calls no further
           * nested builders of this file.
           */
          fun build() =
              DistanceFromLandmark(
                  id = this.id,
                  extension = this.extension.map { it.build() },
                  modifierExtension = this.modifierExtension.map { it.build() },
                  device = this.device.map { it.build() },
                  value = this.value.map { it.build() },
              )
        }
      }
    }
  }
}

package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.LinkageItemSerializer
import dev.ohs.fhir.model.r4b.serializers.LinkageSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.String
import kotlin.collections.List

/**
 * Identifies two or more records (resource instances) that refer to the same real-world "occurrence".
 *
 * @param active Indicates whether or not this record is in active use. There may be multiple records linked together to bring information about a given entity (person, patient, practitioner, related person, etc.) together as a single group of records or as a whole bundle of data. Different sites may not work equally effectively on both sides of the linkage (e.g., one site finds it hard or impossible to de-link, another site finds it hard or impossible to re-link, etc.).
 * @param author Identifies the user or organization responsible for asserting the linkages as well as the one that may be responsible for subsequent updates to the linkage.
 * @param item Identifies one of the records that is considered to refer to the same real-world occurrence as well as how the items hould be evaluated within the collection of linked items.
 */
@Serializable(with = LinkageSerializer::class)
@SerialName(value = "Linkage")
data class Linkage(
  override val id: String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = emptyList(),
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  val active: Boolean? = null,
  val author: Reference? = null,
  val item: List<Item>,
) : DomainResource() {
  /**
   * Required item goes through the Builder constructor because Linkage.item has no default. Every
   * other field is assigned afterwards, so the builder carries the same values as this instance.
   */
  override fun toBuilder(): Builder {
    return Builder(
      item = item.map { it.toBuilder() }.toMutableList(),
    ).also {
    it.id = id
    it.meta = meta?.toBuilder()
    it.implicitRules = implicitRules?.toBuilder()
    it.language = language?.toBuilder()
    it.text = text?.toBuilder()
    // Inside map, it is the list element and hides the outer builder it. Each list becomes a new
    // mutable list, so adding to or removing from the builder's lists leaves this instance's lists
    // unchanged.
    it.contained = contained.map { it.toBuilder() }.toMutableList()
    it.extension = extension.map { it.toBuilder() }.toMutableList()
    it.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
    it.active = active?.toBuilder()
    it.author = author?.toBuilder()
    }
  }

  /**
   * Only item is a constructor argument, because a Linkage cannot be built without it. The other
   * fields start as null or as empty lists, which match the Linkage defaults.
   */
  class Builder(

    /**
     * Identifies one of the records that is considered to refer to the same real-world occurrence as well as how the items hould be evaluated within the collection of linked items.
     */
    var item: MutableList<Item.Builder>,
  ) : DomainResource.Builder() {
    var id: String? = null
    var meta: Meta.Builder? = null
    var implicitRules: Uri.Builder? = null
    var language: Code.Builder? = null
    var text: Narrative.Builder? = null
    var contained: MutableList<Resource.Builder> = mutableListOf()
    var extension: MutableList<Extension.Builder> = mutableListOf()
    var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

    /**
     * Indicates whether or not this record is in active use. There may be multiple records linked together to bring information about a given entity (person, patient, practitioner, related person, etc.) together as a single group of records or as a whole bundle of data. Different sites may not work equally effectively on both sides of the linkage (e.g., one site finds it hard or impossible to de-link, another site finds it hard or impossible to re-link, etc.).
     */
    var active: Boolean.Builder? = null

    /**
     * Identifies the user or organization responsible for asserting the linkages as well as the one that may be responsible for subsequent updates to the linkage.
     */
    var author: Reference.Builder? = null

    /**
     * Null builders stay null and empty lists stay empty. Item is not checked, so an empty item
     * list builds without error.
     */
    override fun build(): Linkage {
      return Linkage(
        id = id,
        meta = meta?.build(),
        implicitRules = implicitRules?.build(),
        language = language?.build(),
        text = text?.build(),
        contained = contained.map { it.build() },
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        active = active?.build(),
        author = author?.build(),
        item = item.map { it.build() }
      )
    }
  }

  companion object {
  }

  @Serializable(with = LinkageItemSerializer::class)
  data class Item(
    override val id: String? = null,
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),

    /**
     * Distinguishes which item is "source of truth" (if any) and which items are no longer considered to be current representations.
     */
    val type: Enumeration<LinkageType>,

    /**
     * The resource instance being linked as part of the group.
     */
    val resource: Reference,
  ) : BackboneElement() {
    fun toBuilder(): Builder {
      // Type is passed as it is, not turned into a builder, because Item.Builder holds an
      // Enumeration directly. The builder and this item therefore share that value.
      return Builder(
	type = type,
	resource = resource.toBuilder(),
      ).also {
	it.id = id
	it.extension = extension.map { it.toBuilder() }.toMutableList()
	it.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
      }
    }

    class Builder(

      /**
       * Distinguishes which item is "source of truth" (if any) and which items are no longer considered to be current representations.
       */
      var type: Enumeration<LinkageType>,

      /**
       * The resource instance being linked as part of the group.
       */
      var resource: Reference.Builder,
    ) {
      var id: String? = null
      var extension: MutableList<Extension.Builder> = mutableListOf()
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

      /**
       * Build the instance of {@link Item}
       */
      fun build(): Item {
        // Type is handed over without a build call, unlike resource and the extension lists.
        return Item(
	  id = id,
	  extension = extension.map { it.build() },
	  modifierExtension = modifierExtension.map { it.build() },
          type = type,
	  resource = resource.build()
        )
      }
    }

    companion object {
    }
  }
  enum class LinkageType(

    val code: String,

    val system: String,

    val display: String?,
  ) {
    /**
     * The resource instance represents the source of truth for the enclosed information.
     */
    Source("source", "http://hl7.org/fhir/linkage-type", "Source of Truth"),

    /**
     * The resource instance represents an alternative set of source of truth information for the referenced subject.  This is generally only used to reference peer systems.
     */
    Alternate("alternate", "http://hl7.org/fhir/linkage-type", "Alternate Record"),

    /**
     * The resource instance represents a historical source of truth that might be relevant during audit, but is not considered the current source of truth for the referenced subject.
     */
    Historical("historical", "http://hl7.org/fhir/linkage-type", "Historical/Obsolete Record");

    /**
     * Returns the code rather than the constant name, so fromCode(x.toString()) gives back x.
     */
    override fun toString(): String{
      return code
    }
    companion object {
      /**
       * Matching is exact and case-sensitive. Any other string, including an empty one, throws
       * IllegalArgumentException instead of returning null.
       */
      fun fromCode(code: String): LinkageType {
        return when(code) {
          "source" -> Source
          "alternate" -> Alternate
          "historical" -> Historical
          else -> throw IllegalArgumentException("Unknown code $code for enum LinkageType")
        }
      }
    }
  }

}

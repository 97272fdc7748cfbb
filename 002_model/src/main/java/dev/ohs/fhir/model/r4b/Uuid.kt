package dev.ohs.fhir.model.r4b

import kotlin.String
import kotlin.collections.List

/**
 * A UUID, represented as a URI
 *
 * UUID:
 * This SHOULD be identical to the [Resource.id] element on the resource being identified (see [the resource-uuid extension][ElementDefinition1]),
 * but in some cases, such as the [FiveWs.identifier], it isn't possible for it to be so.
 */
data class Uuid(
  override val id:String?=null,

  override val extension:List<Extension> = emptyList(),

  /**
   * Primitive value for uuid
   */
  override val value:String?=null

) : Uri(id=id,  extension=extension,  value=value) {

  companion object{
    fun of(value:String?, element:Element?):Uuid?{
      // Returns null only when there is nothing to carry: no value, no id, and no extensions (a
      // null element or a null extension list counts as empty).
      if( value == null && element?.id == null && element?.extension?.isEmpty() != false) return null
      return Uuid(id=element?.id , extension=element?.extension ?: mutableListOf(), value=value)
    }
  }

  override fun toElement(): Element? {
    // A uuid with only a value yields null here, so the id and extensions travel in a separate
    // element only when one of them is set.
    if( id == null && extension.isEmpty()) return null
    return Element(id=id, extension=extension)
  }

  override fun toBuilder():Builder{
    val builder = Builder()

    builder.id = id

    // Extensions are turned back into builders so that editing the builder leaves this instance
    // unchanged.
    builder.extension = extension.map{it.toBuilder()}.toMutableList()

    builder.value = value

    return builder
  }

  open class Builder:Uri.Builder() {

    override var id: String? = null

    override var extension = mutableListOf<Extension.Builder>()

    /**
     * Primitive value for uuid
     */
    override var value: String? = null

    override fun build() =  Uuid(
      id=id,
      extension=extension.map{it.build()},
      value=value )

  }
}

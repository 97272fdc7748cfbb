/*
 * Url holds an optional id, extensions and string value, passing all three up to Uri. toBuilder
 * and Builder.build convert between this immutable form and a mutable one. toElement splits off
 * the id and extensions, and of joins them back with a value.
 */
package dev.ohs.fhir.model.r5

import kotlin.collections.List
import kotlin.String

data class Url (

  override val id: String? = null,
  override val extension: List<Extension> = listOf(),
  override val value: String? = null,

) : Uri(id=id, extension=extension, value=value) {

  /**
   * The extensions become builders in a new mutable list, so the Builder can add or remove
   * entries.
   */
  override fun toBuilder(): Builder = Builder().let {
    it.id = id
    it.extension = extension.map { it.toBuilder() }.toMutableList()
    it.value = value
    it
  }

  /**
   * Null when there is no id and no extensions, so a plain value has no element part.
   */
  override fun toElement(): Element? =
    if(id==null && extension.isEmpty()) null
    else
    {
      Element(id,extension)
    }
  


  companion object
  {
    // Returns null when there is neither a value nor any element data to carry.
    fun of(value:String?, element: Element?):Url?  = 
      if(value==null && element?.id==null && element?.extension?.isNotEmpty() != true) null else Url(element?.id, element?.extension ?: mutableListOf(),value)  
    


  }
  open class Builder() :Uri.Builder() {

  override var id: String? = null
  override var extension: MutableList<Extension.Builder> = mutableListOf()
  override var value: String? = null

  /**
   * Each extension builder is built in order, giving an immutable list.
   */
  override fun build() : Url = Url(
    id=id,
    extension=extension.map { it.build() },
    value=value,
  )
  }
}

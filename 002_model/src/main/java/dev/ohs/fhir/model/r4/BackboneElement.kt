package dev.ohs.fhir.model.r4

import kotlin.collections.List
import kotlin.String

/**
 * Base definition for all elements that are defined inside a resource - but not those in a data
 * type.
 *
 * [BackboneElement](https://hl7.org/fhir/R4/backboneelement.html)
 */
public sealed class BackboneElement : Element() {
  abstract override val id: String?

  abstract override val extension: List<Extension>

  /**
   * Declared abstract here, so every concrete subclass must supply its own modifierExtension list.
   */
  public abstract val modifierExtension: List<Extension>
}

/*
 * Converts a TestScript scope between its model form and a flat serializable shape, where the
 * canonical artifact is split into a raw string value and a separate Element. fromModel flattens a
 * model and toModel rebuilds one.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestScript
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class TestScriptScopeSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var artifact: String? = null,
  var _artifact: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var conformance: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var phase: CodeableConcept? = null,
) {
  /**
   * Null lists become empty lists. The !! throws NullPointerException whenever Canonical.of yields
   * null, because Scope takes a non-null artifact.
   */
  public fun toModel(): TestScript.Scope =
    TestScript.Scope(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      artifact = Canonical.of(value = artifact, element = _artifact)!!,
      conformance = conformance,
      phase = phase,
    )

  public companion object {
    // Empty lists map to null, and toModel turns them back into empty lists, so a round trip keeps
    // them empty. The artifact's value and toElement() fill the two split fields.
    public fun fromModel(model: TestScript.Scope): TestScriptScopeSurrogate =
      TestScriptScopeSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        artifact = model.artifact.value,
        _artifact = model.artifact.toElement(),
        conformance = model.conformance,
        phase = model.phase,
      )
  }
}

/*
 * Converts a TestReport.Test to and from a flat serializable form: toModel rebuilds the test,
 * joining each string value with its underscore-prefixed Element through String.of, and fromModel
 * splits them apart again. Null lists become empty lists on the way in, and empty lists become
 * null on the way out.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestReport
import kotlinx.serialization.Serializable

/**
 * Each underscore field holds the Element counterpart of the field of the same name without the
 * underscore.
 */
@Serializable
internal data class TestReportTestSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var action: List<TestReport.Test.Action>? = null,
) {
  fun toModel(): TestReport.Test {
    return TestReport.Test(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      action = action ?: emptyList(),
    )
  }

  companion object {
    /**
     * When name or description is null, both its value field and its underscore field stay null.
     */
    fun fromModel(model: TestReport.Test): TestReportTestSurrogate {
      return TestReportTestSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name?.value,
        _name = model.name?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        action = model.action.ifEmpty { null },
      )
    }
  }
}

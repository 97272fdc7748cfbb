package dev.ohs.fhir.model

import kotlin.test.assertEquals
import kotlinx.serialization.json.Json

/** Asserts that two JSON texts hold the same JSON, whatever their layout. */
fun assertSameJson(expected: String, actual: String) =
  assertEquals(Json.parseToJsonElement(expected), Json.parseToJsonElement(actual))

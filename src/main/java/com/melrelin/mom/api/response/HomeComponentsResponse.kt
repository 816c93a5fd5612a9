/*
 * Wraps a single Page value; its field has no serialized-name override.
 */
package com.melrelin.mom.api.response

data class HomeComponentsResponse(
    val page: Page
)
